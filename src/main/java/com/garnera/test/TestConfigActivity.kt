/*
 * Runs the debug settings screen. It shows the stored API host and country choices from
 * TestConfigCenter and lets the user pick new ones through dialogs. It shows build and device info
 * that can be copied to the clipboard, triggers the optional actions registered in
 * TestConfigCenter, and can force a crash. A pick only updates its label and sets
 * customHostChanged. Applying shows a toast, runs the first action if anything was picked, then
 * relaunches the app.
 */
package com.garnera.test

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.garnera.base.dialog.SystemDialogFragment
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.StatusBarMode
import com.garnera.test.dialog.ApiHostDialogFragment
import com.garnera.test.dialog.CountryTypeDialogFragment
import com.garnera.test.dialog.WebViewDebugDialogFragment
import com.belrovio.test.R
import com.belrovio.test.databinding.LayoutTestConfigActivityBinding
import app.base.AppConfig
import app.common2.ResourceUtils
import toast.ToastHelper
import android.text.SpannableStringBuilder
import configtype.ApiHostType
import configtype.CountryType

class TestConfigActivity : AbsBaseActivity() {

    companion object {
        /**
         * Starting from the application context, which has no activity task, needs
         * FLAG_ACTIVITY_NEW_TASK. This lets non-activity code, such as the shake handler in
         * TestConfigCenter, open the screen.
         */
        fun launch() {
            val context: Context = Utils.getApp().applicationContext
            val intent = Intent(context, TestConfigActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private fun restartApp() {
            // Passing true makes AppUtils kill the current process as part of the relaunch, so the
            // new process starts fresh from the persisted test settings.
            AppUtils.relaunchApp(true)
        }
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { LayoutTestConfigActivityBinding.inflate(layoutInflater) }

    /**
     * 临时记录测试配置是否被修改
     */
    private var customHostChanged = false

    override fun getStatusBarMode() = StatusBarMode.Temp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupClickListeners()
        // Labels start from the persisted values in TestConfigCenter, not from picks made earlier
        // and left unapplied.
        refreshLabels()
    }

    private fun refreshLabels() {
        showApiHostType(TestConfigCenter.apiHostType)
        showCountryType(TestConfigCenter.countryType)
    }

    private fun setupClickListeners() {
        binding.backLayout.setOnClickListener(DebouncedClickListener {
            onBackPressed()
        })
        binding.applyText.setOnClickListener(DebouncedClickListener {
            applyAndRestart()
        })
        binding.appInfoLayout.setOnClickListener(DebouncedClickListener {
            //复制构建信息
            val message = buildDeviceInfo()
            SystemDialogFragment.show(
                fm = supportFragmentManager,
                message = message,
                confirmText = ResourceUtils.getString(R.string.text_copy_to_clipboard),
                onConfirm = {
                    ClipboardUtils.copyText(message)
                    ToastHelper.show(ResourceUtils.getString(R.string.toast_copy_to_clipboard))
                },
                gravity = Gravity.START or Gravity.CENTER_VERTICAL,
            )
        })
        // server config
        binding.apiHostLayout.setOnClickListener(DebouncedClickListener {
            ApiHostDialogFragment.show(supportFragmentManager).apply {
                // The label shows the picked type at once. The shared flag makes applyAndRestart
                // run the first action before relaunching.
                onHostSelected = { type ->
                    customHostChanged = true
                    showApiHostType(type)
                }
            }
        })
        binding.countryTypeLayout.setOnClickListener(DebouncedClickListener {
            CountryTypeDialogFragment.show(supportFragmentManager).apply {
                // Sets the same flag as the host dialog, so changing either choice triggers the
                // first action on apply.
                callback = { type ->
                    customHostChanged = true
                    showCountryType(type)
                }
            }
        })

        binding.clearAudioCacheLayout.setOnClickListener(DebouncedClickListener {
            // If setup supplied no second action, this only shows the success toast and closes the
            // screen.
            TestConfigCenter.runSecondAction()
            ToastHelper.show(ResourceUtils.getString(R.string.toast_operate_success))
            finish()
        })
        binding.applovinDebugLayout.setOnClickListener(DebouncedClickListener {
            // The screen stays open; nothing happens if no third action was supplied.
            TestConfigCenter.runThirdAction()
        })
        binding.webviewDebugLayout.setOnClickListener(DebouncedClickListener {
            WebViewDebugDialogFragment.show(supportFragmentManager).apply {
                // The chosen URL goes to TestConfigCenter.urlListener, and the screen closes even
                // when no listener is set.
                callback = { url ->
                    TestConfigCenter.notifyUrlSelected(url)
                    finish()
                }
            }
        })

        binding.testCrashLayout.setOnClickListener(DebouncedClickListener {
            // The exception is thrown from a runnable posted 300 ms later, outside the click
            // listener. It therefore reaches the main looper uncaught and ends the process.
            binding.root.postDelayed({
                throw Exception("test crash and ignore me")
            }, 300)
        })
    }

    private fun showApiHostType(it: ApiHostType) {
        binding.apiHostText.text = it.displayName()
    }

    private fun showCountryType(it: CountryType) {
        binding.countryTypeText.text = it.displayName()
    }

    /**
     * Builds one line per field, with each label in red. SPAN_INCLUSIVE_EXCLUSIVE does not grow
     * the span over text appended at its end, so the values that follow stay uncolored. The
     * resolution line reads like "分辨率: 1080x2400 : 440dpi". The deviceId line has no trailing
     * newline and is empty when no provider was set.
     */
    private fun buildDeviceInfo(): CharSequence {
        val builder = SpannableStringBuilder()
        builder.append("构建类型:", ForegroundColorSpan(Color.RED), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(" ${AppConfig.buildType}").append("\n")
        builder.append("构建时间:", ForegroundColorSpan(Color.RED), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(" ${AppConfig.buildTime}").append("\n")
        builder.append("版本名称:", ForegroundColorSpan(Color.RED), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(" ${AppConfig.versionName}").append("\n")
        builder.append("版本号:", ForegroundColorSpan(Color.RED), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(" ${AppConfig.versionCode}").append("\n")
        builder.append("渠道号:", ForegroundColorSpan(Color.RED), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(" ${AppConfig.channelId}").append("\n")
        builder.append("分辨率: ", ForegroundColorSpan(Color.RED), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(ScreenUtils.getScreenWidth().toString()).append("x")
            .append(ScreenUtils.getScreenHeight().toString()).append(" : ")
            .append(ScreenUtils.getScreenDensityDpi().toString()).append("dpi").append("\n")
        builder.append("deviceId:", ForegroundColorSpan(Color.RED), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(" ${TestConfigCenter.getDeviceId()}")
        return builder
    }

    private fun applyAndRestart() {
        ToastHelper.show(ResourceUtils.getString(R.string.text_test_config_apply_success))
        // The first action only runs when a dialog reported a pick during this visit to the
        // screen.
        if (customHostChanged) {
            TestConfigCenter.runFirstAction()
        }
        // Posting defers the relaunch until the current click handling has returned, which lets
        // the toast call and the first action finish first.
        binding.root.post {
            restartApp()
        }
    }
}

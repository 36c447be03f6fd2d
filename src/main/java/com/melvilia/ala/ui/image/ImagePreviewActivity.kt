/*
 * Shows one image full screen, taking its URL and an optional update date from the launching
 * Intent. It also has a back button and a save button. start packs the extras, and initView reads
 * them after onCreate has set the inflated layout as the content view. The image loads twice: a
 * small version appears first and is hidden once the large version is ready.
 */
package com.melvilia.ala.ui.image

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.res.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvilia.ala.databinding.LayoutImagePreviewActivityBinding
import app.common.PictureSaver
import app.common2.DateUtils2
import app.imageloader.ImageSize
import app.imageloader.loadImage
import toast.ToastHelper
import kotlinx.coroutines.launch

@Route(path = "/app/image")
class ImagePreviewActivity : AbsBaseActivity() {
    companion object {
        /**
         * Either extra may be null; a null or blank imageURL makes the screen show a toast and no
         * image.
         */
        fun start(
            activity: Activity,
            imageURL: String?,
            updateTime: String? = null,
        ) {
            val intent = Intent(activity, ImagePreviewActivity::class.java)
            intent.putExtra("imageURL", imageURL)
            intent.putExtra("updateTime", updateTime)
            activity.startActivity(intent)
        }
    }

    /**
     * Inflated on first access, so onCreate and getBarConfig use the same binding instance.
     */
    private val bindingLazy =
        lazy {
            LayoutImagePreviewActivityBinding.inflate(layoutInflater)
        }

    private val binding: LayoutImagePreviewActivityBinding by bindingLazy

    private fun initView() {
        binding.flBack.setOnClickListener(
            DebouncedClickListener {
                finish()
            },
        )

        // The extras are read with safe calls, so a missing extra gives null instead of failing.
        val imageURL = intent?.getStringExtra("imageURL")
        val updateTime = intent?.getStringExtra("updateTime")
        // When the date is absent or blank, tvUpdate keeps whatever text the layout gives it.
        if (updateTime?.isNotBlank() == true) {
            binding.tvUpdate.text =
                DateUtils2.convertDateTimeFormat(updateTime, targetTimeFormat = "yyyy-MM-dd")
        }

        if (imageURL.isNullOrBlank()) {
            ToastHelper.show(R.string.toast_data_error)
            binding.photoView.setImageDrawable(null)
        } else {
            // The small (S) variant is shown first in photoView while the large (L) one loads into
            // secondPhotoView.
            binding.photoView.loadImage(imageURL, imageSize = ImageSize.S, diskCacheStrategy = DiskCacheStrategy.ALL)
            binding.secondPhotoView.loadImage(imageURL, imageSize = ImageSize.L, diskCacheStrategy = DiskCacheStrategy.ALL, onReady = {
                lifecycleScope.launch {
                    // Hiding the small copy leaves only the large image visible; launching in
                    // lifecycleScope means this is cancelled once the activity is destroyed.
                    binding.photoView.isVisible = false
                }
            })
        }

        binding.sflSaveImg.setOnClickListener(
            DebouncedClickListener {
                // Size parameters for the large image are added only when the URL has no query
                // yet. For example, a URL without "?" gets ImageSize.L's params appended, while a
                // URL containing "?" or a null URL is passed on unchanged.
                val realImageURL = if (imageURL != null && !imageURL.contains("?")) imageURL + ImageSize.L.toUrlParams() else imageURL
                PictureSaver.savePicture(
                    fragmentActivity = this,
                    url = realImageURL,
                )
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The inflated binding becomes the content view before initView fills its views and starts
        // the loads.
        setContentView(binding.root)
        initView()
    }

    /**
     * Transparent status and navigation bars over a full-screen layout, with the binding's status
     * and navigation bar views passed along.
     */
    override fun getBarConfig(): FragmentUiConfig =
        FragmentUiConfig(
            statusBarColor = Color.TRANSPARENT,
            statusBarStyle = FragmentUiConfig.Style.Dark,
            navigationBarColor = Color.TRANSPARENT,
            navigationBarStyle = FragmentUiConfig.Style.Dark,
            fullScreen = true,
            fitsSystemWindows = false,
            statusBarView = binding.statusBarView,
            navigationBarView = binding.navigationBarView,
        )
}

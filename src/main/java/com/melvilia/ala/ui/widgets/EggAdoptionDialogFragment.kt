package com.melvilia.ala.ui.widgets

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.viewLifecycleScope
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutEggAdoptionDialogFragmentBinding
import com.belrovio.account.Egg
import com.belrovio.core.model.PetStyle
import dd.AnalyticsTracker
import a7.EggService
import xc.PetHomeService
import app.logging.Logger
import app.imageloader.ImageSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import l4.ResultUtils
import l4.ServiceLocator
import toast.ToastHelper
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.utils.ext.getTextString
import q1.load
import q1.updateText

class EggAdoptionDialogFragment : AbsBaseDialogFragment() {
    private lateinit var binding: LayoutEggAdoptionDialogFragmentBinding
    private val eggService by lazy {
        ServiceLocator.get(EggService::class.java)
    }
    private val petHomeService by lazy {
        ServiceLocator.get(PetHomeService::class.java)
    }
    var dismissCallback: (() -> Unit)? = null
    private var egg: Egg? = null

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Starts from the cancelable flag set in newInstance, and updatePetStyle may change it
        // later.
        binding.ivClose.isVisible = isCancelable
        binding.ivClose.setOnClickListener(
            DebouncedClickListener {
                dismissAllowingStateLoss()
            }
        )
        binding.titleText.text = egg?.extInfo?.completeTitle
            ?: ResourceUtils.getString(R.string.text_egg_incubate_completed_title, egg?.petBreedName.orEmpty())
        binding.completeText.text = egg?.extInfo?.completeButton
            ?: ResourceUtils.getString(R.string.text_egg_incubate_completed_btn)
        binding.ivPetNameClear.setOnClickListener(
            DebouncedClickListener {
                binding.etPetName.updateText("")
            }
        )
        binding.etPetName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString().orEmpty()
                // Shows the length against 20, e.g. "Mimi" shows "4/20".
                binding.petNameCount.text = "${text.length}/20"
                // The clear icon needs both text and focus. The focus listener covers the other
                // trigger, and INVISIBLE keeps its space in the layout.
                binding.ivPetNameClear.visibility = if (text.isNotEmpty() && binding.etPetName.isFocused) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.etPetName.setOnFocusChangeListener { _, hasFocus ->
            binding.ivPetNameClear.visibility = if (binding.etPetName.text?.toString().orEmpty().isNotEmpty() && hasFocus) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }

        binding.ivParentNameClear.setOnClickListener(
            DebouncedClickListener {
                binding.etParentName.updateText("")
            }
        )
        binding.etParentName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString().orEmpty()
                binding.parentNameCount.text = "${text.length}/10"
                binding.ivParentNameClear.visibility = if (text.isNotEmpty() && binding.etParentName.isFocused) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.etParentName.setOnFocusChangeListener { _, hasFocus ->
            binding.ivParentNameClear.visibility = if (binding.etParentName.text?.toString().orEmpty().isNotEmpty() && hasFocus) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
        binding.completeLayout.setOnClickListener(
            DebouncedClickListener(1000) {
                adoptEgg()
            }
        )
    }

    private fun bindPetStyle(petStyle: PetStyle) {
        // This prefills the pet name with the breed name, overwriting anything the user typed
        // before the response arrived.
        binding.etPetName.updateText(petStyle.petBreedName)
        binding.ivPetImage.load(petStyle.petNormalURL, size = ImageSize.ALL)
    }

    private fun updatePetStyle() {
        viewLifecycleScope.launch {
            val petStyleTask = async {
                withContext(Dispatchers.IO) {
                    eggService.getPetStyle(mapOf("petBreed" to egg?.petBreed.orEmpty()))
                }
            }
            val petHomeTask = async {
                withContext(Dispatchers.IO) {
                    petHomeService.getPetHome()
                }
            }

            // Both requests run at the same time, and nothing is applied to the view until both
            // have finished.
            val petStyleResult = petStyleTask.await()
            val petStyle = petStyleResult.data
            val petHomeResult = petHomeTask.await()

            if (petStyleResult.isSuccess && petStyle != null) {
                Logger.d("tag", "petStyle success: petStyle=$petStyle")
                bindPetStyle(petStyle)
            } else {
                Logger.e("tag", "petStyle fail: errorInfo=${ResultUtils.errorInfoOf(petStyleResult)}")
            }

            val petHome = petHomeResult.data
            if (petHomeResult.isSuccess && petHome != null) {
                Logger.d("tag", "petHome success: petHome=$petHome")
                val petCount = petHome.pets?.size ?: 0
                val eggCount = petHome.eggs?.size ?: 0
                // The dialog can only be dismissed when the account holds more than this one pet
                // or egg in total. For example, 0 pets and 1 egg gives 1, so the dialog stays open
                // until adoption; 1 pet and 1 egg gives 2, so it can be closed. This replaces the
                // flag passed to newInstance, but only once pet home loads successfully.
                setCancelable((petCount + eggCount) > 1)
                // initView set the close icon from the earlier flag, so it is synced again here.
                binding.ivClose.isVisible = isCancelable
            } else {
                Logger.e("tag", "petHome fail: errorInfo=${ResultUtils.errorInfoOf(petHomeResult)}")
            }
        }
    }

    /**
     * Width is the screen width minus dp_28. For example, a 1080 px screen at 3x density gives
     * 1080 - 84 = 996 px.
     */
    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        return AbsBaseDialogFragment.DialogSize(
            (ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_28)).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    override fun getWindowAnimations(): AbsBaseDialogFragment.WindowAnimations {
        return AbsBaseDialogFragment.WindowAnimations(
            com.belrovio.base.R.style.DialogWindowAnimationZoom,
            com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )
    }

    override fun getTheme(): Int {
        return com.belrovio.base.R.style.CommonDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutEggAdoptionDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal: close icon, back or outside touch when cancelable, and after a
        // successful adoption.
        dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before initView, because the titles read egg. If it is missing, the title
        // uses an empty breed name, and adoption stops with a data error toast.
        egg = arguments?.getParcelable("egg")
        initView()
        updatePetStyle()
    }

    private fun adoptEgg() {
        viewLifecycleScope.launch {
            showLoading(cancelable = false)
            val eggNumber = egg?.eggNumber
            val petBreed = egg?.petBreed
            // This check runs after showLoading, so every early return must call hideLoading
            // first.
            if (eggNumber.isNullOrBlank() || petBreed.isNullOrBlank()) {
                Logger.e("tag", "eggAdoption fail: args invalid egg=$egg")
                hideLoading()
                ToastHelper.show(com.garnera.res.R.string.toast_data_error)
                return@launch
            }
            // The egg must pass checkEgg before submitting; its data is not used, only failure
            // stops the flow.
            eggService.checkEgg(eggNumber).let {
                if (it.isFailure) {
                    val errorInfo = ResultUtils.errorInfoOf(it)
                    Logger.e("tag", "eggAdoption fail: check fail errorInfo=$errorInfo")
                    hideLoading()
                    ToastHelper.show(errorInfo.message)
                    return@launch
                }
            }

            val result = eggService.submitAdoption(mapOf(
                "petBreed" to petBreed,
                "petNickname" to binding.etPetName.getTextString(true),
                "myName" to binding.etParentName.getTextString(true),
                "eggNumber" to eggNumber,)
            )

            val petInfo = result.data
            if (result.isSuccess && petInfo != null) {
                Logger.d("tag", "eggAdoption success: egg=$egg, petInfo=$petInfo")
                hideLoading()
                // Dismissing runs onDismiss, so dismissCallback fires before the adoption is
                // tracked.
                dismissAllowingStateLoss()
                AnalyticsTracker.trackEggAdoption()

            } else {
                val errorInfo = ResultUtils.errorInfoOf(result)
                Logger.e("tag", "eggAdoption fail: adoption fail errorInfo=$errorInfo")
                hideLoading()
                ToastHelper.show(errorInfo.message)
            }
        }
    }

    companion object {

        fun newInstance(fm: FragmentManager, egg: Egg, cancelable: Boolean = true): EggAdoptionDialogFragment {
            val dialogFragment = EggAdoptionDialogFragment()
            dialogFragment.setCancelable(cancelable)
            dialogFragment.arguments = bundleOf("egg" to egg)
            // Tagged with the class name. Committing allowing state loss lets this run after state
            // is saved, at the risk of the dialog being dropped.
            fm.beginTransaction().add(dialogFragment, dialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return dialogFragment
        }
    }
}

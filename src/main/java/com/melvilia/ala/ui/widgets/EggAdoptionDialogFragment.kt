/*
 * Shows a dialog where the user names a pet hatched from an egg and submits the adoption.
 * newInstance stores the egg in the arguments and adds the fragment. onViewCreated reads the egg,
 * wires the two name fields and the close and complete controls, then fetches the breed style and
 * the account's pet home in parallel. The style prefills the nickname and image, and the home
 * counts can turn cancelling off. Tapping complete runs adoptEgg, which checks the egg, submits
 * both names and dismisses on success, and dismissing fires dismissCallback through onDismiss.
 */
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
import app.account.AccountApi
import app.config.AppViewModel
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.pet.api.PetApi
import app.scheme.AnalyticsHelper
import app.logging.Logger
import app.imageloader.ImageSize
import app.imageloader.loadImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toast.ToastHelper
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.garnera.base.utils.ext.getTextString
import com.garnera.base.utils.ext.showLoadingDialog

class EggAdoptionDialogFragment : AbsBaseDialogFragment() {
    private lateinit var binding: LayoutEggAdoptionDialogFragmentBinding
    /**
     * Created on first use; getPetStyle, getEggInfo and adoptPet all go through this service.
     */
    private val eggService by lazy {
        RetrofitHolder.createService(PetApi::class.java)
    }
    /**
     * Used only for getPetHome, whose pet and egg counts decide whether the dialog stays
     * cancelable.
     */
    private val petHomeService by lazy {
        RetrofitHolder.createService(AccountApi::class.java)
    }
    /**
     * Invoked from onDismiss, so it runs on every dismissal, including the one after a successful
     * adoption.
     */
    var dismissCallback: (() -> Unit)? = null
    /**
     * Null if the "egg" argument is missing; the titles then fall back to resource strings, and
     * adoptEgg stops at its argument check.
     */
    private var egg: Egg? = null

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Reflects the cancelable value set in newInstance; updatePetStyle may change both later.
        binding.closeIcon.isVisible = isCancelable
        binding.closeIcon.setOnClickListener(
            DebouncedClickListener {
                dismissAllowingStateLoss()
            }
        )
        // Server-provided texts win; otherwise the title is formatted with the breed name, or with
        // an empty name if the breed is unknown.
        binding.titleText.text = egg?.extInfo?.completeTitle
            ?: ResourceUtils.getString(R.string.text_egg_incubate_completed_title, AppViewModel.findPetBreedName(egg?.petBreed).orEmpty())
        binding.completeText.text = egg?.extInfo?.completeButton
            ?: ResourceUtils.getString(R.string.text_egg_incubate_completed_btn)
        binding.petNameClearIcon.setOnClickListener(
            DebouncedClickListener {
                binding.petNameEdit.setText("")
            }
        )
        binding.petNameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // For the input "Momo" the counter reads 4/20. The clear icon needs both text and
            // focus, and INVISIBLE keeps its layout space so the row does not shift.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString().orEmpty()
                binding.petNameCount.text = "${text.length}/20"
                binding.petNameClearIcon.visibility = if (text.isNotEmpty() && binding.petNameEdit.isFocused) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Rechecks the same rule on focus changes, because onTextChanged fires only on edits.
        binding.petNameEdit.setOnFocusChangeListener { _, hasFocus ->
            binding.petNameClearIcon.visibility = if (binding.petNameEdit.text?.toString().orEmpty().isNotEmpty() && hasFocus) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }

        binding.parentNameClearIcon.setOnClickListener(
            DebouncedClickListener {
                binding.parentNameEdit.setText("")
            }
        )
        binding.parentNameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Same rule as the nickname field, but the counter is against 10, so "Ann" reads 3/10.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString().orEmpty()
                binding.parentNameCount.text = "${text.length}/10"
                binding.parentNameClearIcon.visibility = if (text.isNotEmpty() && binding.parentNameEdit.isFocused) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.parentNameEdit.setOnFocusChangeListener { _, hasFocus ->
            binding.parentNameClearIcon.visibility = if (binding.parentNameEdit.text?.toString().orEmpty().isNotEmpty() && hasFocus) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
        // Uses a longer debounce window than the other listeners so that repeated taps do not
        // start overlapping adoption flows.
        binding.completeLayout.setOnClickListener(
            DebouncedClickListener(1000) {
                adoptEgg()
            }
        )
    }

    private fun bindPetStyle(petStyle: PetStyle) {
        // This overwrites anything typed before the response arrived. It also fires the text
        // watcher, so the counter updates.
        binding.petNameEdit.setText(petStyle.petBreedName)
        binding.petImage.loadImage(petStyle.petNormalURL, size = ImageSize.ALL)
    }

    private fun updatePetStyle() {
        // Both requests start at once on IO. The style is applied only after both have been
        // awaited, so the slower request delays both results.
        viewLifecycleScope.launch {
            val petStyleTask = async {
                withContext(Dispatchers.IO) {
                    // An unknown breed is sent as an empty string.
                    eggService.getPetStyle(mapOf("petBreed" to egg?.petBreed.orEmpty()))
                }
            }
            val petHomeTask = async {
                withContext(Dispatchers.IO) {
                    petHomeService.getPetHome()
                }
            }

            val petStyleResult = petStyleTask.await()
            val petStyle = petStyleResult.valueOrNull
            val petHomeResult = petHomeTask.await()

            if (petStyleResult.isSuccess && petStyle != null) {
                Logger.d("tag", "petStyle success: petStyle=$petStyle")
                bindPetStyle(petStyle)
            } else {
                Logger.e("tag", "petStyle fail: errorInfo=${petStyleResult.toApiErrorInfo()}")
            }

            val petHome = petHomeResult.valueOrNull
            if (petHomeResult.isSuccess && petHome != null) {
                Logger.d("tag", "petHome success: petHome=$petHome")
                // Missing lists count as zero. With 1 pet and 0 eggs the total is 1, so the dialog
                // becomes non-cancelable; with 1 pet and 1 egg it is 2 and stays cancelable. This
                // overrides the newInstance flag either way.
                val petCount = petHome.pets?.size ?: 0
                val eggCount = petHome.eggs?.size ?: 0
                setCancelable((petCount + eggCount) > 1)
                // Refreshed because initView set the icon from the earlier cancelable value.
                binding.closeIcon.isVisible = isCancelable
            } else {
                Logger.e("tag", "petHome fail: errorInfo=${petHomeResult.toApiErrorInfo()}")
            }
        }
    }

    /**
     * The width is the screen width minus dp_28. If the screen is 1080 px and dp_28 resolves to 84
     * px, the dialog is 996 px wide.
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
        // initView and the listeners use binding, so they may only run after this assignment.
        binding = LayoutEggAdoptionDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, whatever caused it.
        dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come before initView, which reads the egg for the texts, and before
        // updatePetStyle, which sends its breed.
        egg = arguments?.getParcelable("egg")
        initView()
        updatePetStyle()
    }

    private fun adoptEgg() {
        viewLifecycleScope.launch {
            // The loading dialog is non-cancelable, so each branch below hides it itself.
            showLoadingDialog(true, isCancelable = false)
            val eggNumber = egg?.eggNumber
            val petBreed = egg?.petBreed
            // This check runs after the loading dialog shows, so every early return must dismiss it
            // first.
            if (eggNumber.isNullOrBlank() || petBreed.isNullOrBlank()) {
                Logger.e("tag", "eggAdoption fail: args invalid egg=$egg")
                showLoadingDialog(false)
                ToastHelper.show(com.garnera.res.R.string.toast_data_error)
                return@launch
            }
            // The egg must pass getEggInfo before submitting; its data is not used, only failure
            // stops the flow.
            eggService.getEggInfo(eggNumber).let {
                if (it.isError) {
                    val errorInfo = it.toApiErrorInfo()
                    Logger.e("tag", "eggAdoption fail: check fail errorInfo=$errorInfo")
                    showLoadingDialog(false)
                    ToastHelper.show(errorInfo.message)
                    return@launch
                }
            }

            // Both names are read from the fields at submit time, so the prefilled breed name is
            // sent unless the user changed it.
            val result = eggService.adoptPet(mapOf(
                "petBreed" to petBreed,
                "petNickname" to binding.petNameEdit.getTextString(true),
                "myName" to binding.parentNameEdit.getTextString(true),
                "eggNumber" to eggNumber,)
            )

            val petInfo = result.valueOrNull
            // Success needs both the success flag and a non-null body; a success with an empty
            // body falls through to the error toast.
            if (result.isSuccess && petInfo != null) {
                Logger.d("tag", "eggAdoption success: egg=$egg, petInfo=$petInfo")
                showLoadingDialog(false)
                // The dialog is dismissed only on success, which also triggers dismissCallback. On
                // failure it stays open so the user can retry.
                dismissAllowingStateLoss()
                AnalyticsHelper.logEvent2("egg_adoption")

            } else {
                val errorInfo = result.toApiErrorInfo()
                Logger.e("tag", "eggAdoption fail: adoption fail errorInfo=$errorInfo")
                showLoadingDialog(false)
                ToastHelper.show(errorInfo.message)
            }
        }
    }

    companion object {

        /**
         * Adds and commits the fragment itself, allowing state loss, with the class name as the
         * tag, so callers do not call show. The cancelable argument is only the starting value,
         * because updatePetStyle may override it.
         */
        fun newInstance(fm: FragmentManager, egg: Egg, cancelable: Boolean = true): EggAdoptionDialogFragment {
            val dialogFragment = EggAdoptionDialogFragment()
            dialogFragment.setCancelable(cancelable)
            dialogFragment.arguments = bundleOf("egg" to egg)
            fm.beginTransaction().add(dialogFragment, dialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return dialogFragment
        }
    }
}

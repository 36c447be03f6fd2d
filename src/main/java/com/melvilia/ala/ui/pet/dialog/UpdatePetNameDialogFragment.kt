/*
 * Shows a centered dialog where the user edits a pet's nickname and their own name as the pet's
 * parent, then saves both through the pet API. The pet passed to newInstance travels in the
 * fragment arguments, is read back in onViewCreated, and drives the preview image or animation and
 * the pre-filled fields set up in initView. Tapping the complete button runs updatePetName in the
 * lifecycle scope. On success the dialog dismisses itself; on failure it stays open and shows the
 * error. Any dismissal calls dismissListener.
 */
package com.melvilia.ala.ui.pet.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.account.AccountInfo
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import toast.ToastHelper
import app.imageloader.ImageSize
import app.imageloader.getTrimmedText
import app.imageloader.loadImage
import app.imageloader.setTextAndMoveCursorToEnd
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import enums.AnimationKind
import app.pet.animation.PetAnimationRepo
import app.pet.api.PetApi
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.databinding.LayoutUpdatePetNameDialogFragmentBinding
import com.belrovio.account.PetInfo
import kotlinx.coroutines.launch

@SuppressLint("SetTextI18n")
class UpdatePetNameDialogFragment : AbsBaseDialogFragment() {

    companion object {
        /**
         * Adds the fragment itself with commitAllowingStateLoss, so the call does not throw after
         * the host has saved its state. The returned instance lets the caller set dismissListener.
         */
        fun newInstance(
            fm: FragmentManager,
            petInfo: PetInfo
        ): UpdatePetNameDialogFragment {
            val fragment = UpdatePetNameDialogFragment().apply {
                arguments = bundleOf(
                    "petInfo" to petInfo
                )
            }
            fm.beginTransaction()
                .add(fragment, UpdatePetNameDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }
    }

    private lateinit var binding: LayoutUpdatePetNameDialogFragmentBinding

    /**
     * Stays null until onViewCreated reads it from the arguments, so read it only after that
     * point.
     */
    private var petInfo: PetInfo? = null

    private val serviceDelegate: PetApi by lazy {
        RetrofitHolder.createService(PetApi::class.java)
    }

    /**
     * Runs on every dismissal, whether from the close icon, a successful save or any other cause.
     */
    var dismissListener: (() -> Unit)? = null


    override fun getTheme() = com.belrovio.base.R.style.CommonDialog
    /**
     * Width is the screen width minus the dp_28 dimension. For example, a 1080 px screen with
     * dp_28 at 84 px gives a 996 px dialog. Height wraps the content.
     */
    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        val screenWidth = ScreenUtils.getScreenWidth()
        return AbsBaseDialogFragment.DialogSize(
            screenWidth - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_28),
            WindowManager.LayoutParams.WRAP_CONTENT,
            android.view.Gravity.CENTER,
        )
    }

    override fun getWindowAnimations(): AbsBaseDialogFragment.WindowAnimations {
        return AbsBaseDialogFragment.WindowAnimations(
            com.belrovio.base.R.style.DialogWindowAnimationZoom,
            com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary,
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutUpdatePetNameDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before initView, which reads petInfo for the preview and to pre-fill both
        // fields.
        petInfo = arguments?.getParcelable<PetInfo?>("petInfo")
        initView()

    }

    private fun updatePetName() {
        lifecycleScope.launch {
            // The loading indicator cannot be cancelled, so the dialog stays blocked until
            // updatePet returns; showDefaultLoading then replaces it.
            showCommonLoading(cancellable = false)
            val updatePetNumber = petInfo?.petNumber.orEmpty()
            val updatePetName = binding.etPetName.getTrimmedText(true)
            val updateParentName = binding.etParentName.getTrimmedText(true)

            // Sends all three keys on every save, so both names are sent even when only one of
            // them was edited.
            val result =
                serviceDelegate.updatePet(
                    mapOf(
                        "petNumber" to updatePetNumber,
                        "petNickname" to updatePetName,
                        "parentName" to updateParentName
                    )
                )
            showDefaultLoading()
            // A failed save leaves both fields as typed so the user can retry without re-entering
            // them.
            if (result.isSuccess) {
                dismissAllowingStateLoss()
            } else {
                ToastHelper.show(result.toApiErrorInfo().message)
            }
        }
    }

    private fun initView() {

        binding.ivClose.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })

        // Loads the static image first, so something is visible while the animation source is
        // checked and before playback starts.
        binding.ivPetImage.loadImage(
            url = petInfo?.let {
                PetAnimationRepo.getStaticImageUrl(it.petBreed, AnimationKind.Default)
            },
            imageSize = ImageSize.ALL
        )

        val petVap = petInfo?.let { PetAnimationRepo.getAnimationSource(it.petBreed, AnimationKind.Default) }
        // With no animation source, only the static image shows and the animation view releases
        // its resources. Otherwise the animation loops Int.MAX_VALUE times, and the image is
        // hidden only in onStart so there is no blank gap before the first frame.
        if (petVap.isNullOrBlank()) {
            binding.ivPetImage.visibility = View.VISIBLE
            binding.vapAnimView.visibility = View.GONE
            binding.vapAnimView.releaseAll()
        } else {
            binding.vapAnimView.visibility = View.VISIBLE
            binding.vapAnimView.playVap(
                source = petVap,
                loop = Int.MAX_VALUE,
                onStart = {
                    binding.ivPetImage.visibility = View.GONE
                },
            )
        }

        binding.ivPetNameClear.setOnClickListener(DebouncedClickListener {
            binding.etPetName.setTextAndMoveCursorToEnd("")
        })
        // The clear icon shows only when the field has text and has focus. INVISIBLE keeps its
        // layout space, so the field does not shift as the icon appears and disappears. Text
        // changes and focus changes both re-run this check.
        val updatePetNameClearState = {
            val text = binding.etPetName.text?.toString().orEmpty()

            binding.ivPetNameClear.visibility =
                if (text.isNotEmpty() && binding.etPetName.isFocused) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
        }
        binding.etPetName.addTextChangedListener(object :
            TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val newPetName = s?.toString().orEmpty()
                // Shows the current length against a fixed 10; for example, "Buddy" shows "5/10".
                binding.tvPetNameCount.text = "${newPetName.length}/10"
                updatePetNameClearState()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.etPetName.setOnFocusChangeListener { _, _ ->
            updatePetNameClearState()
        }

        // Pre-filling after the watcher is attached makes the counter show the starting length at
        // once.
        binding.etPetName.setTextAndMoveCursorToEnd(petInfo?.nickname)

        binding.ivParentNameClear.setOnClickListener(DebouncedClickListener {
            binding.etParentName.setTextAndMoveCursorToEnd("")
        })
        // Same rule as the pet-name clear icon, applied to the parent-name field.
        val updateOwnerNameClearState = {
            val text = binding.etParentName.text?.toString().orEmpty()

            binding.ivParentNameClear.visibility =
                if (text.isNotEmpty() && binding.etParentName.isFocused) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
        }
        binding.etParentName.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val newParentName = s?.toString().orEmpty()
                binding.tvParentNameCount.text = "${newParentName.length}/10"
                updateOwnerNameClearState()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.etParentName.setOnFocusChangeListener { _, _ ->
            updateOwnerNameClearState()
        }
        // Picks the parent entry that belongs to the signed-in account, so the field starts with
        // that user's own name rather than another parent's.
        val myInfo =
            petInfo?.parents?.firstOrNull { it.userNumber == AccountInfo.userNumber }
        binding.etParentName.setTextAndMoveCursorToEnd(myInfo?.myName)


        // The 1000 ms debounce keeps rapid taps from sending duplicate update requests.
        binding.flComplete.setOnClickListener(DebouncedClickListener(1000) {
            updatePetName()
        })
    }

}

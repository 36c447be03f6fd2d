/*
 * Lists mood emojis in groups loaded by StateEmojiListViewModel, with the emoji passed in marked
 * as selected. showEmojiListDlg stores the current emoji in the arguments and the selection
 * callback on the instance. The adapter callback reports the chosen emoji and then dismisses. The
 * stateLiveData observer shows a hint line when the result carries one, shows loading or error
 * states only while there is no result, and otherwise shows the groups.
 */
package com.melvilia.ala.ui.widgets.ui.edit.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.widget.SimpleStateView
import com.melvilia.ala.databinding.DialogStateEmojiListBinding
import com.melvilia.ala.ui.widgets.model.EmojiInfo
import com.melvilia.ala.ui.widgets.ui.edit.adapter.StateEmojiGroupListAdapter
import com.melvilia.ala.ui.widgets.ui.edit.model.StateEmojiListViewModel

/**
 * The mood emojis, by group (widget/emoji-list). The current emoji is marked; picking one reports
 * it and closes the list.
 */
class StateEmojiListDialogFragement : AbsBaseDialogFragment() {

    companion object {
        fun showEmojiListDlg(
            parentFragmentManager: FragmentManager,
            currentEmojiInfo: EmojiInfo?,
            onEmojiSelected: (EmojiInfo) -> Unit,
        ): StateEmojiListDialogFragement = StateEmojiListDialogFragement().apply {
            arguments = bundleOf("currentEmojiInfo" to currentEmojiInfo)
            // The callback cannot go into the arguments, so it is set directly on the instance
            // before the transaction commits.
            this.onEmojiSelected = onEmojiSelected
            parentFragmentManager.beginTransaction().add(this, StateEmojiListDialogFragement::class.java.name)
                .commitAllowingStateLoss()
        }
    }

    private lateinit var binding: DialogStateEmojiListBinding

    private val viewModel by viewModels<StateEmojiListViewModel>()

    private var onEmojiSelected: ((EmojiInfo) -> Unit)? = null

    /**
     * Reporting happens before dismissing. On an instance rebuilt from saved state the callback is
     * null, so a pick there only closes the list.
     */
    private val adapter = StateEmojiGroupListAdapter(callBack = { emoji ->
        onEmojiSelected?.invoke(emoji)
        dismissAllowingStateLoss()
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogStateEmojiListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val current = arguments?.getParcelable<EmojiInfo>("currentEmojiInfo")
        binding.ivClose.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss() })
        // Tapping the loading, error or empty state requests the list again.
        binding.stateView.setOnClickListener(DebouncedClickListener { viewModel.emojiList() })
        binding.rvImg.layoutManager = LinearLayoutManager(requireContext())
        binding.rvImg.adapter = adapter
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            val result = state.emojiListResult
            // The hint row is hidden for a null result or a blank hint.
            binding.tvStateValidTimeTip.isVisible = !result?.hint.isNullOrBlank()
            binding.tvStateValidTimeTip.text = result?.hint
            when {
                // The spinner shows only while there is no result yet; a reload while a result is
                // on hand keeps the list visible.
                state.isLoading && result == null -> binding.stateView.state = SimpleStateView.State.LoadingState()
                // An error while a result is still on hand falls through to the result branch, so
                // the old list stays visible.
                result == null && state.errorInfo != null -> binding.stateView.state =
                    if (state.isNetworkError) SimpleStateView.State.NetworkErrorState() else SimpleStateView.State.NotFoundState()
                result != null -> {
                    binding.stateView.state = SimpleStateView.State.Default
                    val groups = result.groups.orEmpty()
                    // An emoji is selected exactly when its emojiNumber equals the current one. A
                    // null on either side never matches, so with no current emoji nothing is
                    // marked. The flags are written into the result objects on every emission.
                    groups.forEach { group ->
                        group.emojis?.forEach { it.selected = it.emojiNumber != null && it.emojiNumber == current?.emojiNumber }
                    }
                    adapter.replaceGroups(groups)
                }
            }
        }
        // The first request is made after the observer is attached.
        viewModel.emojiList()
    }
}

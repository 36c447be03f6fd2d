/*
 * Shows the invite-friends screen: rules text, a three-column grid of gifts and the number of
 * friends already invited, all taken from one TaskViewModel.inviteInfo request made in onCreate.
 * The invite button opens a ShareDialogFragment with a share model built for a friends invite with
 * no widget. The two adapters start out empty and are filled by the success callback. A failed
 * request only shows a toast.
 */
package com.melvilia.ala.ui.invite

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.InviteShareHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.ActivityInviteBinding
import com.melvilia.ala.ui.main.model.TaskViewModel
import com.melvilia.ala.ui.pet.dialog.ShareDialogFragment
import enums.InviteType
import model.WidgetCode
import toast.ToastHelper

/**
 * Invite friends: how inviting works, the gifts for each invite and how many friends joined; the
 * button opens the share sheet with the user's invite link.
 */
@Route(path = "/app/invite")
class InviteActivity : AbsBaseActivity() {

    private lateinit var binding: ActivityInviteBinding
    private val taskViewModel: TaskViewModel by viewModels()
    private val contentAdapter = InviteContentAdapter()
    private val giftAdapter = InviteGiftAdapter()

    /**
     * Reads the lateinit binding, so it must not be called before onCreate has assigned it.
     */
    override fun getBarConfig(): FragmentUiConfig = FragmentUiConfig(
        statusBarStyle = FragmentUiConfig.Style.Light,
        navigationBarStyle = FragmentUiConfig.Style.Light,
        fitsSystemWindows = false,
        titleBarView = binding.backConstraint,
        navigationBarView = binding.navigationBarSpace
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backFrame.setOnDebouncedClickListener { finish() }
        binding.descRecycler.layoutManager = LinearLayoutManager(this)
        binding.descRecycler.adapter = contentAdapter
        // Three gifts to a row.
        binding.giftRecycler.layoutManager = GridLayoutManager(this, 3)
        binding.giftRecycler.adapter = giftAdapter
        binding.inviteButton.setOnDebouncedClickListener {
            ShareDialogFragment.create(
                supportFragmentManager,
                InviteShareHelper.buildShareModel(InviteType.Friends, WidgetCode.NotSupported)
            )
        }

        // Null text or gift lists become empty lists. The count line is the invited-friends label,
        // a colon and the number, so a count of 3 ends in ": 3".
        taskViewModel.inviteInfo(success = { info ->
            contentAdapter.updateContents(info.texts.orEmpty())
            giftAdapter.updateGifts(info.gifts.orEmpty())
            binding.countText.text = "${getString(R.string.text_friends_invited)}: ${info.inviteCount}"
        }, fail = { ToastHelper.show(it) })
    }
}

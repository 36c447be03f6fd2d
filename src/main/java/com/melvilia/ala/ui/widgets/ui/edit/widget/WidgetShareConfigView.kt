/*
 * Displays a widget's owner (avatar and name) above a horizontal list of share users, and keeps
 * that list in step with the server and with the user's edits. The host fills it through
 * setOwnerAndShareUsers and bindWidgetInfo. Afterwards the list is re-queried whenever a share
 * notification names the bound widget, and account changes rebind the owner. Item clicks branch on
 * whether the current account owns the widget: the owner opens the share or cancel dialog, while
 * an invited user can cancel their own share, which deletes the widget and finishes the activity.
 * Every list change made here is reported through ShareUserCallback. Lifecycle hooks are
 * registered only when the context is a LifecycleOwner.
 */
package com.melvilia.ala.ui.widgets.ui.edit.widget

import app.account.AccountInfo
import app.account.UserInfoListener
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.LoginHelper
import app.push.NotificationMessageBus
import com.alibaba.android.arouter.launcher.ARouter
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.isAtLeastCreated
import com.garnera.base.utils.ext.isLifecycleAtLeastStarted
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutShareUserItemViewBinding
import com.melvilia.ala.databinding.LayoutWidgetShareConfigViewBinding
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.ShareUser
import com.melvilia.ala.ui.widgets.ui.edit.dialog.CancelShareWidgetDialogFragment
import com.melvilia.ala.ui.widgets.ui.edit.dialog.ShareWidgetDialogFragment
import com.melvilia.ala.ui.widgets.ui.edit.record.WidgetRecordListDialogFragment
import com.belrovio.account.SimpleUserInfo
import com.belrovio.account.UserInfo
import app.common2.findActivity
import app.common2.DateUtils2
import app.common2.ResourceUtils
import app.imageloader.ImageSize
import app.imageloader.clearImage
import app.imageloader.loadImage
import kotlinx.coroutines.launch
import app.logging.Logger
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import org.json.JSONObject
import app.notification.NotificationAction
import model.ShareStatus
import toast.ToastHelper
import app.imageloader.CornerType
import app.widget.WidgetApi

/**
 * 组件分享配置
 */
class WidgetShareConfigView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), UserInfoListener {

    /**
     * Passing this as the parent attaches the inflated layout as this view's children.
     */
    private val binding = LayoutWidgetShareConfigViewBinding.inflate(getInflater(), this)
    /**
     * Lazy, so the Retrofit service is only created when a widget is first deleted.
     */
    private val widgetServiceLazy: Lazy<WidgetApi> = lazy {
        RetrofitHolder.instance.createService(
            WidgetApi::class.java
        )
    }

    /**
     * The adapter is an inner class, so both listeners run against this view's state.
     */
    private val shareUsersAdapter = WidgetShareUsersAdapter().apply {
        itemClickListener = { position, item -> onItemClick(position, item) }
        dataChangedListener = {
            onDataChanged(it)
        }
    }

    /**
     * When set, a tap on the record entry calls this and the record list dialog is not opened.
     */
    var onRecordClickIntercept: (() -> Unit)? = null

    /**
     * Compared with AccountInfo.userNumber by isOwner, which decides the add slot, the click
     * branches and the limit toast.
     */
    var ownerUser: SimpleUserInfo? = null
        private set
    var widgetInfo: BaseWidgetInfo? = null
        private set

    /**
     * Edit mode changes four things: which account updates are accepted, whether the add tips
     * show, what a failed login does, and whether a Waiting user can be tapped.
     */
    var editMode = false
    /**
     * With the limit on, setItems drops the leading item, removing the last item leaves a
     * placeholder, and the flag is passed to the share dialog.
     */
    var mLimitShareUser: Boolean = false

    var shareUserCallback: ShareUserCallback? = null

    /**
     * Any requested orientation is replaced with VERTICAL, so the layout cannot be switched to
     * horizontal.
     */
    override fun setOrientation(orientation: Int) {
        super.setOrientation(VERTICAL)
    }

    init {
        orientation = VERTICAL

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Without an item animator, notifyItemChanged rebinds in place with no change
            // animation.
            itemAnimator = null
            adapter = shareUsersAdapter
        }
        binding.sllRecord.setOnClickListener(DebouncedClickListener { onRecordClick() })

        (context as? LifecycleOwner)?.let {
            // The observer removes itself on ON_DESTROY, so the account listener cannot outlive
            // the host.
            it.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        // A newly added lifecycle observer is replayed the events up to the
                        // current state, so ON_CREATE still arrives when the view is built later.
                        Lifecycle.Event.ON_CREATE -> AccountInfo.addAccountObserver(this@WidgetShareConfigView)
                        Lifecycle.Event.ON_DESTROY -> {
                            source.lifecycle.removeObserver(this)
                            AccountInfo.removeAccountObserver(this@WidgetShareConfigView)
                        }
                        else -> {}
                    }
                }
            })

            // The observation is bound to the same lifecycle owner as the account listener above.
            NotificationMessageBus.messageData.observe(it) { message ->
                when (message.action) {
                    NotificationAction.WidgetSharedRefused,
                    NotificationAction.WidgetSharedAccepted,
                    NotificationAction.WidgetSharedDeleted -> {
                        // Missing or malformed extraArgs is logged and yields null, so the message
                        // is ignored.
                        val msgObject = try {
                            JSONObject(message.extraArgs ?: "")
                        } catch (e: Exception) {
                            Logger.e("tag", "extraArgs to json fail", e)
                            null
                        }
                        (msgObject?.opt("userWidgetNumber") as? String)?.let { widgetNumber ->
                            if (widgetNumber == widgetInfo?.userWidgetNumber) {
                                updateShareUsers(widgetNumber)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * In edit mode, updates for any user other than the current owner are ignored; otherwise the
     * updated user becomes the owner. Example: in edit mode with owner A, an update for B leaves A
     * displayed.
     */
    override fun onUserInfoChanged(userInfo: UserInfo) {
        if (editMode && userInfo.userNumber != ownerUser?.userNumber) return
        ownerUser = userInfo.toSimpleUserInfo()
        bindOwnerProfile()
    }

    /**
     * Unlike updateShareUsers, this resolves the activity through findActivity, not a direct cast
     * of context.
     */
    private fun getActivity(): FragmentActivity? {
        return context.findActivity() as? FragmentActivity
    }

    private fun updateShareUsers(userWidgetNumber: String) {
        // Needs the view's own context to be a FragmentActivity, and needs it started, or nothing
        // is queried.
        val activity = context as? FragmentActivity ?: return
        if (!activity.isLifecycleAtLeastStarted) return
        activity.lifecycleScope.launch {
            val (widget, apiError) = WidgetManager.queryWidgetInfo(userWidgetNumber)
            val errorCode = apiError?.code
            // This error code shows a toast and closes the screen instead of refreshing.
            if (errorCode == 20040) {
                ToastHelper.showLongToast(R.string.toast_finish_widget_shared)
                activity.finish()
                return@launch
            }

            // Any other failure leaves the current list unchanged.
            if (widget == null) return@launch

            val shareUsers = widget.widgetShare?.shareUsers ?: emptyList()
            val shareItems = mutableListOf<WidgetShareUserItem>()
            // The owner gets a leading item with no share user, which is drawn as the add button.
            if (isOwner()) {
                shareItems.add(WidgetShareUserItem())
            }
            shareUsers.forEach { shareUser ->
                shareItems.add(WidgetShareUserItem(shareUser))
            }
            // setItems may drop that leading slot. Example: with the limit on, [add, U] becomes
            // [U].
            shareUsersAdapter.setItems(shareItems)

            // The callback gets the server's list as returned, not the adapter's items.
            shareUserCallback?.onShareUsersChanged(shareUsers)
        }
    }

    /**
     * Needs an AbsBaseActivity for the loading dialog and a non-blank userWidgetNumber; otherwise
     * it shows an error toast and sends no request.
     */
    private fun deleteUserWidget(onDeleted: () -> Unit) {
        val activity = context as? AbsBaseActivity
        if (activity == null || !activity.isLifecycleAtLeastStarted) {
            ToastHelper.show(com.garnera.res.R.string.toast_operate_error)
            return
        }

        val userWidgetNumber = widgetInfo?.userWidgetNumber
        if (widgetInfo == null || userWidgetNumber.isNullOrBlank()) {
            ToastHelper.show(com.garnera.res.R.string.toast_operate_error)
            return
        }

        activity.lifecycleScope.launch {
            // The loading dialog cannot be cancelled, and it is dismissed before the response is
            // checked, so it closes on both success and failure.
            activity.showCommonLoading(cancelable = false)
            val params = mutableMapOf<String, Any?>("userWidgetNumber" to userWidgetNumber)
            val response = widgetServiceLazy.value.deleteUserWidget(params)
            activity.dismissCommonLoading()
            if (response.isSuccess()) {
                onDeleted.invoke()
            } else {
                ToastHelper.show(response.toApiErrorInfo().message)
            }
        }
    }

    private fun isOwner(): Boolean {
        return AccountInfo.userNumber == ownerUser?.userNumber
    }

    /**
     * Add tips show only outside edit mode and only when there are no real users. The add
     * placeholder does not count as a user.
     */
    private fun onDataChanged(items: List<WidgetShareUserItem>) {
        if (!editMode) {
            val hasAnyUsers = items.any { it.shareUser != null }
            binding.llAddTips.visibility = if (!hasAnyUsers) View.VISIBLE else View.GONE
        } else {
            binding.llAddTips.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onItemClick(position: Int, item: WidgetShareUserItem) {
        val activity = getActivity() ?: return
        if (!activity.isLifecycleAtLeastStarted) return

        val ownerUser = ownerUser
        val shareUser = item.shareUser
        // This is the owner branch. The placeholder, Select and Waiting items open the share
        // dialog, and Success items open the cancel dialog.
        if (ownerUser != null && isOwner()) {

            if (shareUser == null || shareUser.shareStatus == ShareStatus.Select || shareUser.shareStatus == ShareStatus.Waiting) {
                // This is deferred until login is confirmed. On selection it drops the old Select
                // items and inserts the new ones at index 1, or at 0 if the list is empty, so they
                // land after the first slot. Example: [add, S(Success), X(Select)] plus [Y]
                // becomes [add, Y, S].
                val showShareDialog = {
                    val shareDialog = ShareWidgetDialogFragment.newInstance(
                        activity.supportFragmentManager, widgetInfo?.widgetCode, mLimitShareUser
                    )
                    shareDialog.selectionCallback = { users ->
                        val oldList = shareUsersAdapter.items
                            .filterNot { it.shareUser?.shareStatus == ShareStatus.Select }
                            .toMutableList()

                        val newUserItems = users.map { WidgetShareUserItem(it) }
                        // 在小组件分享成功、邀请中的数据之前插入小组件备选人
                        oldList.addAll(if (oldList.size > 0) 1 else 0, newUserItems)
                        shareUsersAdapter.setItems(oldList)

                        shareUserCallback?.onShareUsersChanged(
                            oldList.mapNotNull { it.shareUser }
                        )
                    }
                }

                // If already logged in, the dialog opens at once. Otherwise the result is handled
                // below.
                LoginHelper.checkAndLogin(activity.supportFragmentManager, onAlreadyLoggedIn = { showShareDialog.invoke() }, onResult = { success ->
                    if (editMode) {
                        if (success) {
                            showShareDialog.invoke()
                        } else {
                            // 回到首页
                            ARouter.getInstance()
                                .build("/app/main")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation(activity)

                        }
                    } else {
                        showShareDialog.invoke()
                    }
                })

            } else if (shareUser.shareStatus == ShareStatus.Success) {
                // 取消分享处理

                CancelShareWidgetDialogFragment.newInstance(
                    activity.supportFragmentManager,
                    true,
                    shareUser.user
                ) {
                    // Removes by the position captured at click time, then reports the remaining
                    // real users.
                    shareUsersAdapter.removeItem(position)
                    val shareUsers = shareUsersAdapter.items.mapNotNull { it.shareUser }
                    shareUserCallback?.onShareUsersChanged(shareUsers)
                }
            }
        } else {
            // 被邀请人自己取消分享，此时取消分享需要删除小组件
            if (ownerUser != null
                && shareUser != null
                && !isOwner()
                && shareUser.user.userNumber == AccountInfo.userNumber
            ) {
                // An invited user cancelling their own share has the user widget deleted on the
                // server. Only after that succeeds is it removed locally and the screen finished.
                CancelShareWidgetDialogFragment.newInstance(
                    activity.supportFragmentManager,
                    false,
                    shareUser.user
                ) {
                    // 删除用户小组件
                    deleteUserWidget {
                        widgetInfo?.also {
                            WidgetManager.removeWidgetInfo(it)
                        }
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Rebinds the owner first, because isOwner reads the new ownerUser. Owners get the add slot at
     * the front.
     */
    fun setOwnerAndShareUsers(ownerUser: SimpleUserInfo?, userList: List<ShareUser>) {
        this.ownerUser = ownerUser
        bindOwnerProfile()
        if (isOwner()) {
            val shareItems = mutableListOf<WidgetShareUserItem>()
            shareItems.add(WidgetShareUserItem())
            userList.forEach { shareItems.add(WidgetShareUserItem(it)) }
            shareUsersAdapter.setItems(shareItems)
        } else {
            val shareItems = mutableListOf<WidgetShareUserItem>()
            userList.forEach { shareItems.add(WidgetShareUserItem(it)) }
            shareUsersAdapter.setItems(shareItems)
        }
    }

    /**
     * A null owner clears the avatar and the name, so a stale profile is not left on screen.
     */
    private fun bindOwnerProfile() {
        val owner = ownerUser
        if (owner != null) {
            binding.rivMeAvatar.loadImage(
                url = owner.avatarURL,
                size = ImageSize.L,
                cornerType = CornerType.ALL
            )
            binding.tvMeName.text = owner.nickname
        } else {
            binding.rivMeAvatar.clearImage()
            binding.rivMeAvatar.setImageDrawable(null)
            binding.tvMeName.text = ""
        }
    }

    private fun onRecordClick() {
        val intercepted = onRecordClickIntercept
        if (intercepted != null) {
            intercepted.invoke()
            return
        }

        val activity = getActivity()
        val userWidgetNumber = widgetInfo?.userWidgetNumber
        // The record list needs a userWidgetNumber and a created activity; otherwise a data-error
        // toast is shown.
        if (activity == null || !activity.isAtLeastCreated || userWidgetNumber == null) {
            ToastHelper.show(com.garnera.res.R.string.toast_data_error)
            return
        }
        WidgetRecordListDialogFragment.show(activity.supportFragmentManager, userWidgetNumber)
    }

    // hideRecord 为 true 时隐藏记录入口
    fun setRecordVisible(hideRecord: Boolean = true) {
        // The default is true, so calling it with no argument hides the entry.
        binding.sllRecord.visibility = if (hideRecord) View.GONE else View.VISIBLE
    }

    fun updateLimitAndRecordVisibility(limit: Boolean, hideRecord: Boolean = true) {
        mLimitShareUser = limit
        setRecordVisible(hideRecord)
    }

    /**
     * The visibility set from userWidgetNumber is overwritten straight away by setRecordVisible,
     * so the final state follows hideRecord only.
     */
    fun bindWidgetInfo(info: BaseWidgetInfo?, hideRecord: Boolean = true) {
        widgetInfo = info
        binding.sllRecord.visibility =
            if (info?.userWidgetNumber.isNullOrBlank()) View.GONE else View.VISIBLE
        setRecordVisible(hideRecord)
    }

    /**
     * A null argument falls back to the default share tips string.
     */
    fun setShareTips(tips: String? = null) {
        binding.tvShareTips.text = tips
            ?: ResourceUtils.getString(R.string.text_widget_share_tips)
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setTvHistoryText(text: String) {
        binding.tvHistory.text = text
    }

    /**
     * Blank input is ignored. This writes to the same view as setShareTips, so whichever is called
     * last wins.
     */
    fun setUpdateTime(time: String?) {
        if (time.isNullOrBlank()) return
        val title = ResourceUtils.getString(R.string.text_recent_update)
        val timeStr = DateUtils2.formatTimeMillis(DateUtils2.parseCalendar(time).timeInMillis)
        binding.tvShareTips.text = "$title：$timeStr"
    }

    /**
     * An inner class, so it can read mLimitShareUser, editMode and isOwner from the enclosing
     * view.
     */
    inner class WidgetShareUsersAdapter : RecyclerView.Adapter<WidgetShareUserViewHolder>() {
        val items: MutableList<WidgetShareUserItem> = mutableListOf()
        var itemClickListener: ((Int, WidgetShareUserItem) -> Unit)? = null
        var dataChangedListener: ((List<WidgetShareUserItem>) -> Unit)? = null

        /**
         * Unlike setItems, this does not call dataChangedListener.
         */
        fun addItem(item: WidgetShareUserItem) {
            items.add(item)
            notifyItemInserted(items.size - 1)
        }

        fun getItemAt(position: Int): WidgetShareUserItem? = items.getOrNull(position)

        fun replaceItem(index: Int, item: WidgetShareUserItem) {
            if (index !in items.indices) return
            items[index] = item
            notifyItemChanged(index)
        }

        /**
         * With the limit on, removing the only item turns it into an add placeholder, so one slot
         * always stays.
         */
        fun removeItem(position: Int) {
            if (position !in items.indices) return
            if (mLimitShareUser && items.size == 1) {
                items[position] = WidgetShareUserItem()
                notifyItemChanged(position)
            } else {
                items.removeAt(position)
                notifyItemRemoved(position)
            }
        }

        /**
         * Removes only the first matching user that is still in Select status.
         */
        fun removeUserShare(item: UserInfo) {
            for ((index, value) in items.withIndex()) {
                val isTargetUser = item.userNumber == value.shareUser?.user?.userNumber
                if (isTargetUser && value.shareUser?.shareStatus == ShareStatus.Select) {
                    removeItem(index)
                    break
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(items: List<WidgetShareUserItem>) {
            // This trims the caller's own list when it is mutable. Example: with the limit on,
            // [add, A, B] becomes [A, B] in both lists.
            if (mLimitShareUser && items.size > 1 && items is MutableList) {
                items.removeAt(0)
            }
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
            // The listener receives the list after any trimming.
            dataChangedListener?.invoke(items)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetShareUserViewHolder {
            val binding = LayoutShareUserItemViewBinding.inflate(parent.getInflater(), parent, false)
            val holder = WidgetShareUserViewHolder(binding)
            binding.root.setOnClickListener(DebouncedClickListener {
                // A holder with no adapter position yields null from getItemAt, so the click is
                // ignored.
                val position = holder.bindingAdapterPosition
                val item = getItemAt(position)
                if (item != null) {
                    // In edit mode with the limit on, an owner tapping a Waiting user only gets a
                    // toast.
                    if (editMode && mLimitShareUser && item.shareUser != null) {
                        val shareUser = item.shareUser
                        if (shareUser?.shareStatus == ShareStatus.Waiting && isOwner()) {
                            ToastHelper.show(ResourceUtils.getString(R.string.text_only_invite_one))
                            return@DebouncedClickListener
                        }
                    }
                    itemClickListener?.invoke(position, item)
                }
            })
            return holder
        }

        override fun onBindViewHolder(holder: WidgetShareUserViewHolder, position: Int) {
            val item = getItemAt(position) ?: return
            val binding = holder.binding
            val shareUser = item.shareUser
            // Items with no share user are drawn as the add button: the avatar is cleared and the
            // name shows the add text.
            if (shareUser == null) {
                binding.backgroundView.visibility = View.VISIBLE
                binding.addIcon.visibility = View.VISIBLE
                binding.avatarImage.visibility = View.GONE
                binding.shadowView.visibility = View.GONE
                binding.sandClockIcon.visibility = View.GONE

                binding.avatarImage.setImageDrawable(null)
                binding.avatarImage.clearImage()

                binding.nameText.text = ResourceUtils.getString(R.string.text_add)
            } else {
                binding.backgroundView.visibility = View.GONE
                binding.addIcon.visibility = View.GONE
                binding.avatarImage.visibility = View.VISIBLE
                binding.avatarImage.loadImage(
                    url = shareUser.user.avatarURL,
                    size = ImageSize.L,
                    cornerType = CornerType.ALL
                )
                binding.nameText.text = shareUser.user.nickname ?: ""
                // Select and Waiting users get the shadow and hourglass overlay. Success users do
                // not.
                if (shareUser.shareStatus == ShareStatus.Success) {
                    binding.shadowView.visibility = View.GONE
                    binding.sandClockIcon.visibility = View.GONE
                } else {
                    binding.shadowView.visibility = View.VISIBLE
                    binding.sandClockIcon.visibility = View.VISIBLE
                }
            }
        }
    }

    inner class WidgetShareUserViewHolder(val binding: LayoutShareUserItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface ShareUserCallback {
        fun onShareUsersChanged(users: List<ShareUser>)
    }

    /**
     * A null shareUser marks the add placeholder everywhere in this view.
     */
    data class WidgetShareUserItem(
        var shareUser: ShareUser? = null
    )
}

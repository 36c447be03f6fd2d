/*
 * Gathers popup items from the friends API into a queue and shows them as dialogs on the given
 * FragmentManager, one at a time. An account change or one of two push actions starts a fetch,
 * which first calls cancelIfActive on the previous fetch job. The fetch appends the new lists
 * after any items still pending, removes duplicates and then drains the queue. Draining shows the
 * head item and hands each dialog a reference to drainNext as its dismissal callback, so the next
 * popup opens only after the current one closes. The bus and account observers are registered in
 * the owner's onCreate and removed in its onDestroy.
 */
package com.melvilia.ala.ui.main.task

import app.account.AccountInfo
import app.account.UserInfoListener
import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.garnera.base.utils.ext.cancelIfActive
import app.common2.fromJson
import app.common2.toJson
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.main.floating.IncubateEggWindow
import com.melvilia.ala.ui.main.friends.InviteKeepPetDialogFragment
import com.melvilia.ala.ui.main.tab.dialog.CommonInvitationDialogFragment
import com.melvilia.ala.ui.main.tab.dialog.CongratsObtainDialogFragment
import com.melvilia.ala.ui.pet.dialog.InviteCoPetDialogFragment
import com.melvilia.ala.ui.pet.model.CongratsObtain
import com.melvilia.ala.ui.pet.model.FriendAddFinishConfirm
import com.melvilia.ala.ui.pet.model.Invitation
import com.melvilia.ala.ui.pet.model.InviteAdoptionPet
import com.melvilia.ala.ui.pet.model.ShareWidgetItem
import com.melvilia.ala.ui.widgets.ui.edit.dialog.FinishAddFriendsDialogFragment
import com.melvilia.ala.ui.widgets.ui.edit.dialog.ShareWidgetInviteDialogFragment
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.account.Egg
import com.belrovio.account.SimpleUserInfo
import com.belrovio.account.UserInfo
import com.belrovio.push.misc.NotificationMessage
import app.friends.FriendsApi
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger
import app.push.NotificationMessageBus
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.notification.NotificationAction
import app.pet.api.toSimpleCongratsObtain
import app.scheme.SchemeHandler

/**
 * fm hosts every dialog, and lifecycleOwner supplies both the coroutine scope for fetches and the
 * lifecycle state checked before any dialog is shown.
 */
class TaskApplyManager(
    private val fm: FragmentManager,
    private val lifecycleOwner: LifecycleOwner
) {
    private val api = RetrofitHolder.createService(FriendsApi::class.java)

    /**
     * Holds mixed popup models in display order; drainNext removes index 0, so items merged
     * earlier are shown first.
     */
    private val pendingItems = CopyOnWriteArrayList<Any>()
    /**
     * Set to true when the first item is shown and cleared only once drainNext finds the queue
     * empty, so a second drainQueue call cannot open dialogs alongside the running chain.
     */
    private var popupShowing = false
    private var fetchJob: Job? = null

    /**
     * Runs only from drainNext's empty branch, which is reached after a dismissal, because
     * drainQueue returns early on an empty queue.
     */
    var queueEmptyCallback: (() -> Unit)? = null
    /**
     * Forwarded from the share-widget dialog.
     */
    var viewRectCallback: ((View, Rect) -> Unit)? = null

    /**
     * Registered with observeForever, so it is not bound to any lifecycle and has to be removed by
     * hand in onDestroy.
     */
    private val observer = Observer<NotificationMessage> { message ->
        onWidgetMessage(message)
    }

    private val accountListener = object : UserInfoListener {
        override fun onUserInfoChanged(userInfo: UserInfo) {
            super.onUserInfoChanged(userInfo)
            // Items queued for the previous account are dropped before the refetch, so they are
            // never merged into the new user's queue.
            pendingItems.clear()
            fetchPopups(lifecycleOwner.lifecycleScope)
        }
    }

    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                NotificationMessageBus.messageData.observeForever(observer)
                AccountInfo.addAccountObserver(accountListener)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                NotificationMessageBus.messageData.removeObserver(observer)
                AccountInfo.removeAccountObserver(accountListener)
            }
        })
    }

    /**
     * Only these two actions start a refetch; every other action is ignored.
     */
    private fun onWidgetMessage(message: NotificationMessage) {
        when (message.action) {
            NotificationAction.WidgetSharedInvitation -> {
                fetchPopups(lifecycleOwner.lifecycleScope)
            }

            NotificationAction.PopupUpdated -> {
                fetchPopups(lifecycleOwner.lifecycleScope)
            }

            else -> {}
        }
    }

    /**
     * True from CREATED through RESUMED, and false while INITIALIZED or once DESTROYED.
     */
    fun isLifecycleReady(): Boolean {
        return lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
    }

    /**
     * Returns null on success and the converted error otherwise; there is no withContext here, so
     * the call runs on the caller's dispatcher.
     */
    suspend fun verifyInviteCode(inviteCode: String): ApiErrorInfo? {
        val response = api.verifyInviteCode(
            mapOf<String, String>(
                "inviteCode" to inviteCode
            )
        )
        if (response.isError) {
            return response.toApiErrorInfo()
        }
        return null
    }

    fun fetchPopups(coroutineScope: CoroutineScope) {
        fetchJob?.cancelIfActive()
        fetchJob = null

        // Launched in the given scope, so cancelling that scope also stops the fetch before it
        // reaches the queue.
        fetchJob = coroutineScope.launch {
            Logger.debug("tag_congrats", "pop-ups start")
            StatisticsCenter.logEvent(
                "popups_service_status",
                mapOf(
                    "status" to "prepare",
                    "hasShowData" to false,
                    "isFirstLaunch" to AccountInfo.isTipsShown()
                ),
                true
            )
            // Only the network call moves to the IO dispatcher; the merge and drainQueue resume on
            // the scope's original dispatcher.
            val response = withContext(Dispatchers.IO) { api.getWidgetPopups() }
            val result = response.valueOrNull
            // On failure the existing queue is left as it is and drainQueue is not called.
            if (!response.isSuccess || result == null) {
                Logger.warn("tag_congrats", "pop-ups fail: ${response.toApiErrorInfo()}")
                StatisticsCenter.logEvent(
                    "popups_service_status",
                    mapOf(
                        "status" to "failed",
                        "hasShowData" to false,
                        "isFirstLaunch" to AccountInfo.isTipsShown()
                    ),
                    true
                )
                return@launch
            }

            val congratsObtainsList: List<CongratsObtain>? = result.congratsObtainsList
            val friendAddFinishConfirmsList: List<FriendAddFinishConfirm>? =
                result.friendAddFinishConfirmsList
            val shareWidgetConfirms: List<ShareWidgetItem>? = result.shareWidgetConfirmsList
            val inviteAdoptionPetsList: List<InviteAdoptionPet>? = result.inviteAdoptionPetsList
            val invitedCoPetInfosList: List<SimpleUserInfo>? = result.invitedCoPetInfosList
            val inviteList: List<Invitation>? = result.inviteListItems
            Logger.debug("tag_congrats", "pop-ups success: $result")
            // hasShowData reflects only the congrats list, not the other five lists.
            StatisticsCenter.logEvent(
                "popups_service_status",
                mapOf(
                    "status" to "success",
                    "hasShowData" to !congratsObtainsList.isNullOrEmpty(),
                    "isFirstLaunch" to AccountInfo.isTipsShown()
                ),
                true
            )

            // Pending items come first and the fetched lists follow in a fixed order: congrats,
            // friend-add confirms, share widgets, adoption invites, co-pet invites, then
            // invitations.
            val temp = ArrayList<Any>(pendingItems)

            if (!congratsObtainsList.isNullOrEmpty()) temp.addAll(congratsObtainsList)
            if (!friendAddFinishConfirmsList.isNullOrEmpty()) temp.addAll(
                friendAddFinishConfirmsList
            )
            if (!shareWidgetConfirms.isNullOrEmpty()) temp.addAll(shareWidgetConfirms)
            if (!inviteAdoptionPetsList.isNullOrEmpty()) temp.addAll(inviteAdoptionPetsList)
            if (!invitedCoPetInfosList.isNullOrEmpty()) temp.addAll(invitedCoPetInfosList)
            if (!inviteList.isNullOrEmpty()) temp.addAll(inviteList)

            pendingItems.clear()
            // distinct keeps the first occurrence by equals; with pending [A] and fetched congrats
            // [B, A], the queue becomes [A, B].
            pendingItems.addAll(temp.distinct())

            // If a dialog is already open, drainQueue returns, and the new items are shown later
            // because drainNext reads pendingItems live on each dismissal.
            drainQueue()
        }
    }

    // Shows the queued popups one at a time; each dialog's dismissal shows the next one.
    private fun drainQueue() {
        if (!isLifecycleReady()) return
        if (popupShowing) return
        if (pendingItems.isEmpty()) return

        // Takes the head item, or ends the chain when the queue is empty; each show function
        // receives ::drainNext so that dismissing a dialog advances the queue.
        fun drainNext() {
            if (pendingItems.size > 0) {
                popupShowing = true
                val item = pendingItems.removeAt(0)
                Logger.debug("tag_congrats", "show item=$item")
                when (item) {
                    is FriendAddFinishConfirm -> showFinishAddFriends(
                        fm,
                        item,
                        ::drainNext
                    )

                    is ShareWidgetItem -> showShareWidgetInvite(fm, item, ::drainNext)
                    is InviteAdoptionPet -> showInviteKeepPet(fm, item, ::drainNext)
                    is SimpleUserInfo -> showInviteCoPet(fm, item, ::drainNext)
                    is CongratsObtain -> showCongratsObtain(fm, item, ::drainNext)
                    is Invitation -> showInvitation(fm, item, ::drainNext)
                }
            } else {
                // The callback runs while popupShowing is still true, so a drainQueue call made
                // from inside it returns early.
                queueEmptyCallback?.invoke()
                popupShowing = false
            }
        }
        drainNext()
    }

    private fun showInviteKeepPet(
        fragmentManager: FragmentManager,
        item: InviteAdoptionPet?,
        onDismiss: () -> Unit,
    ) {
        if (!isLifecycleReady()) return
        // An invite with no user is skipped by calling onDismiss directly, which moves on to the
        // next item in the same call.
        if (item?.user == null) {
            onDismiss()
        } else {
            val fragment =
                InviteKeepPetDialogFragment.show(
                    fragmentManager,
                    item
                )
            // Confirming only opens the keep-pet scheme; the queue advances through
            // dismissCallback.
            fragment.confirmCallback = {
                SchemeHandler.openKeepPet()
            }
            fragment.dismissCallback = {
                onDismiss()
            }
        }
    }

    private fun showInviteCoPet(
        fragmentManager: FragmentManager,
        friend: SimpleUserInfo,
        onDismiss: () -> Unit
    ) {
        if (!isLifecycleReady()) return

        // The trailing lambda is the hook that advances the queue for the co-pet invite.
        InviteCoPetDialogFragment.show(fragmentManager, friend) {
            onDismiss()
        }
    }

    private fun showFinishAddFriends(
        fragmentManager: FragmentManager,
        item: FriendAddFinishConfirm,
        onDismiss: () -> Unit
    ) {
        if (!isLifecycleReady()) return
        // The dialog is shown by newInstance, and the queue advances through its
        // onDismissCallback.
        FinishAddFriendsDialogFragment.newInstance(
            fragmentManager, item
        ).onDismissCallback = {
            onDismiss()
        }
    }

    private fun showShareWidgetInvite(
        fragmentManager: FragmentManager,
        item: ShareWidgetItem?,
        onDismiss: () -> Unit
    ) {
        if (!isLifecycleReady()) return
        val widget = item?.widgetInfo
        val user = widget?.widgetShare?.ownerUser
        // A share item without widget info or an owner user is skipped straight to the next item.
        if (widget == null || user == null) {
            onDismiss()
        } else {
            val fragment = ShareWidgetInviteDialogFragment.show(
                fragmentManager, user, widget
            )
            fragment.viewRectCallback = { view, rect ->
                viewRectCallback?.invoke(view, rect)
            }
            fragment.onDismissCallback = {
                onDismiss()
            }
        }
    }

    private fun showCongratsObtain(
        fragmentManager: FragmentManager,
        item: CongratsObtain,
        onDismiss: () -> Unit
    ) {
        if (!isLifecycleReady()) {
            Logger.warn("tag_congrats", "showCongratsObtain cancel: $item")
            return
        }

        Logger.debug("tag_congrats", "showCongratsObtain start: $item")
        val entryObtain = item.toSimpleCongratsObtain()
        // A null isCloseable is treated as false.
        val isCloseable = item.isCloseable ?: false
        val fragment =
            CongratsObtainDialogFragment.show(fragmentManager, entryObtain, isCloseable)
        // Egg items start incubation and then open the brood page for that egg's number; every
        // other type hands a non-blank clickAction to SchemeHandler as a URI.
        fragment.startListener = {
            if (item.dataType == "egg") {
                // dataValue is turned back into JSON and parsed as an Egg; if parsing yields
                // null, the start action does nothing.
                val json = item.dataValue.toJson()
                val egg = json.fromJson<Egg>()
                if (egg != null) {
                    IncubateEggWindow.startIncubate(fragmentManager, egg, true) {
                        IncubateEggWindow.openBroodPage(egg.eggNumber)
                    }
                }
            } else {
                // A null clickAction becomes an empty string, so both null and blank actions do
                // nothing.
                val s = item.clickAction.orEmpty()
                if (s.isNotBlank()) {
                    val uri = Uri.parse(s)
                    SchemeHandler.handle(uri)
                }
            }
        }
        fragment.dismissListener = { onDismiss() }
    }

    private fun showInvitation(
        fragmentManager: FragmentManager,
        item: Invitation,
        onDismiss: () -> Unit
    ) {
        if (!isLifecycleReady()) {
            Logger.warn("tag_congrats", "showInvitation cancel: $item")
            return
        }

        Logger.debug("tag_congrats", "showInvitation start: $item")
        val fragment =
            CommonInvitationDialogFragment.show(fragmentManager, item)
        // The action runs only for a registered user with a non-blank clickAction; otherwise it is
        // just logged.
        fragment.confirmCallback = {
            val s = item.clickAction
            if (AccountInfo.isRegisteredUser() && !s.isNullOrBlank()) {
                SchemeHandler.handle(Uri.parse(s))
            } else {
                Logger.debug("tag_congrats", "showInvitation onConfirmCallback action=$s")
            }
        }
        // Dismissing the dialog advances the queue, whether or not confirm ran.
        fragment.dismissCallback = { onDismiss() }
    }
}

package com.melvilia.ala.ui.main.task

import app.account.AccountInfo
import app.account.UserInfoListener
import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import api.PopUpsService
import app.foundation.appInfo
import com.garnera.base.dialog.SystemDialogFragment
import com.garnera.base.utils.ext.isLifecycleDestroyed
import com.garnera.res.R
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.main.friends.InviteKeepPetDialogFragment
import com.melvilia.ala.ui.main.tab.dialog.CommonInvitationDialogFragment
import com.melvilia.ala.ui.main.tab.dialog.CongratsObtainDialogFragment
import com.melvilia.ala.ui.pet.dialog.InviteCoPetDialogFragment
import com.melvilia.ala.ui.pet.model.CongratsObtain
import com.melvilia.ala.ui.pet.model.FriendAddFinishConfirm
import com.melvilia.ala.ui.pet.model.InformationItem
import com.melvilia.ala.ui.pet.model.Invitation
import com.melvilia.ala.ui.pet.model.InviteAdoptionPet
import com.melvilia.ala.ui.pet.model.ShareWidgetItem
import com.melvilia.ala.ui.widgets.EggAdoptionDialogFragment
import com.melvilia.ala.ui.widgets.EggIncubatingDialogFragment
import com.melvilia.ala.ui.widgets.ui.edit.dialog.FinishAddFriendsDialogFragment
import com.melvilia.ala.ui.widgets.ui.edit.dialog.ShareWidgetInviteDialogFragment
import com.squareup.moshi.Types
import com.belrovio.account.Egg
import com.belrovio.account.SimpleUserInfo
import com.belrovio.account.UserInfo
import com.belrovio.push.misc.NotificationMessage
import enums.EggStage
import json.JsonUtil
import events.AppEventHub
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger
import messaging.NotificationCenter
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.notification.NotificationAction
import router.Router
import storage.PopUpsStore
import toast.ToastHelper

object PopUpsManager : LifecycleEventObserver {

    private var activityRef: WeakReference<FragmentActivity>? = null

    private fun onNotification(it: NotificationMessage) {
        when (it.action) {
            // Only these two actions trigger a refetch. All other notifications are ignored.
            NotificationAction.WidgetSharedInvitation,
            NotificationAction.PopupUpdated -> {
                fetch()
            }

            else -> {
            }
        }
    }

    private fun showInviteAdoption(item: InviteAdoptionPet) {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        // Without a keepPet the item is skipped and the queue moves on.
        if (item.keepPet == null) return showNext()
        InviteKeepPetDialogFragment.newInstance(activity.supportFragmentManager, item).apply {
            onConfirm = { Router.reset() }
            onDismiss = { showNext() }
        }
    }

    /**
     * Each dialog's dismiss callback calls this again, so one call drains the queue one dialog at
     * a time. isShowing is set before dispatch so tryShowNext stays out while a dialog is open.
     */
    private fun showNext() {
        if (pendingQueue.size > 0) {
            isShowing.set(true)
            val item = pendingQueue.removeAt(0)
            Logger.info(TAG_CONGRATS, "show item=$item")
            when (item) {
                is FriendAddFinishConfirm -> showFriendAddFinish(item)
                is ShareWidgetItem -> showShareWidgetInvite(item)
                is InviteAdoptionPet -> showInviteAdoption(item)
                is SimpleUserInfo -> showInviteCoPet(item)
                is CongratsObtain -> showCongratsObtain(item)
                is Invitation -> showInvitation(item)
                is InformationItem -> showInformation(item)
                is Egg -> showEgg(item)
                else -> showNext()
            }
        } else {
            // The empty-queue callback runs while isShowing is still true and is cleared only
            // afterwards.
            onQueueEmpty?.invoke()
            isShowing.set(false)
        }
    }

    private fun showShareWidgetInvite(widget: ShareWidgetItem) {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        val widgetInfo = widget.widgetInfo
        val userInfo = widgetInfo?.widgetShare?.userInfo
        // Without both widget info and its share user, nothing is shown and the queue moves on.
        if (widgetInfo == null || userInfo == null) return showNext()
        ShareWidgetInviteDialogFragment.newInstance(
            activity.supportFragmentManager,
            userInfo,
            widgetInfo,
        ).apply {
            // This forwards to onViewRect as it is set when the callback fires, not when the
            // dialog was created.
            viewRectCallback = { view, rect -> onViewRect?.invoke(view, rect) }
            onDismiss = { showNext() }
        }
    }

    /**
     * Null means the code was accepted. Otherwise the failure's error info is returned.
     */
    suspend fun verifyInviteCode(inviteCode: String): ApiErrorInfo? {
        val params = mapOf("inviteCode" to inviteCode)
        val resp = service.verifyInviteCode(params)
        if (resp.isFailure()) {
            return resp.toApiErrorInfo()
        }
        return null
    }

    fun bindActivity(activity: FragmentActivity) {
        // A weak reference keeps this singleton from holding the activity. A later bind replaces
        // the earlier one.
        this.activityRef = WeakReference(activity)
        activity.lifecycle.addObserver(this)
    }

    fun fetch() {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        val scope = activity.lifecycleScope
        scope.launch {
            Logger.info(TAG_CONGRATS, "pop-ups start")
            // Only the network call runs on IO. Queue updates and dialogs stay on the activity's
            // main scope.
            val result = withContext(Dispatchers.IO) { service.fetchPopups() }
            val popups = result.data()
            if (result.isSuccess() && popups != null) {
                val congratsObtains = popups.congratsObtains ?: emptyList()
                val inviterInfo = popups.invitations ?: emptyList()
                val informations = popups.informations ?: emptyList()
                val finishConfirms = popups.friendAddFinishes ?: emptyList()
                val shareWidgets = popups.shareWidgets ?: emptyList()
                val inviteAdoptions = popups.inviteAdoptions ?: emptyList()
                Logger.info(TAG_CONGRATS, "pop-ups success: $popups")
                // Items already queued go first, then server lists in this fixed order. distinct()
                // keeps the first equal copy, so a queued item keeps its place. Queue [A, B] plus
                // server [B, C] gives [A, B, C].
                val temp = ArrayList<Any>(pendingQueue)
                if (congratsObtains.isNotEmpty()) {
                    temp.addAll(congratsObtains)
                }
                if (inviterInfo.isNotEmpty()) {
                    temp.addAll(inviterInfo)
                }
                if (informations.isNotEmpty()) {
                    temp.addAll(informations)
                }
                if (finishConfirms.isNotEmpty()) {
                    temp.addAll(finishConfirms)
                }
                if (shareWidgets.isNotEmpty()) {
                    temp.addAll(shareWidgets)
                }
                if (inviteAdoptions.isNotEmpty()) {
                    temp.addAll(inviteAdoptions)
                }
                pendingQueue.clear()
                pendingQueue.addAll(temp.distinct())
                // This has no effect while a dialog is showing. The running showNext chain picks
                // up the new items.
                tryShowNext()
            } else {
                Logger.warn(TAG_CONGRATS, "pop-ups fail: ${result.toApiErrorInfo()}")
            }
        }
    }

    var onViewRect: (View.(Rect) -> Unit)? = null

    var onQueueEmpty: (() -> Unit)? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // observeForever is not tied to any lifecycle. Both registrations must be undone
                // on ON_DESTROY, or this singleton keeps receiving events.
                NotificationCenter.notifications().observeForever(notificationObserver)
                AccountInfo.addAccountObserver(userInfoListener)
            }

            Lifecycle.Event.ON_DESTROY -> {
                NotificationCenter.notifications().removeObserver(notificationObserver)
                AccountInfo.removeAccountObserver(userInfoListener)
                // Detaching here lets a later bindActivity register again cleanly.
                source.lifecycle.removeObserver(this)
            }

            else -> {
            }
        }
    }

    private suspend fun mergeCongratsObtains(serverData: List<CongratsObtain>?): List<CongratsObtain> =
        withContext(Dispatchers.IO) {
            Logger.info(TAG_CONGRATS, "mergeCongratsObtains start: serverData=$serverData")
            val result = ArrayList<CongratsObtain>()
            if (serverData != null) {
                result.addAll(serverData)
            }
            // The cached list is read and rewritten only once until the refresh event resets the
            // guard. Later calls return just the server data.
            if (mergeGuard.compareAndSet(false, true)) {
                val json = PopUpsStore.congratsObtainsJson()
                val cached: List<CongratsObtain>? = if (json != null && !json.isBlank()) {
                    try {
                        val type = Types.newParameterizedType(List::class.java, CongratsObtain::class.java)
                        JsonUtil.moshi().adapter<List<CongratsObtain>>(type).fromJson(json)
                    } catch (e: Exception) {
                        Logger.error("JsonUtil", "fromJsonWithListType parse failed!!!", e)
                        null
                    }
                } else {
                    null
                }
                if (cached != null) {
                    // Cached entries are appended after the server entries. The stored JSON then
                    // holds both.
                    result.addAll(cached)
                }
                var newJson: String? = null
                try {
                    newJson = JsonUtil.moshi().adapter(List::class.java).toJson(result)
                } catch (e: Exception) {
                    Logger.error("JsonUtil", "toJson parse failed!!!", e)
                }
                PopUpsStore.saveCongratsObtainsJson(newJson)
            }
            Logger.info(TAG_CONGRATS, "mergeCongratsObtains finish: result=$result")
            result
        }

    private fun tryShowNext() {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        if (isShowing.get()) return
        if (pendingQueue.isEmpty()) return
        showNext()
    }

    private fun showInviteCoPet(item: SimpleUserInfo) {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        InviteCoPetDialogFragment.show(activity.supportFragmentManager, item) {
            showNext()
        }
    }

    private fun showCongratsObtain(item: CongratsObtain) {
        val activity = activityRef?.get()
        if (activity == null || activity.isLifecycleDestroyed) {
            Logger.warn(TAG_CONGRATS, "showCongratsObtain cancel: $item")
            return
        }
        Logger.info(TAG_CONGRATS, "showCongratsObtain start: $item")
        // A null confirmable is treated as false.
        val confirmable = item.confirmable ?: false
        CongratsObtainDialogFragment.newInstance(
            activity.supportFragmentManager,
            item,
            confirmable,
        ).apply {
            onConfirm = {
                val clickAction = item.clickAction?.takeUnless { it.isEmpty() }.orEmpty()
                Logger.info(TAG_CONGRATS, "click clickAction=$clickAction")
                if (clickAction.isNotBlank()) {
                    val uri = Uri.parse(clickAction)
                    Router.open(uri)
                }
                consumeCongratsObtain(activity, item)
            }
            onDismiss = { showNext() }
        }
    }

    private fun consumeCongratsObtain(activity: FragmentActivity, target: CongratsObtain) {
        // This runs on the IO dispatcher in the activity's scope, so it stops if the activity is
        // destroyed first.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            Logger.info(TAG_CONGRATS, "consumeCongratsObtain start: target=$target")
            val json = PopUpsStore.congratsObtainsJson()
            val origin: List<CongratsObtain>? = if (json != null && !json.isBlank()) {
                try {
                    val type = Types.newParameterizedType(List::class.java, CongratsObtain::class.java)
                    JsonUtil.moshi().adapter<List<CongratsObtain>>(type).fromJson(json)
                } catch (e: Exception) {
                    Logger.error("JsonUtil", "fromJsonWithListType parse failed!!!", e)
                    null
                }
            } else {
                null
            }
            // Every stored entry with the target's id is removed. If nothing is stored or the JSON
            // fails to parse, newList is null and null is saved.
            val newList = origin?.filter {
                it.id != target.id
            }
            Logger.info(TAG_CONGRATS, "consumeCongratsObtain finish: newList=$newList")
            var newJson: String? = null
            if (newList != null) {
                try {
                    newJson = JsonUtil.moshi().adapter(List::class.java).toJson(newList)
                } catch (e: Exception) {
                    Logger.error("JsonUtil", "toJson parse failed!!!", e)
                }
            }
            PopUpsStore.saveCongratsObtainsJson(newJson)
        }
    }

    private fun showEgg(item: Egg) {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        // Only a Complete egg gets the adoption dialog. Every other stage gets the incubating
        // dialog.
        if (item.eggStage == EggStage.Complete) {
            val dialog = EggAdoptionDialogFragment.newInstance(
                activity.supportFragmentManager, item, false
            )
            dialog.setDismissCallback { showNext() }
        } else {
            val dialog = EggIncubatingDialogFragment.show(
                activity.supportFragmentManager, item
            )
            dialog.setDismissCallback { showNext() }
        }
    }

    private fun showFriendAddFinish(user: FriendAddFinishConfirm) {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        FinishAddFriendsDialogFragment.show(
            activity.supportFragmentManager, user
        ).setOnDismiss { showNext() }
    }

    private fun showInformation(item: InformationItem) {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        val dr = item
        SystemDialogFragment.newInstance(
            fragmentManager = activity.supportFragmentManager,
            title = dr.title,
            content = dr.content.orEmpty(),
            extra = dr.extra,
            onConfirmCallback = {
                val jumpUrl = dr.jumpUrl.orEmpty()
                val minVersion = dr.minVersion ?: -1
                if (jumpUrl.isNotBlank()) {
                    val cannotShow = appInfo.versionCode < minVersion
                    if (cannotShow) {
                        ToastHelper.show(R.string.toast_widget_not_supported)
                    } else {
                        Router.open(Uri.parse(jumpUrl))
                    }
                }
            },
            cancelable = false,
        ).setOnDismiss { showNext() }
    }

    private fun showInvitation(item: Invitation) {
        val activity = activityRef?.get()
        if (activity == null || activity.isLifecycleDestroyed) {
            Logger.warn(TAG_CONGRATS, "showInvitation cancel: $item")
            return
        }
        Logger.info(TAG_CONGRATS, "showInvitation start: $item")
        CommonInvitationDialogFragment.newInstance(
            activity.supportFragmentManager,
            item
        ).apply {
            onConfirm = {
                val action = item.action
                val isLogin = AccountInfo.isRegisteredUser()
                if (isLogin && !action.isNullOrBlank()) {
                    Router.open(Uri.parse(action))
                } else {
                    Logger.info(TAG_CONGRATS, "showInvitation onConfirmCallback action=$action")
                }
            }
            onDismiss = { showNext() }
        }
    }

    private const val TAG_CONGRATS = "tag_congrats"

    private val service by lazy { RetrofitHolder.createService(PopUpsService::class.java) }

    /**
     * The queue is changed from coroutines and dialog callbacks, so it is a copy-on-write list.
     */
    private val pendingQueue = CopyOnWriteArrayList<Any>()

    private val isShowing = AtomicBoolean(false)

    private val notificationObserver = Observer(::onNotification)

    private val userInfoListener = object : UserInfoListener {
        override fun onUserInfoChanged(userInfo: UserInfo) {
            // The queue is cleared first because fetch copies pendingQueue into the merged list.
            // Without it, items for the previous user would be shown again.
            pendingQueue.clear()
            fetch()
        }
    }

    // The locally cached congrats are merged only once until the refresh event resets the guards.
    private val mergeGuard = AtomicBoolean(false)
    private val consumeGuard = AtomicBoolean(false)

    init {
        // This observer is registered once for the life of the process and is never removed.
        AppEventHub.refreshEvent().observeForever {
            mergeGuard.set(false)
            consumeGuard.set(false)
        }
    }
}

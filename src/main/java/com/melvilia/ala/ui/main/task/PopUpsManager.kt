/*
 * Keeps a single queue of pop-up items for the attached activity and shows them as dialogs one at
 * a time. A server fetch in showNext fills the queue, and tryShowNext starts the chain when
 * nothing is showing. Each dialog's dismiss or confirm callback calls showNextItem to take the
 * next item. When the queue runs out, showNextItem runs the finish callback and clears the
 * isShowing flag. attach must run first, because every path reads the activity from activityRef
 * and stops when it is gone or destroyed. Notifications and account changes trigger a new fetch.
 */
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
import app.friends.FriendsApi
import app.pet.api.toSimpleCongratsObtain
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger
import app.push.NotificationMessageBus
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.notification.NotificationAction
import app.common.PrefStore
import app.scheme.SchemeHandler
import toast.ToastHelper

/**
 * It observes the attached activity's lifecycle so the notification and account observers live
 * only from ON_CREATE to ON_DESTROY.
 */
object PopUpsManager : LifecycleEventObserver {

    /**
     * The activity is held weakly so this singleton does not keep it alive; every show method
     * reads it again and stops when it is cleared.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null

    /**
     * Only the widget-share-invitation and popup-updated actions trigger a new fetch; every other
     * action is ignored.
     */
    private fun onNotification(it: NotificationMessage) {
        when (it.action) {
            NotificationAction.WidgetSharedInvitation,
            NotificationAction.PopupUpdated -> {
                showNext()
            }

            else -> {
            }
        }
    }

    /**
     * Confirming opens the keep-pet screen and dismissing advances the queue, so both paths end
     * with the next item.
     */
    private fun showInviteAdoption(item: InviteAdoptionPet) {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        // Without an inviting user the item is skipped and the queue moves on.
        if (item.user == null) return showNextItem()
        InviteKeepPetDialogFragment.show(activity.supportFragmentManager, item).apply {
            confirmCallback = { SchemeHandler.openKeepPet() }
            dismissCallback = { showNextItem() }
        }
    }

    /**
     * Items come out in FIFO order through removeAt(0). Each show method must end by calling back
     * here, or the chain stops with isShowing still true. For example, a queue of [Egg,
     * Invitation] shows the egg dialog first, and its dismissCallback then shows the invitation.
     */
    private fun showNextItem() {
        if (pendingQueue.size > 0) {
            val activity = activityRef?.get()
            // Clearing the flag lets a later tryShowNext restart the chain; the item stays queued
            // because removeAt has not run yet.
            if (activity == null || activity.isLifecycleDestroyed) return isShowing.set(false)
            // The flag is set before any dialog opens, so a tryShowNext from a concurrent fetch
            // returns early instead of starting a second chain.
            isShowing.set(true)
            val item = pendingQueue.removeAt(0)
            Logger.info(TAG_CONGRATS, "show item=$item")
            // Types with no dialog fall to else and are skipped by recursing, so one unknown item
            // does not stall the queue.
            when (item) {
                is FriendAddFinishConfirm -> showFriendAddFinish(item)
                is ShareWidgetItem -> showShareWidgetInvite(item)
                is InviteAdoptionPet -> showInviteAdoption(item)
                is SimpleUserInfo -> showInviteCoPet(item)
                is CongratsObtain -> showCongratsObtain(item)
                is Invitation -> showInvitation(item)
                is InformationItem -> showInformation(item)
                is Egg -> showEgg(item)
                else -> showNextItem()
            }
        } else {
            // The finish callback runs each time the chain drains, before the flag is cleared.
            onQueueEmpty?.invoke()
            isShowing.set(false)
        }
    }

    /**
     * The owner user and widget info come from the nested widgetShare data; if either is missing
     * the item is skipped.
     */
    private fun showShareWidgetInvite(widget: ShareWidgetItem) {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        val widgetInfo = widget.widgetInfo
        val userInfo = widgetInfo?.widgetShare?.ownerUser
        if (widgetInfo == null || userInfo == null) return showNextItem()
        ShareWidgetInviteDialogFragment.show(
            activity.supportFragmentManager,
            userInfo,
            widgetInfo,
        ).apply {
            // The dialog's view and rect are forwarded to onViewRect; if no listener is set they
            // are dropped.
            viewRectCallback = { view, rect -> onViewRect?.invoke(view, rect) }
            onDismissCallback = { showNextItem() }
        }
    }

    /**
     * Returns null when the server accepts the invite code, and the converted error info when the
     * response is an error.
     */
    suspend fun acceptCoPetInvitation(inviteCode: String): ApiErrorInfo? {
        val params = mapOf("inviteCode" to inviteCode)
        val resp = service.verifyInviteCode(params)
        if (resp.isError) {
            return resp.toApiErrorInfo()
        }
        return null
    }

    /**
     * Adding the observer to an activity already past CREATED still delivers ON_CREATE, because
     * the lifecycle replays the events up to its current state, so attach can be called late.
     */
    fun attach(activity: FragmentActivity) {
        this.activityRef = WeakReference(activity)
        activity.lifecycle.addObserver(this)
    }

    /**
     * The fetch runs on the IO dispatcher. The rest of the coroutine runs back in lifecycleScope,
     * so it is cancelled with the activity and does not touch the queue after destroy.
     */
    fun showNext() {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        val scope = activity.lifecycleScope
        scope.launch {
            Logger.info(TAG_CONGRATS, "pop-ups start")
            val result = withContext(Dispatchers.IO) { service.getWidgetPopups() }
            val popups = result.valueOrNull
            // A failed request or a null body leaves the queue unchanged and only logs a warning.
            if (result.isSuccess() && popups != null) {
                val congratsObtains = popups.congratsObtainsList ?: emptyList()
                val inviterInfo = popups.inviteListItems ?: emptyList()
                val informations = popups.informationList ?: emptyList()
                val finishConfirms = popups.friendAddFinishConfirmsList ?: emptyList()
                val shareWidgets = popups.shareWidgetConfirmsList ?: emptyList()
                val inviteAdoptions = popups.inviteAdoptionPetsList ?: emptyList()
                Logger.info(TAG_CONGRATS, "pop-ups success: $popups")
                // The snapshot keeps items already waiting ahead of the new ones. The new ones are
                // appended in a fixed order: congrats, invites, information, friend-add confirms,
                // share widgets, then adoptions.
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
                // distinct keeps the first occurrence by equals. For example, a queue [A, B] plus
                // server congrats [B, C] gives temp [A, B, B, C], which becomes [A, B, C], so a
                // repeated server item is not shown twice while it is still waiting.
                pendingQueue.addAll(temp.distinct())
                // This has no effect while a dialog is showing. The running showNextItem chain picks
                // up the new items.
                tryShowNext()
            } else {
                Logger.warn(TAG_CONGRATS, "pop-ups fail: ${result.toApiErrorInfo()}")
            }
        }
    }

    /**
     * The receiver is the view reported by the share-widget dialog, and the argument is its rect.
     */
    var onViewRect: (View.(Rect) -> Unit)? = null

    /**
     * It can be set directly or through setOnPopUpsFinished; both write the same field.
     */
    var onQueueEmpty: (() -> Unit)? = null

    fun setOnPopUpsFinished(callback: (() -> Unit)?) {
        onQueueEmpty = callback
    }

    /**
     * Both observers are registered with observeForever-style calls that have no owner, so the
     * removals on ON_DESTROY are the only place they end.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                NotificationMessageBus.messageData.observeForever(notificationObserver)
                AccountInfo.addAccountObserver(userInfoListener)
            }

            Lifecycle.Event.ON_DESTROY -> {
                // The same notificationObserver instance must be passed here as was added on
                // ON_CREATE, which is why it is kept as a field.
                NotificationMessageBus.messageData.removeObserver(notificationObserver)
                AccountInfo.removeAccountObserver(userInfoListener)
                // Detaching here lets a later attach register again cleanly.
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
            if (mergeGuard.compareAndSet(false, true)) {
                val json = PrefStore.getString2(KEY_CONGRATS_OBTAINS)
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
                    result.addAll(cached)
                }
                var newJson: String? = null
                try {
                    newJson = JsonUtil.moshi().adapter(List::class.java).toJson(result)
                } catch (e: Exception) {
                    Logger.error("JsonUtil", "toJson parse failed!!!", e)
                }
                PrefStore.putValue(KEY_CONGRATS_OBTAINS, newJson)
            }
            Logger.info(TAG_CONGRATS, "mergeCongratsObtains finish: result=$result")
            result
        }

    /**
     * This is the only entry point that checks isShowing, so new items wait for the running chain
     * instead of opening a parallel dialog.
     */
    private fun tryShowNext() {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        if (isShowing.get()) return
        if (pendingQueue.isEmpty()) return
        showNextItem()
    }

    /**
     * The dialog's single callback advances the queue, so showInviteCoPet has no separate confirm
     * handling.
     */
    private fun showInviteCoPet(item: SimpleUserInfo) {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        InviteCoPetDialogFragment.show(activity.supportFragmentManager, item) {
            showNextItem()
        }
    }

    private fun showCongratsObtain(item: CongratsObtain) {
        val activity = activityRef?.get()
        if (activity == null || activity.isLifecycleDestroyed) {
            Logger.warn(TAG_CONGRATS, "showCongratsObtain cancel: $item")
            return
        }
        Logger.info(TAG_CONGRATS, "showCongratsObtain start: $item")
        // When the item does not say whether it can be closed, null counts as false.
        val confirmable = item.isCloseable ?: false
        CongratsObtainDialogFragment.show(
            activity.supportFragmentManager,
            item.toSimpleCongratsObtain(),
            confirmable,
        ).apply {
            // The start action opens the item's clickAction as a URI when it is not blank. Then it
            // removes the item from the stored congrats list, whether or not a URI was opened.
            startListener = {
                val clickAction = item.clickAction?.takeUnless { it.isEmpty() }.orEmpty()
                Logger.info(TAG_CONGRATS, "click clickAction=$clickAction")
                if (clickAction.isNotBlank()) {
                    val uri = Uri.parse(clickAction)
                    SchemeHandler.open(uri)
                }
                consumeCongratsObtain(activity, item)
            }
            // Only dismissal advances the queue, so pressing start does not skip ahead until the
            // dialog closes.
            dismissListener = { showNextItem() }
        }
    }

    /**
     * The preferences read, filter and write run on IO within the activity's scope, so they stop
     * if the activity is destroyed first.
     */
    private fun consumeCongratsObtain(activity: FragmentActivity, target: CongratsObtain) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            Logger.info(TAG_CONGRATS, "consumeCongratsObtain start: target=$target")
            val json = PrefStore.getString2(KEY_CONGRATS_OBTAINS)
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
            // Every stored entry equal to the target is removed. If nothing is stored or the JSON
            // fails to parse, newList is null and null is saved.
            val newList = origin?.filter {
                it != target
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
            // The stored value is overwritten even when newJson is null.
            PrefStore.putValue(KEY_CONGRATS_OBTAINS, newJson)
        }
    }

    /**
     * A complete egg gets the adoption dialog and any other stage gets the incubating dialog; both
     * advance the queue on dismiss.
     */
    private fun showEgg(item: Egg) {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        if (item.eggStage == EggStage.Complete) {
            val dialog = EggAdoptionDialogFragment.newInstance(
                activity.supportFragmentManager, item, false
            )
            dialog.dismissCallback = { showNextItem() }
        } else {
            val dialog = EggIncubatingDialogFragment.show(
                activity.supportFragmentManager, item
            )
            dialog.dismissCallback = { showNextItem() }
        }
    }

    /**
     * The friend-add confirm dialog only needs a dismiss hook to continue the chain.
     */
    private fun showFriendAddFinish(user: FriendAddFinishConfirm) {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        FinishAddFriendsDialogFragment.newInstance(
            activity.supportFragmentManager, user
        ).onDismissCallback = { showNextItem() }
    }

    /**
     * The dialog is not cancelable, so the chain moves on only through its cancel or confirm
     * callbacks, and both call showNextItem.
     */
    private fun showInformation(item: InformationItem) {
        val activity = activityRef?.get() ?: return
        if (activity.isLifecycleDestroyed) return
        val dr = item
        SystemDialogFragment.show(
            fm = activity.supportFragmentManager,
            title = dr.title,
            message = dr.contentText.orEmpty(),
            confirmText = dr.buttonText,
            onCancel = { showNextItem() },
            onConfirm = {
                val jumpUrl = dr.clickAction.orEmpty()
                val minVersion = dr.androidMinimumVersion ?: -1
                if (jumpUrl.isNotBlank()) {
                    // A missing minimum version becomes -1, so any version code passes. With a
                    // minimum of 120 and a version code of 115, a toast appears instead of the
                    // link, and the queue still advances.
                    val cannotShow = appInfo.versionCode < minVersion
                    if (cannotShow) {
                        ToastHelper.show(R.string.toast_widget_not_supported)
                    } else {
                        SchemeHandler.open(Uri.parse(jumpUrl))
                    }
                }
                showNextItem()
            },
            cancelable = false,
        )
    }

    /**
     * Confirming opens the action only for a registered user with a non-blank action; otherwise it
     * just logs.
     */
    private fun showInvitation(item: Invitation) {
        val activity = activityRef?.get()
        if (activity == null || activity.isLifecycleDestroyed) {
            Logger.warn(TAG_CONGRATS, "showInvitation cancel: $item")
            return
        }
        Logger.info(TAG_CONGRATS, "showInvitation start: $item")
        CommonInvitationDialogFragment.show(
            activity.supportFragmentManager,
            item
        ).apply {
            confirmCallback = {
                val action = item.clickAction
                val isLogin = AccountInfo.isRegisteredUser()
                if (isLogin && !action.isNullOrBlank()) {
                    SchemeHandler.open(Uri.parse(action))
                } else {
                    Logger.info(TAG_CONGRATS, "showInvitation onConfirmCallback action=$action")
                }
            }
            // Advancing is tied to dismissal alone, so a confirm without dismissal keeps this
            // dialog as the current item.
            dismissCallback = { showNextItem() }
        }
    }

    /**
     * The tag is shared by every log line about the pop-up queue, not only congrats.
     */
    private const val TAG_CONGRATS = "tag_congrats"

    /**
     * Preference key holding the JSON list of stored congrats items that consumeCongratsObtain
     * rewrites.
     */
    private const val KEY_CONGRATS_OBTAINS = "congrats_obtains"

    /**
     * The service is created on first use by showNext or acceptCoPetInvitation.
     */
    private val service by lazy { RetrofitHolder.createService(FriendsApi::class.java) }

    /**
     * Every write copies the backing array, so ArrayList(pendingQueue) in showNext gets a
     * consistent snapshot while items are removed by the chain.
     */
    private val pendingQueue = CopyOnWriteArrayList<Any>()

    /**
     * It is true from the moment showNextItem takes an item until the queue drains or the activity
     * is found gone.
     */
    private val isShowing = AtomicBoolean(false)

    /**
     * The observer is kept as one instance so removeObserver can match the one added on ON_CREATE.
     */
    private val notificationObserver = Observer(::onNotification)

    private val userInfoListener = object : UserInfoListener {
        override fun onUserInfoChanged(userInfo: UserInfo) {
            // The queue is cleared first because showNext copies pendingQueue into the merged list.
            // Without it, items for the previous user would be shown again.
            pendingQueue.clear()
            showNext()
        }
    }

    // The locally cached congrats are merged only once until the refresh event resets the guards.
    private val mergeGuard = AtomicBoolean(false)
    private val consumeGuard = AtomicBoolean(false)

    /**
     * It runs on first access of the object, and the refresh observer is never removed, so it
     * lasts as long as the process.
     */
    init {
        AppEventHub.refreshEvent().observeForever {
            mergeGuard.set(false)
            consumeGuard.set(false)
        }
    }
}

/*
 * Keeps app flags, timestamps, strings and per-user counters in one private SharedPreferences file
 * named by PREFS_NAME. Each property getter reads getPrefs() under a fixed key with its own
 * default, and each setter hands a single put call to applyEdit, which opens an editor, runs that
 * block and saves it. No value is cached in the object, so every read goes back to getPrefs() and
 * sees the latest saved value.
 */
package i1

import android.content.Context
import android.content.SharedPreferences
import app.foundation.getApplication
import com.belrovio.account.UserInfo

object AppPrefs {

    /**
     * Uses the application context rather than an activity context, so the object holds no
     * reference to any screen.
     */
    fun getAppContext(): Context = getApplication().applicationContext
    const val PREFS_NAME = "appdata"

    /**
     * Every Boolean flag here defaults to false until something sets it, unless its getter passes
     * true.
     */
    var isSecondaryPageImprAdded: Boolean
        get() = getPrefs().getBoolean("isSecondaryPageImprAdded", false)
        set(value) = applyEdit { putBoolean("isSecondaryPageImprAdded", value) }

    /**
     * Defaults to true, so a fresh install reads true until a caller stores false.
     */
    var isFirstOpen: Boolean
        get() = getPrefs().getBoolean("isFirstOpen", true)
        set(value) = applyEdit{ putBoolean("isFirstOpen", value) }

    /**
     * The notify switches default to true, so notifications count as enabled before the user
     * touches them.
     */
    var isNotifyAllSwitch: Boolean
        get() = getPrefs().getBoolean("notifyAllSwitch", true)
        set(value) = applyEdit{ putBoolean("notifyAllSwitch", value) }


    var isNotifyPetSwitch: Boolean
        get() = getPrefs().getBoolean("notifyPetSwitch", true)
        set(value) = applyEdit{ putBoolean("notifyPetSwitch", value) }

    var isNotifyCoinSwitch: Boolean
        get() = getPrefs().getBoolean("notifyCoinSwitch", true)
        set(value) = applyEdit{ putBoolean("notifyCoinSwitch", value) }


    //新的注册时间
    var registerTimeMs: Long
        get() = getPrefs().getLong("registerTimeMs", -1)
        set(value) = applyEdit{ putLong("registerTimeMs", value) }



    //新的打开App
    var firstOpenTimeMs: Long
        get() = getPrefs().getLong("firstOpenTimeMs", -1)
        set(value) = applyEdit{ putLong("firstOpenTimeMs", value) }


    // 存储"要求评论"弹框的 显示 时间
    var showAppReviewTimeMs: Long
        get() = getPrefs().getLong("showAppReviewTimeMs", -1)
        set(value) = applyEdit{ putLong("showAppReviewTimeMs", value) }


    // “要求评论” 里的 打开App
    var openAppTimeMsByAppReview: Long
        get() = getPrefs().getLong("openAppTimeMsByAppReview", -1)
        set(value) = applyEdit{ putLong("openAppTimeMsByAppReview", value) }

    /**
     * Defaults to false, so the tips read as not yet shown.
     */
    var isMoreAddFriendsTipsShown: Boolean
        get() = getPrefs().getBoolean("moreAddFriendsTipsShown", false)
        set(value) = applyEdit{ putBoolean("moreAddFriendsTipsShown", value) }


    // 是否出现了引导
    var isFirstNewGuide: Boolean
        get() = getPrefs().getBoolean("firstNewGuide", false)
        set(value) = applyEdit{ putBoolean("firstNewGuide", value) }

    // 宠物引导页是否已看完
    var isPetGuideShown: Boolean
        get() = getPrefs().getBoolean("petGuideShown", false)
        set(value) = applyEdit{ putBoolean("petGuideShown", value) }



    // “要求评论” 里， 判断是否共有宠物
    var isCoPetFlagByAppReview: Boolean
        get() = getPrefs().getBoolean("coPetFlagByAppReview", false)
        set(value) = applyEdit{ putBoolean("coPetFlagByAppReview", value) }

    // “要求评论” 里， 判断是否保存组件
    var isSaveWidgetFlagByAppReview: Boolean
        get() = getPrefs().getBoolean("saveWidgetFlagByAppReview", false)
        set(value) = applyEdit{ putBoolean("saveWidgetFlagByAppReview", value) }


    /**
     * String values default to null, so a null read means nothing was ever stored under that key.
     */
    var remindNotificationShownDay: String?
        get() = getPrefs().getString("remindNotificationShownDay", null)
        set(value) = applyEdit{ putString("remindNotificationShownDay", value) }


    var remindCoinNotificationShownDay: String?
        get() = getPrefs().getString("remindCoinNotificationShownDay", null)
        set(value) = applyEdit{ putString("remindCoinNotificationShownDay", value) }

    // 已自动提示过的终止共同领养合约
    var shownEndAdoptContract: String?
        get() = getPrefs().getString("shownEndAdoptContract", null)
        set(value) = applyEdit{ putString("shownEndAdoptContract", value) }



    /**
     * The Long day fields default to 0, unlike the millisecond time fields above, which default to
     * -1.
     */
    var closePetFloatyDay: Long
        get() = getPrefs().getLong("closePetFloatyDay", 0)
        set(value) = applyEdit { putLong("closePetFloatyDay", value) }


    var remindCoinNotEnough: Long
        get() = getPrefs().getLong("remindCoinNotEnough", 0)
        set(value) = applyEdit { putLong("remindCoinNotEnough", value) }



    var remindPlantNotificationShownDay: Long
        get() = getPrefs().getLong("remindPlantNotificationShownDay", 0)
        set(value) = applyEdit { putLong("remindPlantNotificationShownDay", value) }



    /**
     * The stored key is LAST_LOGIN_TYPE, which differs from the property name, so a rename must
     * keep that key to keep reading existing data.
     */
    var lastLoginType: String?
        get() = getPrefs().getString("LAST_LOGIN_TYPE", null)
        set(value) = applyEdit{ putString("LAST_LOGIN_TYPE", value) }


    var uuid: String?
        get() = getPrefs().getString("uuid", null)
        set(value) = applyEdit{ putString("uuid", value) }



    var inviteLink: String?
        get() = getPrefs().getString("inviteLink", null)
        set(value) = applyEdit{ putString("inviteLink", value) }


    /**
     * Stored under USER_TOKEN_RESP; the getter and setter only pass the String through and never
     * parse it.
     */
    var userTokenResp: String?
        get() = getPrefs().getString("USER_TOKEN_RESP", null)
        set(value) = applyEdit{ putString("USER_TOKEN_RESP", value) }



    /**
     * Defaults to true, so sound counts as on until a caller turns it off.
     */
    var isSoundOn: Boolean
        get() = getPrefs().getBoolean("isSoundOn", true)
        set(value) = applyEdit{ putBoolean("isSoundOn", value) }






    var isFirstNotificationRequest: Boolean
        get() = getPrefs().getBoolean("isFirstNotificationRequest", false)
        set(value) = applyEdit{ putBoolean("isFirstNotificationRequest", value) }



    // 是否开启前台服务的标志
    var isWidgetFgsEnabled: Boolean
        get() = getPrefs().getBoolean("isWidgetFGSEnabled", false)
        set(value) = applyEdit{ putBoolean("isWidgetFGSEnabled", value) }


    // 是否 不再提示 widget permission的标志
    var isWidgetPermissionNoReminders: Boolean
        get() = getPrefs().getBoolean("isWidgetPermissionNoReminders", false)
        set(value) = applyEdit{ putBoolean("isWidgetPermissionNoReminders", value) }


    var lastPendingContractNumber: String?
        get() = getPrefs().getString("lastPendingContractNumber", null)
        set(value) = applyEdit{ putString("lastPendingContractNumber", value) }


    /**
     * Called on every get and set, so the file name and MODE_PRIVATE are decided in this one
     * place.
     */
    fun getPrefs(): SharedPreferences =
        getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)


    var isEffectiveInteractionAdded: Boolean
        get() = getPrefs().getBoolean("isEffectiveInteractionAdded", false)
        set(value) = applyEdit{ putBoolean("isEffectiveInteractionAdded", value) }

    var isUserFissionEventAdded: Boolean
        get() = getPrefs().getBoolean("isUserFissionEventAdded", false)
        set(value) = applyEdit{ putBoolean("isUserFissionEventAdded", value) }

    var isNewUserRetentionEvent: Boolean
        get() = getPrefs().getBoolean("newUserRetentionEvent", false)
        set(value) = applyEdit{ putBoolean("newUserRetentionEvent", value) }

    var isNotifyCoPetSwitch: Boolean
        get() = getPrefs().getBoolean("notifyCoPetSwitch", true)
        set(value) = applyEdit{ putBoolean("notifyCoPetSwitch", value) }

    // 按用户记录的数值，未记录时为 WORK_COUNT_MAP_DEFAULT
    const val WORK_COUNT_MAP_DEFAULT = 0

    /**
     * The key is "appWorkCount_" followed by userNumber, so counts are kept apart per user. A null
     * userInfo and a user with a null userNumber both use the same entry.
     */
    fun getAppWorkCountMap(userInfo: UserInfo?): Int =
        getPrefs().getInt("appWorkCount_${userInfo?.userNumber.orEmpty()}", WORK_COUNT_MAP_DEFAULT)

    /**
     * Must build the same key as getAppWorkCountMap, or a stored count would never be read back.
     */
    fun setAppWorkCountMap(userInfo: UserInfo?, count: Int) =
        applyEdit { putInt("appWorkCount_${userInfo?.userNumber.orEmpty()}", count) }





    /** 用 apply() 或 commit() 保存 */
    fun applyEdit(edit: SharedPreferences.Editor.() -> SharedPreferences.Editor) {
        val p = getPrefs()
        // All puts from the block land on this one editor and are saved together in the single
        // apply or commit below.
        val e = p.edit()
        // This invokes the edit lambda with e as its receiver, running the caller's put calls. The
        // Editor it returns is ignored, and e is the one that gets saved.
        e.edit()
        // Checks through reflection whether Editor has an apply method before choosing how to
        // save.
        val useApply = try {
            // getMethod throws NoSuchMethodException when no public apply exists, which sends
            // control to the catch branch.
            SharedPreferences.Editor::class.java.getMethod("apply")
            true
        } catch (ignored: NoSuchMethodException) {
            false
        }
        // apply writes to disk in the background and returns nothing; commit writes synchronously
        // and returns a success flag, which is not used here.
        if (useApply) e.apply() else e.commit()
    }
}

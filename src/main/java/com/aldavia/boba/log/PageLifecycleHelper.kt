/*
 * Turns activity and fragment lifecycle callbacks into page_enter, page_leave, page_appear and
 * page_disappear events sent through StatisticsCenter. Once register is called, each
 * AbsBaseActivity sends an enter event when it is created, and a fragment listener is attached to
 * its support fragment manager that does the same for its fragments. Enter and appear events save
 * their returned event ids on the owner. Leave and disappear events read those ids back, which
 * links each closing event to its opening one. Activities that are not AbsBaseActivity are
 * ignored.
 */
package com.aldavia.boba.log

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.analytics.getPageAppearEventId
import app.analytics.getPageEnterEventId
import app.analytics.getPageName
import app.analytics.savePageAppearEventId
import app.analytics.savePageEnterEventId
import com.garnera.base.ui.AbsBaseActivity
import com.aldavia.boba.log.statistics.StatisticsCenter
import app.logging.Logger

object PageLifecycleHelper : Application.ActivityLifecycleCallbacks {
    const val TAG = "ActivityLifecycle"

    /**
     * The saved enter id is what trackLeave and trackAppear later read through
     * getPageEnterEventId, so an owner must pass through here before those run.
     */
    private fun trackEnter(owner: LifecycleOwner) {
        StatisticsCenter.trackEvent(
            "page_enter",
            mapOf(
                "page_name" to owner.getPageName()
            )
        ).let {
            owner.savePageEnterEventId(it.event_id)
        }
    }

    private fun trackLeave(owner: LifecycleOwner) {
        StatisticsCenter.trackEvent(
            "page_leave",
            mapOf(
                "page_name" to owner.getPageName(),
                "page_enter_event_id" to owner.getPageEnterEventId()
            )
        )
    }

    /**
     * Tagged with the enter id and saving its own id, so each appear/disappear pair sits inside
     * one enter/leave pair.
     */
    private fun trackAppear(owner: LifecycleOwner) {
        StatisticsCenter.trackEvent(
            "page_appear",
            mapOf(
                "page_name" to owner.getPageName(),
                "page_enter_event_id" to owner.getPageEnterEventId(),
            )
        ).let {
            owner.savePageAppearEventId(it.event_id)
        }
    }

    /**
     * Reads the id saved by the most recent trackAppear on the same owner, so each pause is paired
     * with the resume before it.
     */
    private fun trackDisappear(owner: LifecycleOwner) {
        StatisticsCenter.trackEvent(
            "page_disappear",
            mapOf(
                "page_name" to owner.getPageName(),
                "page_appear_event_id" to owner.getPageAppearEventId(),
            )
        )
    }

    /**
     * Fragment enter and leave follow the view, not the fragment object, so a fragment whose view
     * is rebuilt (for example on return from the back stack) sends a new enter/leave pair.
     */
    private fun addFragmentLifecycleCallback(rootActivity: FragmentActivity) {
        // recursive = true: nested child fragments are tracked as well
        rootActivity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                    trackLeave(f)
                }

                override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                    trackDisappear(f)
                }

                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    trackAppear(f)
                }

                override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    v: View,
                    savedInstanceState: Bundle?
                ) {
                    // View creation comes before onFragmentResumed, so the enter id is saved
                    // before trackAppear reads it.
                    trackEnter(f)
                }

            }, true
        )
    }


    /**
     * Only activities created after this call get an enter event and a fragment listener.
     */
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    /**
     * onActivityPreDestroyed is only delivered on API 29 and higher, and it runs before the
     * activity is torn down.
     */
    override fun onActivityPreDestroyed(activity: Activity) {
        if (activity is AbsBaseActivity) {
            trackLeave(activity)
            Logger.info(TAG, "${activity.getPageName()} onActivityPreDestroyed")
        }
    }

    /**
     * Enter is sent before the first resume, so onActivityResumed finds an enter id.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is AbsBaseActivity) {
            trackEnter(activity)
            addFragmentLifecycleCallback(activity)
            Logger.info(TAG, "${activity.getPageName()} onActivityCreated")
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is AbsBaseActivity) {
            Logger.info(TAG, "${activity.getPageName()} onActivityDestroyed")
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is AbsBaseActivity) {
            trackAppear(activity)
            Logger.info(TAG, "${activity.getPageName()} onActivityResumed")
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is AbsBaseActivity) {
            trackDisappear(activity)
            Logger.info(TAG, "${activity.getPageName()} onActivityPaused")
        }
    }

    /**
     * Start, stop and destroy only log; appear and disappear come from resume and pause.
     */
    override fun onActivityStopped(activity: Activity) {
        if (activity is AbsBaseActivity) {
            Logger.info(TAG, "${activity.getPageName()} onActivityStopped")
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is AbsBaseActivity) {
            Logger.info(TAG, "${activity.getPageName()} onActivityStarted")
        }
    }
}

package com.melvilia.ala.ui.main.home.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import holders.ItemBindable
import com.melvilia.ala.R
import com.aldavia.boba.log.statistics.StatisticsCenter
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

/**
 * Logs one impression per widget uuid until clear(). A view attached again for an already-seen
 * uuid is tagged with the stored event ID instead of logging again.
 */
class UserWidgetsExposureHelper(
    private val slug: String,
    recyclerView: RecyclerView,
): RecyclerView.OnChildAttachStateChangeListener {

    /**
     * This is a weak reference, so the listener holds no strong reference to the RecyclerView.
     * Once it is collected, attach callbacks do nothing.
     */
    private val recyclerRef  = WeakReference(recyclerView)
    private val exposedEvents = LinkedHashMap<String, String>()

    companion object {
        fun attach(slug: String, recyclerView: RecyclerView): UserWidgetsExposureHelper {
            return UserWidgetsExposureHelper(slug, recyclerView).also {
                recyclerView.addOnChildAttachStateChangeListener(it)
            }
        }
    }

    /**
     * After clearing, the next attach of each widget logs a fresh impression and gets a new event
     * ID.
     */
    fun clear() {
        exposedEvents.clear()
    }

    override fun onChildViewAttachedToWindow(view: View) {
        val recyclerView = recyclerRef.get()
        val widgetItem = (recyclerView?.getChildViewHolder(view) as? ItemBindable)?.widgetItem

        widgetItem ?: return
        val widgetTypeInfo = widgetItem.widgetInfo ?: return

        // The tag is set on every attach because a recycled view may still carry another item's
        // event ID.
        if (exposedEvents.containsKey(widgetItem.uuid)) {
            // Restore the stored event ID for the widget item.
            view.setTag(
                R.id.key_exposure_event_id,
                exposedEvents[widgetItem.uuid] // retrieve event ID using the widget item's UUID
            )
        } else {
            // Create a new statistics item for the widget type and record it.
            val statisticsItem = StatisticsCenter.logEvent(
                // Identifier for the expose event
                "user_widget_list_impr",
                // Include information about the widget.
                mapOf(
                    "slug" to slug,
                    "widget_type" to widgetTypeInfo.widgetType.value,
                    "widget_code" to widgetTypeInfo.widgetCode.value,
                    "widget_size" to widgetTypeInfo.widgetSize.value,
                    "widget_theme_number" to widgetTypeInfo.widgetThemeNumber,
                ),
            )
            // Entries are never removed except by clear(), so the map grows with every distinct
            // uuid seen.
            exposedEvents[widgetItem.uuid] = statisticsItem.event_id
            // Save the event ID in the widget item's view tag.
            view.setTag(R.id.key_exposure_event_id, statisticsItem.event_id)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // Nothing
    }

}

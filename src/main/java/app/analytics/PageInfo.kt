/*
 * Extension functions that store and read per-screen event ids. Each one gets a PageInfoViewModel
 * scoped to the activity or fragment, so values persist for that owner across calls and
 * configuration changes. Any other LifecycleOwner only gets a warning log, and then either no
 * write or null.
 */
package app.analytics

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.aldavia.boba.log.PageInfoViewModel

fun LifecycleOwner.getPageName(): String {
    if ((this is FragmentActivity) || (this is Fragment)) {
        // Anonymous or local classes have no canonical name and yield an empty string.
        return this::class.java.canonicalName ?: ""
    } else {
        return "unknown"
    }
}

fun LifecycleOwner.savePageEnterEventId(eventId: String) {
    // A fragment has its own ViewModel store, so a fragment and its host activity hold separate
    // ids; the fragment must be attached for the provider to work.
    val pageInfo = when (this) {
        is FragmentActivity -> ViewModelProvider(this).get(PageInfoViewModel::class.java)
        is Fragment -> ViewModelProvider(this).get(PageInfoViewModel::class.java)
        else -> null
    }

    if (pageInfo == null) {
        Log.w("PageInfo", "savePageEnterEventId fail: pageInfo=$this")
        return
    }

    // The enter id goes into currentPage, which getPageEnterEventId reads back.
    pageInfo.currentPage = eventId
}

fun LifecycleOwner.getPageEnterEventId(): String? {
    val pageInfo = when (this) {
        is FragmentActivity -> ViewModelProvider(this).get(PageInfoViewModel::class.java)
        is Fragment -> ViewModelProvider(this).get(PageInfoViewModel::class.java)
        else -> null
    }

    if (pageInfo == null) {
        Log.w("PageInfo", "getPageEnterEventId fail: pageInfo=$this")
        return null
    }

    return pageInfo.currentPage
}

fun LifecycleOwner.savePageAppearEventId(eventId: String) {
    val pageInfo = when (this) {
        is FragmentActivity -> ViewModelProvider(this).get(PageInfoViewModel::class.java)
        is Fragment -> ViewModelProvider(this).get(PageInfoViewModel::class.java)
        else -> null
    }

    if (pageInfo == null) {
        Log.w("PageInfo", "savePageAppearEventId fail: pageInfo=$this")
        return
    }

    // The appear id goes into previousPage, which getPageAppearEventId reads back.
    pageInfo.previousPage = eventId
}

fun LifecycleOwner.getPageAppearEventId(): String? {
    val pageInfo = when (this) {
        is FragmentActivity -> ViewModelProvider(this).get(PageInfoViewModel::class.java)
        is Fragment -> ViewModelProvider(this).get(PageInfoViewModel::class.java)
        else -> null
    }

    if (pageInfo == null) {
        Log.w("PageInfo", "getPageAppearEventId fail: pageInfo=$this")
        return null
    }

    return pageInfo.previousPage
}

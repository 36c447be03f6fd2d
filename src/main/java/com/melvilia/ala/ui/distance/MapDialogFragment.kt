/*
 * Lets the user pick a point on a Google map in a full-screen dialog anchored to the bottom, and
 * returns it as a WidgetPlaceInfo. Callers go through Launcher.show, which sets the callback and
 * the start location before the dialog is shown. Typing in the search field asks the map client
 * for predictions and fills the adapter. Tapping a prediction moves the camera and hides the list.
 * Confirm reverse-geocodes the camera target and hands the result to the callback. Close hides an
 * open result list first and only dismisses on a second press.
 */
package com.melvilia.ala.ui.distance

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.common2.ResourceUtils

import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.res.R as BobaRes
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutMapDialogFtagmentBinding
import com.melvilia.ala.ui.widgets.model.WidgetPlaceInfo

class MapDialogFragment : AbsBaseDialogFragment() {

    companion object Launcher {
        /**
         * Assigns commitCallback and location before show, so both are already set when
         * onViewCreated runs for the new instance.
         */
        fun show(
            fm: FragmentManager,
            lng: LatLng?,
            onCommitAddress: ((WidgetPlaceInfo) -> Unit)
        ): MapDialogFragment {
            return MapDialogFragment().apply {
                commitCallback = onCommitAddress
                location = lng
                show(fm, "")
            }
        }
    }

    /**
     * Built lazily on first read in onViewCreated, after inflation, so findFragmentById can find
     * the map fragment in the inflated layout. location is read only at that moment, so later
     * changes to it are not passed on. The host context must be a FragmentActivity or the cast
     * throws, while a missing or differently typed map fragment yields null.
     */
    private val presenter: GoogleMapClient by lazy {
        GoogleMapClient(
            context as FragmentActivity,
            childFragmentManager.findFragmentById(R.id.mapFragment) as? SupportMapFragment,
            location
        )
    }
    /**
     * Start camera target passed to the presenter when it is built; null is allowed.
     */
    var location: LatLng? = null

    /**
     * Stays null when the system recreates the dialog, which makes onViewCreated dismiss at once.
     */
    var commitCallback: ((WidgetPlaceInfo) -> Unit)? = null

    private lateinit var binding: LayoutMapDialogFtagmentBinding
    private var adapter: SearchAddressListAdapter? = null

    override fun getDialogStyle(): FragmentUiConfig {
        return FragmentUiConfig(
            Color.TRANSPARENT,
            ResourceUtils.getColor(BobaRes.color.white),
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            false
        )
    }

    override fun getDialogSize(): DialogSize {
        // Fills the whole screen in both directions, with the window gravity set to bottom.
        return DialogSize(MATCH_PARENT, MATCH_PARENT, Gravity.BOTTOM)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps the binding for every later handler, so none of them may run before onCreateView.
        return LayoutMapDialogFtagmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without the caller's callback and
        // location: close, so no confirmed address is dropped.
        commitCallback ?: return dismissAllowingStateLoss()

        // init map
        presenter

        // Picking a prediction hides the list and clears focus, which also hides the keyboard
        // through onSearchFocusChanged, and then moves the camera to the resolved point.
        adapter = SearchAddressListAdapter().apply {
            locationCallback = {
                binding.rvResult.visibility = View.GONE
                binding.etSearch.clearFocus()
                // update map camera position
                presenter.moveCamera(it)
            }
        }
        binding.rvResult.adapter = adapter
        binding.rvResult.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The list starts hidden and appears only on focus, click or typing.
        binding.rvResult.visibility = View.GONE
        binding.etSearch.setOnClickListener { showSearchResults(it) }
        binding.etSearch.setOnFocusChangeListener { view, hasFocus -> onSearchFocusChanged(view, hasFocus) }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each text change sends the whole current text as a new query, for example "a" and
            // then "ab". Each reply replaces the adapter rows.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!binding.rvResult.isVisible) {
                    binding.rvResult.visibility = View.VISIBLE
                }
                presenter.findPredictions(binding.etSearch.text.toString()) {
                    adapter?.updatePredictions(it)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Stops the keyboard's own handling of Done, Next, Go and Enter.
        binding.etSearch.setOnEditorActionListener { v, actionId, event -> onSearchEditorAction(v, actionId, event) }
        binding.tvBack.setOnClickListener { onCloseClicked(it) }
        binding.tvCommit.setOnClickListener { onConfirmClicked(it) }
        binding.rlMyPosition.setOnClickListener { onLocateClicked(it) }
    }

    private fun onLocateClicked(view: View?) {
        // Uses the last known fix and does nothing when there is none.
        val location = LocationClient.getOrCreate().lastLocation
        if (location != null) {
            presenter.moveCamera(LatLng(location.latitude, location.longitude))
        }
    }

    private fun onConfirmClicked(view: View?) {
        // Commits only when the camera has a target, and the place is filled from that target plus
        // the address that getAddress returns.
        presenter.getCameraPosition()?.target?.also { latLng ->
            presenter.getAddress(latLng) { address ->
                commitCallback?.invoke(WidgetPlaceInfo().also { place ->
                    place.lat = latLng.latitude
                    place.lng = latLng.longitude
                    place.landmark = address
                })
            }
        }
        // Dismisses whether or not a target existed.
        dismiss()
    }

    private fun onCloseClicked(view: View?) {
        // The back control works in two steps: the first press closes an open result list, and the
        // second press closes the dialog.
        if (binding.rvResult.isVisible) {
            hideSearchResults()
        } else {
            dismiss()
        }
    }

    private fun onSearchEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true marks these actions as handled, so the default IME behaviour, such as
        // moving focus on Next, does not run. Other actions fall through to the default.
        return actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
    }

    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        // Losing focus hides both the list and the soft keyboard, and gaining focus shows the list
        // again.
        if (!hasFocus) {
            binding.rvResult.visibility = View.GONE
            val im = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            binding.rvResult.visibility = View.VISIBLE
        }
    }

    private fun showSearchResults(view: View) {
        binding.rvResult.visibility = View.VISIBLE
    }

    fun hideSearchResults() {
        binding.rvResult.visibility = View.GONE
        // Clearing focus also fires onSearchFocusChanged, which hides the keyboard.
        binding.etSearch.clearFocus()
    }
}

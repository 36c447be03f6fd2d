/*
 * Shows one home tab's discovery feed as a vertical list. The view model loads the groups, the
 * adapter shows them, and banner taps go through the scheme handler. The swipe-refresh spinner
 * both starts reloads and marks the first load, and every result stops it. Data is requested at
 * once only when the view model holds no result yet.
 */
package com.melvilia.ala.ui.main.tab.discovery

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.LoginHelper
import app.scheme.SchemeHandler
import toast.ToastHelper
import com.melvilia.ala.databinding.FragmentDiscoveryBinding
import com.melvilia.ala.ui.main.home.fragments.AbsHomeTabFragment

/**
 * Discovery feed of a home tab: banners, scrolling banners, menus and rows of widget cards.
 */
class DiscoveryFragment : AbsHomeTabFragment() {

    private lateinit var binding: FragmentDiscoveryBinding

    private val viewModel: DiscoveryViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDiscoveryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets the view's lifecycle, so it is tied to this view rather than to the
        // fragment.
        val adapter = DiscoveryAdapter(viewLifecycleOwner.lifecycle)
        // A banner opens its action; a group that asks for it opens only after login.
        adapter.listener = { (banner, forceLogin) ->
            val action = banner.resolvedAction
            if (!action.isNullOrBlank()) {
                // A banner with a missing or blank action does nothing when tapped.
                val uri = Uri.parse(action)
                if (forceLogin) {
                    LoginHelper.checkAndLogin(childFragmentManager) { SchemeHandler.open(uri) }
                } else {
                    SchemeHandler.open(uri)
                }
            }
        }
        binding.rcv.layoutManager = LinearLayoutManager(requireContext())
        binding.rcv.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { viewModel.discoveryWidgets() }

        // Any posted state stops the spinner, whether it was started by a pull or by the first
        // load.
        viewModel.widgets.observe(viewLifecycleOwner) { state ->
            binding.swipeRefresh.isRefreshing = false
            when (state) {
                is DiscoveryResult2.DiscoverySuccess -> adapter.submitList(state.result.orEmpty())
                // A failed refresh keeps the groups already shown.
                is DiscoveryResult2.DiscoveryFailure -> ToastHelper.show(state.err.message)
                null -> Unit
            }
        }
        // The view model outlives the view, so coming back to the tab with a result already held
        // skips the reload.
        if (viewModel.widgets.value == null) {
            binding.swipeRefresh.isRefreshing = true
            viewModel.discoveryWidgets()
        }
    }

    override fun onTabVisible() {
        // HomeFragment may call this before this page has a view, so the binding is checked first.
        if (::binding.isInitialized) binding.rcv.scrollToPosition(0)
    }
}

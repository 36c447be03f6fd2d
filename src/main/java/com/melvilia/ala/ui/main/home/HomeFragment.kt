/*
 * Hosts the home screen: a ViewPager2 of tab pages built from the app config, a state view over
 * the pager, and a bottom VIP bar. onViewCreated sets up the pager and tab helper, observes the
 * shared home-tab state and the config state, and only then asks for the config. onAppConfigState
 * turns each config state into either the state view or the tab pages, and on success also
 * refreshes the VIP bar. The bar is refreshed again on every resume. The closed flag and the light
 * animator persist across those calls, and the animator is reused until the view is destroyed.
 */
package com.melvilia.ala.ui.main.home

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.account.AccountInfo
import app.config.AppConfigHelper
import app.config.AppConfigState
import app.config.AppViewModel
import app.scheme.SchemeHandler
import com.alibaba.android.arouter.launcher.ARouter
import com.garnera.base.ui.AbsBaseFragment
import com.garnera.base.utils.ext.parseColorOrNull
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.widget.SimpleStateView
import com.melvilia.ala.databinding.LayoutHomeFragmentBinding
import com.melvilia.ala.ui.main.home.fragments.AbsHomeTabFragment
import com.melvilia.ala.ui.main.home.helper.LightAnimator
import com.melvilia.ala.ui.main.home.model.HomeTabViewModel
import com.melvilia.ala.ui.main.home.tab.HomeChildFragmentAdapter
import com.melvilia.ala.ui.main.home.tab.HomeTabLayoutHelper

/**
 * Home tab: the tabs of the remote config, each a discovery feed or a list of user widgets, the
 * entry to my widgets and the VIP bar at the bottom.
 */
class HomeFragment : AbsBaseFragment() {

    /**
     * Set in onCreateView. Every method below reads it, so none of them may run before the view
     * exists.
     */
    private lateinit var binding: LayoutHomeFragmentBinding

    /**
     * Scoped to the activity, so the activity and this fragment share one instance and its state
     * changes reach this observer.
     */
    private val homeTabViewModel: HomeTabViewModel by activityViewModels()

    /**
     * Built once per view. Its item count tells the loading and failure handlers whether pages are
     * already shown.
     */
    private lateinit var childAdapter: HomeChildFragmentAdapter

    private lateinit var tabLayoutHelper: HomeTabLayoutHelper

    /**
     * Built the first time the VIP bar is shown, then reused on later updates.
     */
    private var lightAnimator: LightAnimator? = null

    // Closing the bar hides it until the fragment is created again.
    private var bottomVipClosed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LayoutHomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter uses childFragmentManager and the view's lifecycle, so the pages follow this
        // fragment's view rather than the fragment itself.
        childAdapter = HomeChildFragmentAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.viewPager.adapter = childAdapter
        tabLayoutHelper = HomeTabLayoutHelper(binding).also { it.bindPager() }

        binding.llIWidget.setOnDebouncedClickListener {
            ARouter.getInstance().build("/app/myWidgets").navigation(requireContext())
        }
        // Only the error state retries; loading and empty states ignore taps.
        binding.stateView.setOnDebouncedClickListener {
            if (binding.stateView.state is SimpleStateView.State.NetworkErrorState) {
                AppConfigHelper.tryLoadAppConfigInfo()
            }
        }
        // Reselecting the home tab in the bottom bar goes back to the top of the current page.
        homeTabViewModel.state.observe(viewLifecycleOwner) {
            currentTabFragment()?.onTabVisible()
        }
        // The state is not replayed to new observers, so the load is asked for after observing.
        // With a cached config it reports success at once.
        AppConfigHelper.appConfigState.observe(viewLifecycleOwner) { onAppConfigState(it.state) }
        AppConfigHelper.tryLoadAppConfigInfo()
    }

    override fun onResume() {
        super.onResume()
        // The VIP state may have changed on another screen.
        updateBottomVip()
    }

    private fun currentTabFragment(): AbsHomeTabFragment? {
        // With no pages there is no tab fragment to notify.
        if (childAdapter.itemCount == 0) return null
        // FragmentStateAdapter tags its pages "f" + item id.
        val itemId = childAdapter.getItemId(binding.viewPager.currentItem)
        // A page that is not created yet, or is not an AbsHomeTabFragment, gives null, and the
        // reselect is then ignored.
        return childFragmentManager.findFragmentByTag("f$itemId") as? AbsHomeTabFragment
    }

    private fun onAppConfigState(state: AppConfigState) {
        when (state) {
            // A reload while tabs are shown keeps the pages visible instead of covering them with
            // the loading state.
            AppConfigState.InProgress -> if (childAdapter.itemCount == 0) {
                showState(SimpleStateView.State.LoadingState())
            }

            AppConfigState.Successful -> {
                // This runs on every success, so a later success rebuilds the pages from the
                // current config.
                showTabs()
                updateBottomVip()
            }

            is AppConfigState.Failed -> if (childAdapter.itemCount == 0) {
                showState(SimpleStateView.State.NetworkErrorState())
            }

            AppConfigState.Idle -> Unit
        }
    }

    private fun showTabs() {
        val homeTabs = AppViewModel.getAppConfigInfo()?.homeTabs
        val tabs = homeTabs?.tabs.orEmpty()
        // No tabs, including a config with no homeTabs, shows the not-found state instead of an
        // empty pager.
        showState(if (tabs.isEmpty()) SimpleStateView.State.NotFoundState() else SimpleStateView.State.Default)
        // The default slug picks the first page; an unknown slug falls back to the first tab.
        val index = tabs.indexOfFirst { it.slug == homeTabs?.defaultSlug }.coerceAtLeast(0)
        // Example: for tabs with slugs a, b, c and defaultSlug "b", index is 1. With defaultSlug
        // "x" or a null homeTabs, indexOfFirst gives -1, which becomes 0.
        childAdapter.setItems(tabs)
        tabLayoutHelper.updateTabs(tabs, index)
    }

    // The state view lies over the pager, so it is hidden while the pages show.
    private fun showState(state: SimpleStateView.State) {
        binding.stateView.state = state
        binding.stateView.isVisible = state != SimpleStateView.State.Default
    }

    private fun updateBottomVip() {
        val vipBinding = binding.bottomVip
        val config = AppViewModel.getAppConfigInfo()?.vipConfig?.homeBottom
        val userInfo = AccountInfo.getUserInfo()
        // Shown to signed-in users without VIP while the config asks for it.
        if (bottomVipClosed || config?.isShow != true || userInfo == null || userInfo.userVipInfo != null) {
            vipBinding.root.isVisible = false
            lightAnimator?.stop()
            return
        }
        vipBinding.root.isVisible = true
        vipBinding.tvTips.text = config.title?.text
        // A missing or unparsable color leaves the bar's background as it was.
        config.bottomColor.parseColorOrNull()?.let {
            vipBinding.root.shapeDrawableBuilder.setSolidColor(it).intoBackground()
        }
        // Each update replaces the listeners, so a tap always uses the config that was read most
        // recently.
        vipBinding.root.setOnDebouncedClickListener {
            val action = config.clickAction
            if (!action.isNullOrBlank()) SchemeHandler.open(Uri.parse(action))
        }
        vipBinding.ivClose.setOnDebouncedClickListener {
            // Set before hiding, so later onResume or config-success calls return early and keep
            // the bar hidden.
            bottomVipClosed = true
            vipBinding.root.isVisible = false
            lightAnimator?.stop()
        }
        // onResume calls this method every time, so one animator is kept rather than building a
        // new one per resume.
        val animator = lightAnimator ?: LightAnimator(viewLifecycleOwner, vipBinding.root, vipBinding.ivLight)
        lightAnimator = animator
        animator.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The animator was built with the old view's lifecycle owner and views. Dropping it makes
        // the next view build its own.
        lightAnimator = null
    }
}

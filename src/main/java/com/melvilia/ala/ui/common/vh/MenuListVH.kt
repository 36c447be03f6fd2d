/*
 * Renders a row of menu entries from a DiscoveryGroup and keeps their badge dots current. bind
 * collects the MenuListItem cards, rebuilds the child views, paints the badges cached on the
 * group, registers as a lifecycle observer and starts a badge fetch; each ON_RESUME fetches again.
 * Each child view's tag holds its slug, which updateBadges uses as the key into the badge map.
 * onRecycle cancels the fetch, drops the group and unregisters.
 */
package com.melvilia.ala.ui.common.vh

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.api.HomeApi
import app.auth.LoginHelper
import app.imageloader.ImageSize
import app.imageloader.loadImage
import app.network.RetrofitHolder
import app.scheme.SchemeHandler
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.databinding.LayoutMenuItemViewBinding
import com.melvilia.ala.databinding.LayoutMenuListItemViewBinding
import com.melvilia.ala.ui.common.model.DiscoveryGroup
import com.melvilia.ala.ui.common.model.MenuBadgeInfo
import com.melvilia.ala.ui.common.model.MenuListItem
import com.belrovio.ext.loadSvga
import app.imageloader.CornerType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MenuListVH(
    lifecycle: Lifecycle,
    val binding: LayoutMenuListItemViewBinding,
    val itemFetcher: ((position: Int) -> DiscoveryGroup)
) : IWidgetVH(lifecycle, binding.root), LifecycleEventObserver {

    /**
     * Holds the running badge fetch, so that at most one runs at a time.
     */
    private var refreshJob: Job? = null

    // Fetched badges are applied to the views only while the holder is shown
    private var visible = false

    /**
     * The group last bound; it is null after onRecycle, so no fetched badges are stored there once
     * the holder is recycled.
     */
    private var group: DiscoveryGroup? = null

    /**
     * The service is created on the first badge fetch and reused after that.
     */
    private val badgeService by lazy {
        RetrofitHolder.instance.createService(HomeApi::class.java)
    }

    override fun bind(position: Int) {
        this.group = itemFetcher(position)
        val data = mutableListOf<MenuListItem>()
        // Cards whose info is not a MenuListItem are skipped.
        this.group?.commonCards?.forEach {
            val info = it.info
            if (info is MenuListItem) data.add(info)
        }
        renderMenu(data)
        updateBadges(group?.menuBadges)
        // Registering here lets ON_RESUME refresh the badges; onRecycle or ON_DESTROY removes the
        // observer again.
        lifecycle.addObserver(this)
        refreshMenuBadges()
    }

    override fun onShow() {
        visible = true
    }

    override fun onHide() {
        visible = false
    }

    override fun onRecycle() {
        group = null
        refreshJob?.cancel()
        refreshJob = null
        lifecycle.removeObserver(this)
    }

    @SuppressLint("SetTextI18n")
    fun updateBadges(data: Map<String, MenuBadgeInfo>?) {
        binding.rootLayout.children.forEach { v ->
            val mBinding = LayoutMenuItemViewBinding.bind(v)
            // The slug comes from the tag set in renderMenu; a view whose slug has no entry gets
            // no number and no icon dot.
            val slug = v.tag as? String
            val data = data?.get(slug)
            val number = data?.badgeNumber ?: 0
            // A number of 0 or less hides the dot, 5 shows "5", and 150 is capped to "99+".
            if (number <= 0) {
                mBinding.stvDot.visibility = View.GONE
            } else {
                mBinding.stvDot.visibility = View.VISIBLE
                if (number > 99) {
                    mBinding.stvDot.text = "99+"
                } else {
                    mBinding.stvDot.text = "$number"
                }
            }
            val iconURL = data?.iconURL
            // The icon dot appears only for a non-blank URL.
            if (iconURL.isNullOrBlank()) {
                mBinding.ivDot.visibility = View.GONE
            } else {
                mBinding.ivDot.visibility = View.VISIBLE
                mBinding.ivDot.loadImage(
                    iconURL, imageSize = ImageSize.S, cornerType = CornerType.ALL
                )
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                refreshMenuBadges()
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Unregisters from the source whose lifecycle is ending.
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }

    fun refreshMenuBadges() {
        // If a fetch is still active, a later bind or resume starts no second one.
        val isActive = refreshJob?.isActive == true
        if (isActive) return
        // The job runs in the lifecycle's scope, so it is cancelled when that lifecycle is
        // destroyed.
        refreshJob = lifecycle.coroutineScope.launch {
            val rsp = badgeService.fetchMenuBadges()
            val data = rsp.valueOrNull
            // A failed response or null data leaves the views and the cached badges unchanged.
            if (rsp.isSuccess && data != null) {
                // Badges are stored on the group even when hidden, so the next bind shows them
                // through menuBadges.
                group?.menuBadges = data.menus
                if (visible) updateBadges(data.menus)
            }
        }
    }

    fun renderMenu(data: List<MenuListItem>) {
        // The rendered list is kept as the container's tag to skip rebuilding the same menu
        if (data == binding.rootLayout.tag) return;
        // The list is compared by List equality element by element, so a new list with equal items
        // also skips the rebuild.
        binding.rootLayout.tag = data
        binding.rootLayout.removeAllViews()
        data.forEach { item ->
            val mBinding = LayoutMenuItemViewBinding.inflate(
                binding.rootLayout.getInflater(), binding.rootLayout, true
            )
            // updateBadges finds each entry's badge through this slug tag.
            mBinding.root.tag = item.slug
            val iconURL = item.iconURL ?: ""
            val svgaUrl = item.iconSVGAURL ?: ""
            // An SVGA animation wins over a static icon; when both URLs are blank or null, both
            // images are hidden.
            if (svgaUrl.isNotBlank()) {
                mBinding.ivImage.isVisible = false
                mBinding.svgaImage.isVisible = true
                mBinding.svgaImage.loadSvga(svgaUrl, autoPlay = true)
            } else if (iconURL.isNotBlank()) {
                mBinding.ivImage.isVisible = true
                mBinding.svgaImage.isVisible = false
                mBinding.ivImage.loadImage(iconURL, imageSize = ImageSize.M, cornerType = CornerType.ALL)
            } else {
                mBinding.ivImage.isVisible = false
                mBinding.svgaImage.isVisible = false
            }
            mBinding.tvTitle.text = item.title
            // New entries start with hidden badges; bind applies the cached badges right after
            // rendering.
            mBinding.stvDot.isVisible = false
            mBinding.ivDot.isVisible = false
            // A null or blank clickAction does nothing; when isForceLogin is true, the scheme
            // opens only through the callback passed to LoginHelper.checkAndLogin.
            mBinding.root.setOnClickListener(DebouncedClickListener {
                val url = item.clickAction ?: ""
                if (url.isNotBlank()) {
                    val uri = Uri.parse(url)
                    if (item.isForceLogin == true) {
                        LoginHelper.checkAndLogin(getFragmentManager()) {
                            SchemeHandler.open(uri)
                        }
                    } else {
                        SchemeHandler.open(uri)
                    }
                }
            })
        }
    }
}

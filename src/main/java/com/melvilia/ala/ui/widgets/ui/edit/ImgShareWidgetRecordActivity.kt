/*
 * Shows a three-column grid of the image records of one user widget, paged in from
 * WidgetRecordListViewModel. onCreate wires the grid, a scroll listener that asks for page + 1
 * once the grid can no longer scroll down, and a uiState observer that replaces the grid for the
 * first page and appends for later ones. The hasMore flag is set from the last result and,
 * together with the loading flag, gates the scroll listener. load always writes viewModel.page
 * before requesting data, because the observer reads that value to choose between replacing and
 * appending.
 */
package com.melvilia.ala.ui.widgets.ui.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.PictureSaver
import app.common2.ResourceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.dialog.BottomListDialogFragment
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.widget.SimpleStateView
import com.melvilia.ala.databinding.ActivityImgShareWidgetRecordBinding
import com.melvilia.ala.ui.image.ImagePreviewActivity
import com.melvilia.ala.ui.widgets.model.ImageRecordData
import com.melvilia.ala.ui.widgets.ui.edit.adapter.ImgShareAdapter
import com.melvilia.ala.ui.widgets.ui.edit.record.viewmodel.WidgetRecordListViewModel
import com.melvilia.ala.ui.widgets.ui.edit.record.viewmodel.WidgetRecordListViewModel.Companion.FIRST_PAGE
import com.melvilia.ala.ui.widgets.ui.edit.record.viewmodel.WidgetRecordListViewModel.Companion.PAGE_SIZE
import com.melvilia.ala.utils.GridLayoutItemDecoration

/**
 * Every picture shared through an image-share widget, a page more each time the grid reaches its
 * end. A tap opens the picture, a long press offers to save it.
 */
@Route(path = "/app/ImgShareWidgetRecord")
class ImgShareWidgetRecordActivity : AbsBaseActivity() {

    companion object {
        /**
         * The widget number travels as the "userWidgetNumber" extra, which load reads back on
         * every page request; a null number is passed through unchanged.
         */
        fun start(activity: Activity, userWidgetNumber: String?) {
            activity.startActivity(
                Intent(activity, ImgShareWidgetRecordActivity::class.java).putExtra("userWidgetNumber", userWidgetNumber)
            )
        }
    }

    private val binding by lazy { ActivityImgShareWidgetRecordBinding.inflate(layoutInflater) }

    private val viewModel by viewModels<WidgetRecordListViewModel>()

    /**
     * True only while the last successful page came back full; an error clears it, so scrolling
     * stops requesting pages until a retry through the state view.
     */
    private var hasMore = false

    /**
     * The observer hands only ImageRecordData items to the adapter, so the cast is expected to
     * succeed; a null item or bean still yields a null URL.
     */
    private val adapter = ImgShareAdapter(callBack = { action, _, item ->
        val imageURL = (item?.record?.bean as? ImageRecordData)?.imgURL
        when (action) {
            ImgShareAdapter.ACTION_ITEM_CLICK -> ImagePreviewActivity.start(this, imageURL, item?.updateTime?.getTimeText())
            ImgShareAdapter.ACTION_ITEM_LONG_CLICK -> {
                val dialog = BottomListDialogFragment.show(
                    supportFragmentManager,
                    listOf(ResourceUtils.getString(com.garnera.res.R.string.text_save_picture))
                )
                // Picking the single entry closes the sheet first and then hands the URL to
                // PictureSaver.
                dialog.onItemSelected = {
                    dialog.dismissAllowingStateLoss()
                    PictureSaver.savePicture(this, imageURL)
                }
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backFrame.setOnClickListener(DebouncedClickListener { finish() })
        binding.stateView.setOnClickListener(DebouncedClickListener { load(FIRST_PAGE) })
        binding.imgRecycler.layoutManager = GridLayoutManager(this, 3)
        binding.imgRecycler.addItemDecoration(
            GridLayoutItemDecoration(3, ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_16), true)
        )
        binding.imgRecycler.adapter = adapter
        binding.imgRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) being false means the grid sits at its bottom; the
                // loading check keeps repeated scroll callbacks from sending a second request for
                // the same page.
                if (hasMore && viewModel.uiState.value?.loading != true && !recyclerView.canScrollVertically(1)) {
                    load(viewModel.page + 1)
                }
            }
        })
        viewModel.uiState.observe(this) { state ->
            when {
                // While a later page loads, items are already shown, so the grid is left alone
                // rather than covered by the full loading state.
                state.loading -> if (adapter.itemCount == 0) binding.stateView.state = SimpleStateView.State.LoadingState()
                state.error != null -> {
                    hasMore = false
                    // An error after some pages keeps the loaded items visible; only an empty grid
                    // shows the network or not-found state.
                    if (adapter.itemCount == 0) {
                        binding.stateView.state = if (state.networkError) SimpleStateView.State.NetworkErrorState()
                        else SimpleStateView.State.NotFoundState()
                    }
                }
                else -> {
                    // A page shorter than PAGE_SIZE is taken as the last. The unfiltered size is
                    // used, so a full page holding non-image records still allows another page.
                    hasMore = state.list.size >= PAGE_SIZE
                    val images = state.list.filter { it.record.bean is ImageRecordData }
                    // load set viewModel.page before the request, so FIRST_PAGE (the first load or
                    // a retry) replaces the grid and any later page appends.
                    if (viewModel.page == FIRST_PAGE) adapter.replaceItems(images) else adapter.addItems(images)
                    // An empty grid after filtering shows not found, even when the server did
                    // return records.
                    binding.stateView.state = if (adapter.itemCount == 0) SimpleStateView.State.NotFoundState()
                    else SimpleStateView.State.Default
                }
            }
        }
        // The first page is requested only after the observer is attached, so its result is not
        // missed.
        load(FIRST_PAGE)
    }

    private fun load(page: Int) {
        viewModel.page = page
        viewModel.loadData(intent?.getStringExtra("userWidgetNumber"), page, PAGE_SIZE)
    }

    override fun getBarConfig(): FragmentUiConfig = FragmentUiConfig(
        statusBarColor = ResourceUtils.getColor(com.garnera.res.R.color.c4),
        statusBarStyle = FragmentUiConfig.Style.Light,
        navigationBarColor = ResourceUtils.getColor(com.garnera.res.R.color.c4),
        navigationBarStyle = FragmentUiConfig.Style.Light
    )
}

/*
 * Loads one hub through HubViewModel and shows its title, description, background and widget list,
 * with a SimpleStateView covering the list until data arrives. onCreate wires the back button, the
 * retry tap and the RecyclerView, then registers the state observer, and only after that starts
 * the first load, so no result can arrive before someone is listening. Each load, first or retry,
 * first switches the state view to loading. A success fills the header and hands the widgets to
 * the adapter. A failure shows a toast and the network-error state, and a tap on that state runs
 * the load again.
 */
package com.melvilia.ala.ui.hub

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common2.ResourceUtils
import app.imageloader.loadImage
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.parseColorOrNull
import com.garnera.base.widget.SimpleStateView
import com.melvilia.ala.R
import toast.ToastHelper

/**
 * A hub of widgets from the discovery page: its title, description and background, and the
 * widget cards, each opening the editor.
 */
@Route(path = "/app/hub")
class HubActivity : AbsBaseActivity() {

    /**
     * Scoped to this activity by viewModels(), so the same view model outlives a configuration
     * change while the activity instance is replaced.
     */
    private val viewModel: HubViewModel by viewModels()

    /**
     * Created with the activity and attached to the list in onCreate; submitList replaces its
     * whole content on every successful load.
     */
    private val adapter = HubAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hub)
        val stateView = findViewById<SimpleStateView>(R.id.stateView)
        findViewById<ImageView>(R.id.flBack).setOnClickListener(DebouncedClickListener { finish() })
        // Tapping the state view retries, and it switches to loading before the request so
        // repeated taps show progress rather than the old error.
        stateView.setOnClickListener(DebouncedClickListener {
            stateView.state = SimpleStateView.State.LoadingState()
            viewModel.loadHub()
        })
        findViewById<RecyclerView>(R.id.rcvList).apply {
            layoutManager = LinearLayoutManager(this@HubActivity)
            adapter = this@HubActivity.adapter
        }
        // A null hub in a success still runs this branch: the title and description become null,
        // the background is left as it is, and the list is empty.
        viewModel.state.observe(this) { state ->
            when (state) {
                is HubState.LoadSuccess -> {
                    val hub = state.result
                    findViewById<TextView>(R.id.tvTitle).text = hub?.title
                    findViewById<TextView>(R.id.tvDesc).text = hub?.description
                    val background = findViewById<ImageView>(R.id.ivBackground)
                    // The parsed colour is set first as a plain fill; when bgURL is not blank, an
                    // image is then loaded into the same view with centre crop.
                    hub?.color.parseColorOrNull()?.let { background.setImageDrawable(ColorDrawable(it)) }
                    if (!hub?.bgURL.isNullOrBlank()) background.loadImage(hub?.bgURL, centerCrop = true)
                    val widgets = hub?.getWidgetInfos().orEmpty()
                    adapter.submitList(widgets)
                    // An empty widget list, including one from a null hub, shows the not-found
                    // state instead of revealing an empty list.
                    stateView.state = if (widgets.isEmpty()) SimpleStateView.State.NotFoundState() else SimpleStateView.State.Default
                }
                is HubState.LoadFailure -> {
                    ToastHelper.show(state.err.message)
                    stateView.state = SimpleStateView.State.NetworkErrorState()
                }
            }
        }
        stateView.state = SimpleStateView.State.LoadingState()
        viewModel.loadHub()
    }

    override fun getBarConfig(): FragmentUiConfig = FragmentUiConfig(
        statusBarColor = ResourceUtils.getColor(com.garnera.res.R.color.c4),
        statusBarStyle = FragmentUiConfig.Style.Light,
        navigationBarColor = ResourceUtils.getColor(com.garnera.res.R.color.c4),
        navigationBarStyle = FragmentUiConfig.Style.Light
    )
}

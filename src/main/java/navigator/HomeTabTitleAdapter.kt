/*
 * Builds one title view per held tab item for the magic-indicator navigator and forwards debounced
 * taps to a single listener as the tab index. setTabItems replaces the list and notifies the
 * navigator to rebuild.
 */
package navigator

import android.content.Context
import app.common2.ResourceUtils
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.res.R
import com.melvilia.ala.ui.main.home.tab.HomeTabPagerTitleView
import com.belrovio.core.model.HomeTabItem
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Titles of the home tabs. The outer titles keep 16dp to the edges, neighbours 8dp to each other.
 */
class HomeTabTitleAdapter : CommonNavigatorAdapter() {

    private val tabItems = mutableListOf<HomeTabItem>()
    private var onTitleClick: ((Int) -> Unit)? = null

    fun setOnTitleClickListener(listener: (Int) -> Unit) {
        onTitleClick = listener
    }

    fun setTabItems(items: List<HomeTabItem>) {
        tabItems.clear()
        tabItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = tabItems.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val outer = ResourceUtils.getDimensionPixelSize(R.dimen.dp_16)
        // Inner sides get 4dp each, so neighbours sit 4 + 4 = 8dp apart. With a single tab, index
        // 0 is also lastIndex, so both sides get 16dp.
        val inner = ResourceUtils.getDimensionPixelSize(R.dimen.dp_4)
        return HomeTabPagerTitleView(
            context,
            tabItems[index],
            if (index == 0) outer else inner,
            if (index == tabItems.lastIndex) outer else inner,
        ).apply {
            // The listener is read at tap time, so one set after the views were built still gets
            // the taps.
            setOnClickListener(DebouncedClickListener { onTitleClick?.invoke(index) })
        }
    }
}

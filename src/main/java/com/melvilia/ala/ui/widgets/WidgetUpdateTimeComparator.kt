/*
 * Orders widget infos by last update time, newest first.
 */
package com.melvilia.ala.ui.widgets

import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo

/**
 * 按小组件最后更新时间倒排序（最新的在前）
 */
class WidgetUpdateTimeComparator : Comparator<BaseWidgetInfo> {
    override fun compare(
        o1: BaseWidgetInfo,
        o2: BaseWidgetInfo
    ): Int {
        // The arguments are swapped, so for times 100 and 200, compareValues(200, 100) is positive
        // and the item with time 200 sorts first.
        return compareValues(o2.getWidgetUpdateTimeMs(), o1.getWidgetUpdateTimeMs())
    }
}

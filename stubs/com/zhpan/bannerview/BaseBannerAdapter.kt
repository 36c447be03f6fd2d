// Stand-in for zhpan BannerViewPager (not served here): what a banner page adapter supplies.
package com.zhpan.bannerview

import android.view.View
import android.view.ViewGroup

abstract class BaseBannerAdapter<T> {

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<T>

    abstract fun bindData(holder: BaseViewHolder<T>?, data: T, position: Int, pageSize: Int)
}

// Stand-in for zhpan BannerViewPager (not served here): the page indicator, a plain View as no pager drives it.
package com.zhpan.bannerview.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View

class DrawableIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)

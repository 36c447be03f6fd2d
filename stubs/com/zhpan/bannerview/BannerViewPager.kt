// Stand-in for zhpan BannerViewPager (not served here): a plain FrameLayout, as nothing in the app hands it pages.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BannerViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

// Stand-in for MagicIndicator (not served here): supplies a CommonNavigator's titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver

/**
 * Keeps its observers in a DataSetObservable; unlike MagicIndicator's adapter, it asks for no
 * indicator view.
 */
abstract class CommonNavigatorAdapter {

    private val observable = DataSetObservable()

    abstract fun getCount(): Int

    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView

    fun registerDataSetObserver(observer: DataSetObserver) = observable.registerObserver(observer)

    fun unregisterDataSetObserver(observer: DataSetObserver) = observable.unregisterObserver(observer)

    fun notifyDataSetChanged() = observable.notifyChanged()
}

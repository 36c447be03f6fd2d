// Stand-in for MagicIndicator (not served here): what a MagicIndicator drives.
package net.lucode.hackware.magicindicator.abs

/**
 * Lacks the library's onDetachFromMagicIndicator and notifyDataSetChanged.
 */
interface IPagerNavigator {
    fun onAttachToMagicIndicator()
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    fun onPageSelected(position: Int)
    fun onPageScrollStateChanged(state: Int)
}

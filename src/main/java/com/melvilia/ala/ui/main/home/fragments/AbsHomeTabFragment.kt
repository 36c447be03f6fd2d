/*
 * Abstract base for home tab fragments that adds an open, empty onTabVisible hook for subclasses
 * to override.
 */
package com.melvilia.ala.ui.main.home.fragments

import com.garnera.base.ui.AbsBaseFragment

abstract class AbsHomeTabFragment: AbsBaseFragment() {

    open fun onTabVisible() {

    }

}

/*
 * Service base that passes its base context through AppOpenAdCondition.wrapContext before the
 * service is attached.
 */
package com.garnera.base.ui

import android.app.Service
import android.content.Context
import locale.AppOpenAdCondition

abstract class AbsBaseService: Service() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppOpenAdCondition.wrapContext(newBase))
    }
}

/*
 * Keeps two mutable page-name strings, current and previous, in a ViewModel.
 */
package com.aldavia.boba.log

import androidx.lifecycle.ViewModel

class PageInfoViewModel : ViewModel() {
    var currentPage: String = ""
    var previousPage: String = ""
}

// Stand-in for zhpan indicator (not served here): the indicator's size options, with the members the code reads.
package com.zhpan.indicator.option

class IndicatorOptions {
    var width = 0f
    var spacing = 0f
}

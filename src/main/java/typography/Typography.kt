/*
 * Holds an immutable text style that can only be made through Builder.create() and build(); each
 * build also publishes its result as Typography.default.
 */
package typography

import android.graphics.Typeface

/**
 * The app's default text style; [Builder.build] makes the built style the default.
 */
class Typography private constructor(
    val typeface: Typeface,
    val textSizeSp: Int,
    val allCaps: Boolean,
    val shadow: Boolean,
) {
    class Builder private constructor() {
        private var typeface: Typeface = Typeface.DEFAULT
        private var textSizeSp = 14
        private var allCaps = false
        private var shadow = false

        fun setTypeface(typeface: Typeface) = apply { this.typeface = typeface }
        fun setTextSize(sp: Int) = apply { textSizeSp = sp }
        fun setAllCaps(allCaps: Boolean) = apply { this.allCaps = allCaps }
        fun setShadow(shadow: Boolean) = apply { this.shadow = shadow }

        /**
         * The last build wins; earlier styles stay usable but are no longer the default.
         */
        fun build(): Typography = Typography(typeface, textSizeSp, allCaps, shadow).also { default = it }

        companion object {
            fun create() = Builder()
        }
    }

    companion object {
        /**
         * Volatile, so a style built on one thread is seen as the default on others; it stays null
         * until the first build.
         */
        @Volatile
        var default: Typography? = null
            private set
    }
}

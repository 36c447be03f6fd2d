/*
 * Subclass of h_2 with a shared instance built with the flag set to true; when the flag is true,
 * init calls f(false).
 */
package app.builtins

class DefaultBuiltIns(isAdditionalBuiltInsFeatureSupported: Boolean = true) :
    h_2(vf.f_2("DefaultBuiltIns")) {

    init {
        if (isAdditionalBuiltInsFeatureSupported) {
            f(false)
        }
    }

    companion object {
        private val j: DefaultBuiltIns = DefaultBuiltIns()

        fun a(): DefaultBuiltIns {
            return j
        }
    }
}

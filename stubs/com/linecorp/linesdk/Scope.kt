// Stand-in for LINE SDK (not served here): a permission asked for at sign-in.
package com.linecorp.linesdk

class Scope private constructor(val code: String) {
    companion object {
        @JvmField
        val PROFILE = Scope("profile")
    }
}

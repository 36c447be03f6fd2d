// Stand-in for LINE SDK (not served here): what a sign-in asks for.
package com.linecorp.linesdk.auth

import com.linecorp.linesdk.Scope

class LineAuthenticationParams private constructor(val scopes: List<Scope>) {

    class Builder {
        private var scopes = emptyList<Scope>()

        fun scopes(scopes: List<Scope>) = apply { this.scopes = scopes }

        fun build() = LineAuthenticationParams(scopes)
    }
}

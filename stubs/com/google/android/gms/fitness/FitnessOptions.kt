// Stand-in for Google Fit (play-services-fitness, not served here): the data types an app asks Google sign-in to grant.
package com.google.android.gms.fitness

import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.data.DataType

class FitnessOptions private constructor(private val scopes: List<Scope>) : GoogleSignInOptionsExtension {

    override fun getExtensionType() = GoogleSignInOptionsExtension.FITNESS

    override fun toBundle() = Bundle()

    override fun getImpliedScopes() = scopes

    class Builder internal constructor() {
        private val scopes = mutableSetOf<String>()

        /**
         * The access argument is ignored and only the read scope is added; Fit adds a write scope
         * when write access is asked for.
         */
        fun addDataType(dataType: DataType, access: Int) = apply { scopes += dataType.readScope }

        fun build() = FitnessOptions(scopes.map { Scope(it) })
    }

    companion object {
        const val ACCESS_READ = 0

        @JvmStatic
        fun builder() = Builder()
    }
}

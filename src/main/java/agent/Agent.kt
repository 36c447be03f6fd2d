/*
 * A process-wide singleton that remembers the Application, reached through getInstance from Kotlin
 * or Java.
 */
package agent

import android.app.Application

/**
 * Holds the application it is attached to; attaching again keeps the first one.
 */
class Agent private constructor() {
    /**
     * Volatile, so a thread reading application sees the value another thread attached.
     */
    @Volatile
    var application: Application? = null
        private set

    fun attach(app: Application) {
        if (application == null) application = app
    }

    companion object {
        private val instance = Agent()

        @JvmStatic
        fun getInstance(): Agent = instance
    }
}

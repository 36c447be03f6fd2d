/*
 * Collects highlights in a list and passes itself to GuideContext on build.
 */
package guide

import androidx.activity.ComponentActivity
import com.belrovio.newguide.GuideContext
import com.belrovio.newguide.HighLight

/** Builds the guide overlay over an activity's content view. */
class GuideBuilder(val activity: ComponentActivity) {
    /**
     * Fill this before build(); GuideContext receives this builder itself.
     */
    val highLights = mutableListOf<HighLight>()

    fun build(): GuideContext = GuideContext(this)
}

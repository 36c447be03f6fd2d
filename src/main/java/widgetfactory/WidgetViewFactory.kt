/*
 * Maps each WidgetCode to its widget view class, passes the text scale to the constructor and
 * inflates the layout for the given size and style. applyScale rescales the texts of any view tree
 * separately.
 */
package widgetfactory

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melvilia.ala.ui.widgets.view.CountdownWidgetView
import com.melvilia.ala.ui.widgets.view.DigitalClockWidgetView
import com.melvilia.ala.ui.widgets.view.DistanceWidgetView
import com.melvilia.ala.ui.widgets.view.ImgShareWidgetView
import com.melvilia.ala.ui.widgets.view.MissWidgetView
import com.melvilia.ala.ui.widgets.view.PetWidgetView
import com.melvilia.ala.ui.widgets.view.PlantWidgetView
import com.melvilia.ala.ui.widgets.view.StateWidgetView
import com.melvilia.ala.ui.widgets.view.StepsWidgetView
import model.WidgetCode
import model.WidgetSize
import model.WidgetStyle

/**
 * Builds the in-app view of a widget kind, already inflated for its size and style. Lists create
 * one per holder and bind widget infos into it later.
 */
object WidgetViewFactory {

    /**
     * scaleFactor shrinks the texts of the inflated layout (1 keeps them). A code without a view
     * (NotSupported) gives an empty view.
     */
    fun createWidgetView(
        context: Context,
        widgetCode: WidgetCode,
        widgetSize: WidgetSize,
        widgetStyle: WidgetStyle,
        scaleFactor: Float = 1f,
    ): View {
        // The when covers every WidgetCode, so a new constant fails to compile until it gets a
        // branch here.
        val view = when (widgetCode) {
            WidgetCode.Pet -> PetWidgetView(context, textScale = scaleFactor)
            WidgetCode.Countdown -> CountdownWidgetView(context, textScale = scaleFactor)
            WidgetCode.ImgShare -> ImgShareWidgetView(context, textScale = scaleFactor)
            WidgetCode.Steps -> StepsWidgetView(context, textScale = scaleFactor)
            WidgetCode.Plant -> PlantWidgetView(context, textScale = scaleFactor)
            WidgetCode.DigitalClock -> DigitalClockWidgetView(context, textScale = scaleFactor)
            WidgetCode.Distance -> DistanceWidgetView(context, textScale = scaleFactor)
            WidgetCode.State -> StateWidgetView(context, textScale = scaleFactor)
            WidgetCode.Miss -> MissWidgetView(context, textScale = scaleFactor)
            // The plain View skips inflateLayout and ignores scaleFactor.
            WidgetCode.NotSupported -> return View(context)
        }
        // Each view class receives its size and style only here, after construction.
        view.inflateLayout(widgetSize, widgetStyle)
        return view
    }

    /**
     * Scales the text size of every TextView under view by scale. Sizes of views are left to the
     * caller.
     */
    fun applyScale(view: View, scale: Float) {
        // textSize is in pixels, so it is written back with COMPLEX_UNIT_PX, since the plain
        // setTextSize(float) would read it as sp. Example: 28px at scale 0.5 becomes 14px, and a
        // second call halves it again to 7px.
        if (view is TextView) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize * scale)
        }
        if (view is ViewGroup) {
            // Children are visited depth first, nested groups included.
            for (i in 0 until view.childCount) {
                applyScale(view.getChildAt(i), scale)
            }
        }
    }
}

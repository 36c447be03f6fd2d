/*
 * Finds the generated view binding classes by walking the compiled classes directory and calls
 * each one's static inflate under a Robolectric activity, gathering every failure so one run lists
 * them all.
 */
package com.melvilia.ala

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Every view binding class in the build inflates its layout and finds each view it binds. */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so that AppCompat widgets in the layouts can inflate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val context = controller.setup().get()
        val inflater = context.layoutInflater
        // R.class lies in com/melvilia/ala, so four parents up is the root of the compiled
        // classes.
        val classes = File(R::class.java.getResource("R.class")!!.toURI()).parentFile.parentFile.parentFile.parentFile
        val failures = mutableListOf<String>()
        var count = 0
        // Paths become class names by swapping / for dots, and androidx's own binding classes are
        // left out.
        classes.walk()
            .filter { it.path.contains("/databinding/") && it.name.endsWith("Binding.class") }
            .map { it.relativeTo(classes).path.removeSuffix(".class").replace('/', '.') }
            .filter { !it.startsWith("androidx.") }
            .forEach { name ->
                count++
                val cls = Class.forName(name)
                try {
                    val parent = FrameLayout(context)
                    // The widest static inflate form the class has: (inflater[, parent[, attach]]).
                    val inflate = cls.methods
                        .filter { it.returnType == cls && it.parameterTypes.firstOrNull() == LayoutInflater::class.java }
                        .maxBy { it.parameterCount }
                    // copyOf cuts the arguments to the method's arity: (inflater), (inflater,
                    // parent) or (inflater, parent, false).
                    val binding = inflate.invoke(null, *arrayOf(inflater, parent, false).copyOf(inflate.parameterCount))
                    (binding as ViewBinding).root
                } catch (e: Throwable) {
                    // The deepest cause is kept, because reflection wraps the layout's error in
                    // InvocationTargetException.
                    val cause = generateSequence(e) { it.cause }.last()
                    failures += "$name: $cause"
                }
            }
        // Guards against passing with nothing tested, for example when the walk finds no classes.
        assertTrue("no binding classes found", count > 0)
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}

/*
 * Overrides allValueArguments with a delegated single-entry map carrying the message "Deprecated
 * in Java".
 */
package qe

import app.builtins.k_2
import ff.f_2
import value.v_2
import vf.getValue

class e(
    annotation: we.a_2?,
    c: se.g_2
) : b_2(c, annotation, k_2.a_2.y) {
    override val allValueArguments: Map<f_2, kf.g_2<*>> by c.e().d {
        mapOf(c_2.b() to v_2("Deprecated in Java"))
    }
}

/*
 * Builds one insertion-ordered set when the object is created; a() and b() both return that same
 * set.
 */
package app.builtins

object CompanionObjectMapping {
    private val b: Set<ff.b_2> = (
        i_2.g.map { k_2.c(it) } + k_2.a_2.h.l() + k_2.a_2.j.l() + k_2.a_2.s.l()
    ).mapTo(LinkedHashSet()) { ff.b_2.m(it) }

    fun a(): Set<ff.b_2> {
        return b
    }

    fun b(): Set<ff.b_2> {
        return b
    }
}

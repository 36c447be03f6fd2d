/*
 * Returns true only when the first check passes and the derived id is in the mapping's set;
 * otherwise false.
 */
package app.builtins

fun CompanionObjectMapping.a(classDescriptor: ge.e): Boolean {
    if (`if`.e.x(classDescriptor)) {
        val classId = mf.c_2.k(classDescriptor)
        return b().contains(classId?.g())
    }
    return false
}

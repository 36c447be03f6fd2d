package annotations

/**
 * Marks a class that keeps its name and members in a shrunk build (models read by reflection).
 */
@Target(AnnotationTarget.CLASS)
annotation class KeepClass

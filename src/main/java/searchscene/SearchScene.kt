package searchscene

/**
 * Two search scenes, Search and Widget, for code to tell apart.
 */
enum class SearchScene {
    Search,
    Widget,
}

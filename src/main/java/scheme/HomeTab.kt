package scheme

/**
 * The tab the home screen shows when it is opened with the "homeTab" extra.
 */
enum class HomeTab { Discovery, More }

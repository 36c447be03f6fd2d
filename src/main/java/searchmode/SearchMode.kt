/*
 * Names the search modes; the only one declared is More.
 */
package searchmode

enum class SearchMode {
    More,
}

/*
 * Sku types, each tied to the fixed lowercase string in value.
 */
package model

enum class SkuType(val value: String) {
    InApp("inapp"),
    Subs("subs"),
}

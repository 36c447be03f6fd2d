/*
 * Install outcomes; each carries a statistics string and a numeric code for H5.
 */
package install

/**
 * How a widget install request ended: value goes to statistics, code to H5.
 */
enum class InstallResult(val value: String, val code: Int) {
    Success("success", 1),
    Fail("fail", 2),
    Cancel("cancel", 0),
}

/*
 * How the billing screen is presented: a full page or a dialog.
 */
package app.billing

enum class BillingStyle {
    FullPage,
    Dialog,
}

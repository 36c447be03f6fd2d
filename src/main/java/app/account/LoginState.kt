/*
 * Login status, kept as one of three stages: None, Check or Login.
 */
package app.account

enum class LoginState {
    None,
    Check,
    Login,
}

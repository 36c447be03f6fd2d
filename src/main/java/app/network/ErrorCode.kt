/*
 * Only known codes are listed; ERROR covers generic failure, and the others cover sign-in and
 * account states.
 */
package app.network

/**
 * Business codes of the server's response body; 0 is success.
 */
enum class ErrorCode(val code: Int) {
    SUCCESS(0),
    ERROR(-1),
    ERROR_NOT_SIGN_IN(20001),
    ERROR_TOKEN_INVALID(20002),
    ERROR_USER_LOGOFF(20003),
    ERROR_USER_NOT_EXIST(20004),
}

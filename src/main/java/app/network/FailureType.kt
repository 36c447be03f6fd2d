/*
 * Local failure codes: -1 for a network error, -2 for an exception.
 */
package app.network

/**
 * Codes RepoCallback reports for a call that failed before the server answered.
 */
enum class FailureType(val code: Int) {
    NetError(-1),
    Exception(-2),
}

/*
 * A generic one-method callback that gets a value of type T when something completes.
 */
package app.permission2;

public interface CompletionCallback<T> {
    void onComplete(T data);
}

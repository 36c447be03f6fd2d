/*
 * A generic one-method callback that receives a single value of type T.
 */
package app.permission2;

public interface Callback2<T> {
    void onCall(T data);
}

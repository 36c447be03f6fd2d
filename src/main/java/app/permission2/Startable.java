/*
 * A one-method contract for anything that starts with no arguments.
 */
package app.permission2;

public interface Startable {
    void start();
}

/*
 * Holds an UNKNOWN string constant plus one shared instance.
 */
package app.foundation;

import org.jetbrains.annotations.NotNull;

public final class Placeholders {
    @NotNull public static final String UNKNOWN_VALUE = "UNKNOWN";

    public static final Placeholders INSTANCE = new Placeholders();
}

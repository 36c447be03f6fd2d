package app.foundation;

import tj.l_2;

public final class Placeholders {
    @l_2 public static final String UNKNOWN_VALUE = "UNKNOWN";

    /**
     * Shared instance; the class holds only constants, so instances carry no state.
     */
    public static final Placeholders INSTANCE = new Placeholders();
}

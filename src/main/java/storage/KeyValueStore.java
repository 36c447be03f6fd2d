package storage;

import java.io.Closeable;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public interface KeyValueStore extends Closeable {

    @NotNull
    byte[] getBytes(@NotNull String key, @NotNull byte[] defValue);

    @NotNull
    public char[] getChars(@NotNull String key, @NotNull char[] defValue);

    @NotNull
    short[] getShorts(@NotNull String key, @NotNull short[] defValue);

    @NotNull
    int[] getInts(@NotNull String key, @NotNull int[] defValue);

    @NotNull
    long[] getLongs(@NotNull String key, @NotNull long[] defValue);

    @NotNull
    float[] getFloats(@NotNull String key, @NotNull float[] defValue);

    @NotNull
    double[] getDoubles(@NotNull String key, @NotNull double[] defValue);

    @NotNull
    boolean[] getBooleans(@NotNull String key, @NotNull boolean[] defValue);

    /**
     * Gets a value of any type from the store.
     *
     * @param key          the store key.
     * @param defaultValue the default object to return if the key cannot be queried.
     */
    <T> T getObject(@NotNull String key, T defaultValue);

    /**
     * Gets a string value from the store.
     *
     * @param key          the store key.
     * @param defaultValue the default string to return if the key cannot be queried.
     */
    @NotNull
    String getString(@NotNull final String key, @NotNull String defaultValue);

    /**
     * Gets a set value from the store.
     *
     * @param key          the store key.
     * @param defaultValue the default set to return if the key cannot be queried.
     */
    @NotNull
    Set<?> getStringSet(@NotNull final String key, @NotNull Set<?> defaultValue);

    /**
     * Gets a string array value from the store.
     *
     * @param key          the store key.
     * @param defaultValue the default string array to return if the key cannot be queried.
     */
    @NotNull
    String[] getStrings(@NotNull final String key, @NotNull String[] defaultValue);

    /**
     * Gets a map value from the store.
     *
     * @param key          the store key.
     * @param defaultValue the default map to return if the key cannot be queried.
     */
    @NotNull
    Map<?, ?> getMap(@NotNull final String key, @NotNull Map<?, ?> defaultValue);

    /**
     * Gets an array value from the store.
     *
     * @param key          the store key.
     * @param defaultValue the default array to return if the key cannot be queried.
     */
    @NotNull
    Object[] getArray(@NotNull final String key, @NotNull Object[] defaultValue);

    byte getByte(@NotNull String key, byte defaultValue);

    char getChar(@NotNull String key, char defaultValue);

    short getShort(@NotNull String key, short defaultValue);

    int getInt(@NotNull String key, int defaultValue);

    long getLong(@NotNull String key, long defaultValue);

    float getFloat(@NotNull String key, float defaultValue);

    double getDouble(@NotNull String key, double defaultValue);

    boolean getBoolean(@NotNull String key, boolean defaultValue);

    boolean putBytes(@NotNull String key, @NotNull byte[] value);

    boolean putChars(@NotNull String key, @NotNull char[] value);

    boolean putShorts(@NotNull String key, @NotNull short[] value);

    boolean putInts(@NotNull String key, @NotNull int[] value);

    boolean putLongs(@NotNull String key, @NotNull long[] value);

    boolean putFloats(@NotNull String key, @NotNull float[] value);

    boolean putDoubles(@NotNull String key, @NotNull double[] value);

    boolean putBooleans(@NotNull String key, @NotNull boolean[] value);

    /**
     * Stores a value into the store under the given key.
     *
     * @param key   the store key.
     * @param value the value to store with that key.
     */
    <T> boolean putValue(@NotNull String key, T value);

    /**
     * Stores a string value into the store under the given key.
     *
     * @param key   the store key.
     * @param value the string value to store with that key.
     */
    boolean putString(@NotNull String key, @NotNull String value);

    /**
     * Stores a set value into the store under the given key.
     *
     * @param key   the store key.
     * @param value the set to store with that key.
     */
    boolean putStringSet(@NotNull String key, @NotNull Set<?> value);

    /**
     * Stores a string array value into the store under the given key.
     *
     * @param key   the store key.
     * @param value the string array to store with that key.
     */
    boolean putStrings(@NotNull String key, @NotNull String[] value);

    /**
     * Stores a map value into the store under the given key.
     *
     * @param key   the store key.
     * @param value the map value to store with that key.
     */
    boolean putMap(@NotNull String key, @NotNull Map<?, ?> value);

    /**
     * @param key   the store key.
     * @param value the array value to store with that key.
     */
    boolean putArray(@NotNull String key, @NotNull Object[] value);

    /**
     * @param key   the store key.
     * @param value the byte value to store with that key.
     */
    boolean putByte(@NotNull String key, byte value);

    boolean putChar(@NotNull String key, char value);

    /**
     * @param key   the store key.
     * @param value the short value to store with that key.
     */
    boolean putShort(@NotNull String key, short value);

    /**
     * @param key   the store key.
     * @param value the int value to store with that key.
     */
    boolean putInt(@NotNull String key, int value);

    /**
     * Stores a long value into the store under the given key.
     *
     * @param key   the store key.
     * @param value the long value to store with that key.
     */
    boolean putLong(@NotNull String key, long value);

    /**
     * Stores a float value into the store under the given key.
     *
     * @param key   the store key.
     * @param value the float value to store with that key.
     */
    boolean putFloat(@NotNull String key, float value);

    /**
     * Stores a double value into the store under the given key.
     *
     * @param key   the store key.
     * @param value the double value to store with that key.
     */
    boolean putDouble(@NotNull String key, double value);

    /**
     * Stores a boolean value into the store under the given key.
     *
     * @param key   the store key.
     * @param value the boolean value to store with that key.
     */
    boolean putBoolean(@NotNull String key, boolean value);

    /**
     * Returns a map containing all entries in the store.
     */
    @NotNull
    Map<String, ?> getAll();

    boolean remove(@NotNull String key);

    void clear();

    /**
     * Default-argument helpers: when bit 2 of the mask is set, the default value is used.
     */
    final class Defaults {
        public static char getChar(KeyValueStore keyValueStore, String key, char defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getChar");
            } else if ((i & 2) != 0) {
                defaultValue = '\u0000';
            }
            return keyValueStore.getChar(key, defaultValue);
        }

        public static int getInt(KeyValueStore keyValueStore, String key, int defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInt");
            } else if ((i & 2) != 0) {
                defaultValue = 0;
            }
            return keyValueStore.getInt(key, defaultValue);
        }

        public static long getLong(KeyValueStore keyValueStore, String key, long defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLong");
            } else if ((i & 2) != 0) {
                defaultValue = 0L;
            }
            return keyValueStore.getLong(key, defaultValue);
        }

        public static double getDouble(KeyValueStore keyValueStore, String key, double defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDouble");
            } else if ((i & 2) != 0) {
                defaultValue = 0.0D;
            }
            return keyValueStore.getDouble(key, defaultValue);
        }

        public static boolean getBoolean(KeyValueStore keyValueStore, String key, boolean defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBoolean");
            } else if ((i & 2) != 0) {
                defaultValue = false;
            }
            return keyValueStore.getBoolean(key, defaultValue);
        }

        public static String getString(KeyValueStore keyValueStore, String key, String defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getString");
            } else {
                String fallback = defaultValue;
                if ((i & 2) != 0) {
                    fallback = "";
                }
                return keyValueStore.getString(key, fallback);
            }
        }

        public static byte getByte(KeyValueStore keyValueStore, String key, byte defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getByte");
            } else if ((i & 2) != 0) {
                defaultValue = 0;
            }
            return keyValueStore.getByte(key, defaultValue);
        }

        public static short getShort(KeyValueStore keyValueStore, String key, short defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getShort");
            } else if ((i & 2) != 0) {
                defaultValue = 0;
            }
            return keyValueStore.getShort(key, defaultValue);
        }

        public static float getFloat(KeyValueStore keyValueStore, String key, float defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFloat");
            } else if ((i & 2) != 0) {
                defaultValue = 0.0F;
            }
            return keyValueStore.getFloat(key, defaultValue);
        }

        public static byte[] getBytes(KeyValueStore keyValueStore, String key, byte[] defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBytes");
            } else {
                byte[] fallback = defaultValue;
                if ((i & 2) != 0) {
                    fallback = new byte[0];
                }
                return keyValueStore.getBytes(key, fallback);
            }
        }

        public static boolean[] getBooleans(KeyValueStore keyValueStore, String key, boolean[] defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBooleans");
            } else {
                boolean[] fallback = defaultValue;
                if ((i & 2) != 0) {
                    fallback = new boolean[0];
                }
                return keyValueStore.getBooleans(key, fallback);
            }
        }

        public static char[] getChars(KeyValueStore keyValueStore, String key, char[] defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getChars");
            } else {
                char[] fallback = defaultValue;
                if ((i & 2) != 0) {
                    fallback = new char[0];
                }
                return keyValueStore.getChars(key, fallback);
            }
        }

        public static int[] getInts(KeyValueStore keyValueStore, String key, int[] defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInts");
            } else {
                int[] fallback = defaultValue;
                if ((i & 2) != 0) {
                    fallback = new int[0];
                }
                return keyValueStore.getInts(key, fallback);
            }
        }

        public static Object[] getArray(KeyValueStore keyValueStore, String key, Object[] defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getArray");
            } else {
                Object[] fallback = defaultValue;
                if ((i & 2) != 0) {
                    fallback = new Object[0];
                }
                return keyValueStore.getArray(key, fallback);
            }
        }

        public static double[] getDoubles(KeyValueStore keyValueStore, String key, double[] defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDoubles");
            } else {
                double[] fallback = defaultValue;
                if ((i & 2) != 0) {
                    fallback = new double[0];
                }
                return keyValueStore.getDoubles(key, fallback);
            }
        }

        public static float[] getFloats(KeyValueStore keyValueStore, String key, float[] defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFloats");
            } else {
                float[] fallback = defaultValue;
                if ((i & 2) != 0) {
                    fallback = new float[0];
                }
                return keyValueStore.getFloats(key, fallback);
            }
        }

        public static short[] getShorts(KeyValueStore keyValueStore, String key, short[] defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getShorts");
            } else {
                short[] fallback = defaultValue;
                if ((i & 2) != 0) {
                    fallback = new short[0];
                }
                return keyValueStore.getShorts(key, fallback);
            }
        }

        public static long[] getLongs(KeyValueStore keyValueStore, String key, long[] defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLongs");
            } else {
                long[] fallback = defaultValue;
                if ((i & 2) != 0) {
                    fallback = new long[0];
                }
                return keyValueStore.getLongs(key, fallback);
            }
        }

        public static Map getMap(KeyValueStore keyValueStore, String key, Map defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMap");
            } else {
                Map fallback = defaultValue;
                if ((i & 2) != 0) {
                    fallback = MapsKt.emptyMap();
                }
                return keyValueStore.getMap(key, fallback);
            }
        }

        public static Set getSet(KeyValueStore keyValueStore, String key, Set defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSet");
            } else {
                Set fallback = defaultValue;
                if ((i & 2) != 0) {
                    fallback = SetsKt.emptySet();
                }
                return keyValueStore.getStringSet(key, fallback);
            }
        }

        public static String[] getStrings(KeyValueStore keyValueStore, String key, String[] defaultValue, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getStrings");
            } else {
                String[] fallback = defaultValue;
                if ((i & 2) != 0) {
                    fallback = new String[0];
                }
                return keyValueStore.getStrings(key, fallback);
            }
        }
    }
}

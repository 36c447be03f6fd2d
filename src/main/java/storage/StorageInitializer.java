/*
 * Contract for a named storage backend that is initialized, released, and can delete or migrate
 * files by tag.
 */
package storage;

import android.content.Context;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

public interface StorageInitializer {

        @NotNull
    String getName();

        /**
         * createFunction receives a Context, a String and an ArrayList of Strings.
         */
        void initialize(@NotNull Context context, @NotNull Function3<? super Context, ? super String, ? super ArrayList<String>, Unit> createFunction);

        void release();

        void deleteFile(@NotNull Context context, @NotNull String tag);

        void migrateFiles(@NotNull Context context, @NotNull ArrayList<String> sharedPrefsFiles, @NotNull String tag, boolean move);
}

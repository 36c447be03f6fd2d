/*
 * Shows the rationale for one permission within a Context and answers through a RationaleCallback.
 */
package app.permission2;

import android.content.Context;

public interface ContextPermissionHandler {

    void showRationale(Context context, String permission, RationaleCallback callback);
}

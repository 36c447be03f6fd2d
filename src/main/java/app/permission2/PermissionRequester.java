/*
 * Requests permissions for a Fragment and reports a Boolean through Callback2.
 */
package app.permission2;

import androidx.fragment.app.Fragment;

public interface PermissionRequester {

    void requestPermissions(Fragment fragment, String[] permissions, int requestCode, Callback2<Boolean> result);

}

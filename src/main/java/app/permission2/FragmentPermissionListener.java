/*
 * Receives a Fragment's attach event and its permission checks.
 */
package app.permission2;

import androidx.fragment.app.Fragment;

public interface FragmentPermissionListener {

    void checkPermissions(Fragment fragment, String[] permissions);

    void onAttach(Fragment fragment);
}

/*
 * Receives a Fragment's activity result as request and result codes.
 */
package app.permission2;

import androidx.fragment.app.Fragment;

public interface FragmentResultListener {
    void onActivityResult(Fragment fragment, int requestCode, int resultCode);
}

/*
 * View binding for the webview debug dialog layout. inflate builds the layout and passes it to
 * bind. bind looks up the URL field and the cancel and confirm containers by id and keeps them in
 * final fields. The root must be a LinearLayout and every view must be present, or bind throws.
 */
package com.belrovio.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrovio.test.R;

/**
 * Holds the views of layout_webview_debug_dialog_fragment.
 */
public final class LayoutWebviewDebugDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final ConstraintLayout clCancel;

  @NonNull
  public final ConstraintLayout clConfirm;

  public LayoutWebviewDebugDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etUrl, @NonNull ConstraintLayout clCancel,
      @NonNull ConstraintLayout clConfirm) {
    this.rootView = rootView;
    this.etUrl = etUrl;
    this.clCancel = clCancel;
    this.clConfirm = clConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebviewDebugDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebviewDebugDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_webview_debug_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebviewDebugDialogFragmentBinding bind(@NonNull View rootView) {
    // The error names the first view that is not found.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding that view's id.
    // Control then skips the return and reaches the throw.
    missingId: {
      id = R.id.et_url;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.cl_cancel;
      ConstraintLayout clCancel = ViewBindings.findChildViewById(rootView, id);
      if (clCancel == null) {
        break missingId;
      }

      id = R.id.cl_confirm;
      ConstraintLayout clConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clConfirm == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new LayoutWebviewDebugDialogFragmentBinding((LinearLayout) rootView, etUrl, clCancel,
          clConfirm);
    }
    // getResourceName gives the full package:type/entry name, so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

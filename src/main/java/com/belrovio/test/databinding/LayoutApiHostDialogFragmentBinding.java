/*
 * Binds the layout_api_host_dialog_fragment views under a LinearLayout root: three check boxes, a
 * host text field, a clear image, a nested LinearLayout, and cancel and confirm texts. inflate
 * creates the root detached and optionally adds it to a parent. bind then resolves each child by
 * id and either returns a complete binding or throws for the first missing one. The binding holds
 * no state beyond these final view references, which the constructor sets once.
 */
package com.belrovio.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrovio.test.R;

public final class LayoutApiHostDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final CheckBox customCheckBox;

  @NonNull
  public final LinearLayout customLayout;

  @NonNull
  public final CheckBox debugCheckBox;

  @NonNull
  public final EditText hostEditText;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final CheckBox releaseCheckBox;

  /**
   * Argument order differs from field declaration order: hostEditText, clearImage, then
   * customLayout. bind passes them in that same order, and any direct caller of the constructor
   * must too.
   */
  public LayoutApiHostDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox customCheckBox, @NonNull CheckBox debugCheckBox,
      @NonNull CheckBox releaseCheckBox,  @NonNull EditText hostEditText,@NonNull ImageView clearImage,
      @NonNull LinearLayout customLayout, @NonNull TextView cancelText,
      @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.customCheckBox = customCheckBox;
    this.debugCheckBox = debugCheckBox;
    this.releaseCheckBox = releaseCheckBox;
    this.hostEditText = hostEditText;
    this.customLayout = customLayout;
    this.clearImage=clearImage;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root rather than a plain View, so callers get the root's type
    // without casting.
    return rootView;
  }

  @NonNull
  public static LayoutApiHostDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApiHostDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; false keeps the returned view as this layout's root,
    // so bind searches the right tree.
    View root = inflater.inflate(R.layout.layout_api_host_dialog_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApiHostDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cb_custom;
      CheckBox customCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (customCheckBox == null) {
        break missingId;
      }

      id = R.id.cb_debug;
      CheckBox debugCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (debugCheckBox == null) {
        break missingId;
      }

      id = R.id.cb_release;
      CheckBox releaseCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (releaseCheckBox == null) {
        break missingId;
      }

      id = R.id.et_host;
      EditText hostEditText = ViewBindings.findChildViewById(rootView, id);
      if (hostEditText == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.ll_custom;
      LinearLayout customLayout = ViewBindings.findChildViewById(rootView, id);
      if (customLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // Reached only when all eight children were found; the cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new LayoutApiHostDialogFragmentBinding((LinearLayout) rootView, customCheckBox,
          debugCheckBox, releaseCheckBox, hostEditText,clearImage,customLayout, cancelText, confirmText);
    }
    // Example: if iv_clear is absent, id still holds R.id.iv_clear, so the message ends with
    // id/iv_clear, and later children such as ll_custom are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

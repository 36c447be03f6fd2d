/*
 * Holds typed references to the views of an inflated toast_layout tree so callers don't have to
 * look them up again. Both inflate overloads build the tree and pass it to bind. bind finds each
 * required child by ID and returns a binding only when all of them are present; otherwise it
 * throws a NullPointerException naming the first one that is absent. The root view also serves as
 * toastLayout, so rootView and toastLayout always refer to the same object.
 */
package com.belrovio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.belrovio.base.R;

public final class ToastLayoutBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView toastIcon;

  @NonNull
  public final ShapeLinearLayout toastLayout;

  @NonNull
  public final TextView toastText;

  public ToastLayoutBinding(@NonNull ShapeLinearLayout rootView, @NonNull ImageView toastIcon,
      @NonNull ShapeLinearLayout toastLayout, @NonNull TextView toastText) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
    this.toastLayout = toastLayout;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. Attaching happens explicitly just below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding that lookup's ID, so the
    // message below names it; for example, a missing toast_text reports toast_text's resource
    // name.
    missingId: {
      id = R.id.toast_icon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      // The root itself is the toast layout, so this cast throws ClassCastException if the root is
      // not a ShapeLinearLayout.
      ShapeLinearLayout toastLayout = (ShapeLinearLayout) rootView;

      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new ToastLayoutBinding((ShapeLinearLayout) rootView, toastIcon, toastLayout,
          toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

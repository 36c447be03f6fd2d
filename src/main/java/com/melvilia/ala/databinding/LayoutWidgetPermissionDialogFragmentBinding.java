/*
 * Holds typed references to the views of the layout_widget_permission_dialog_fragment layout so
 * callers can reach them without their own lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each required child by id in a fixed order, then either
 * returns a binding with every field set or throws for the first id it cannot find. Fields are
 * final and set once in the constructor, so a binding never changes the views it points to.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

public final class LayoutWidgetPermissionDialogFragmentBinding implements ViewBinding {
  /**
   * The same object getRoot returns; bind casts the layout's root to ShapeRelativeLayout to fill
   * it, while the other fields are its descendants.
   */
  @NonNull
  public final ShapeRelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout llNoReminders;

  @NonNull
  public final ImageView rbNoReminders;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final ShapeTextView tvConfirm;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNoReminders;

  @NonNull
  public final TextView tvTitle;

  public LayoutWidgetPermissionDialogFragmentBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull LinearLayout llNoReminders,
      @NonNull ImageView rbNoReminders, @NonNull ShapeTextView tvCancel,
      @NonNull ShapeTextView tvConfirm, @NonNull TextView tvMessage, @NonNull TextView tvNoReminders,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.llNoReminders = llNoReminders;
    this.rbNoReminders = rbNoReminders;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
    this.tvNoReminders = tvNoReminders;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetPermissionDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated standalone and carries no layout
    // params from a parent, so whoever adds it to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetPermissionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so parent only supplies layout
    // params and the returned view is the layout's own root, not parent; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.layout_widget_permission_dialog_fragment, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a caller asking to attach must pass a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetPermissionDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Example: if buttonContainer is found but llNoReminders is not, id still holds
      // R.id.llNoReminders when the break fires, so the exception names that id and the remaining
      // six lookups never run.
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.llNoReminders;
      LinearLayout llNoReminders = ViewBindings.findChildViewById(rootView, id);
      if (llNoReminders == null) {
        break missingId;
      }

      id = R.id.rbNoReminders;
      ImageView rbNoReminders = ViewBindings.findChildViewById(rootView, id);
      if (rbNoReminders == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      ShapeTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      ShapeTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNoReminders;
      TextView tvNoReminders = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReminders == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast needs the inflated root to be a
      // ShapeRelativeLayout and throws ClassCastException otherwise.
      return new LayoutWidgetPermissionDialogFragmentBinding((ShapeRelativeLayout) rootView,
          buttonContainer, llNoReminders, rbNoReminders, tvCancel, tvConfirm, tvMessage,
          tvNoReminders, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name so the message points at
    // the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

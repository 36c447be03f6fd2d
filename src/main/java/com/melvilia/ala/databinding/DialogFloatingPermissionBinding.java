/*
 * Binds the floating-permission dialog layout into one object with typed fields for its close
 * icon, texture render view, open button, title and subtitle. Callers either inflate the layout
 * through one of the inflate methods, which hand the new tree to bind, or pass an existing tree to
 * bind directly. Bind checks every required child before constructing, so a returned instance
 * never holds a null field. A missing child instead ends in a NullPointerException naming that
 * child's resource.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnolia.player.view.TextureRenderView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

public final class DialogFloatingPermissionBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextureRenderView textureView;

  @NonNull
  public final ShapeTextView tvOpen;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the given views as they are. The lookups and null checks happen in bind, so calling
   * this constructor directly skips them.
   */
  public DialogFloatingPermissionBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextureRenderView textureView,
      @NonNull ShapeTextView tvOpen, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.textureView = textureView;
    this.tvOpen = tvOpen;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attaching, so the root gets no layout parameters from
   * a parent.
   */
  @NonNull
  public static DialogFloatingPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFloatingPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; the addView
    // call below does the attaching. With a non-null parent, the inflater can still read layout
    // parameters from it.
    View root = inflater.inflate(R.layout.dialog_floating_permission, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFloatingPermissionBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureRenderView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      ShapeTextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root of the passed tree to be a ShapeConstraintLayout; any other
      // root type throws ClassCastException.
      return new DialogFloatingPermissionBinding((ShapeConstraintLayout) rootView, ivClose,
          textureView, tvOpen, tvSubTitle, tvTitle);
    }
    // Reached only after a break, when id still holds the resource id of the first child not
    // found. For example, if ivClose is present but textureView is absent, the message names
    // textureView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the end-adopt dialog layout to typed fields. inflate builds
 * R.layout.layout_end_adopt_dialog and hands its root to bind. bind looks up thirteen descendant
 * views by id, including two LoadingButton instances and a VapAnimView, and throws naming the
 * first missing id. Only a fully resolved set of views is wrapped, with the RelativeLayout root
 * exposed by getRoot.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.LoadingButton;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.melvilia.ala.R;
import com.belrovio.ext.widgets.VapAnimView;

public final class LayoutEndAdoptDialogBinding implements ViewBinding {
  /**
   * Root of the dialog tree. bind obtains it by casting rather than by id, so it is not among the
   * thirteen lookups.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LoadingButton cancelButton;

  @NonNull
  public final LoadingButton confirmButton;

  @NonNull
  public final ShapeRelativeLayout contentLayout;

  @NonNull
  public final FrameLayout flPetContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPetImage;

  @NonNull
  public final LinearLayout llCountDownLayout;

  @NonNull
  public final TextView tvCountDownTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VapAnimView vapAnimView;

  /**
   * Stores all fourteen views as given, without null or type checks. Objects built through bind
   * are guaranteed complete; direct callers must supply every view themselves.
   */
  public LayoutEndAdoptDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull LoadingButton cancelButton,
      @NonNull LoadingButton confirmButton, @NonNull ShapeRelativeLayout contentLayout,
      @NonNull FrameLayout flPetContainer, @NonNull ImageView ivClose,
      @NonNull ImageView ivPetImage, @NonNull LinearLayout llCountDownLayout,
      @NonNull TextView tvCountDownTitle, @NonNull TextView tvDesc, @NonNull TextView tvExplain,
      @NonNull TextView tvTitle, @NonNull VapAnimView vapAnimView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.flPetContainer = flPetContainer;
    this.ivClose = ivClose;
    this.ivPetImage = ivPetImage;
    this.llCountDownLayout = llCountDownLayout;
    this.tvCountDownTitle = tvCountDownTitle;
    this.tvDesc = tvDesc;
    this.tvExplain = tvExplain;
    this.tvTitle = tvTitle;
    this.vapAnimView = vapAnimView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEndAdoptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root's layout_ attributes are not resolved against a container and
    // the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEndAdoptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the dialog layout's root; with true it would return
    // the parent and bind would look in the wrong tree.
    View root = inflater.inflate(R.layout.layout_end_adopt_dialog, parent, false);
    // Attaching is done here by hand, which requires parent to be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEndAdoptDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so any break leaves id on the first view not found.
    // Lookups follow field order, which decides the reported name when several views are missing.
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      // The result is cast to LoadingButton at this assignment, so a different view class with
      // this id throws ClassCastException rather than breaking out.
      LoadingButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      LoadingButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ShapeRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.flPetContainer;
      FrameLayout flPetContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPetContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPetImage;
      ImageView ivPetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPetImage == null) {
        break missingId;
      }

      id = R.id.llCountDownLayout;
      LinearLayout llCountDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCountDownLayout == null) {
        break missingId;
      }

      id = R.id.tvCountDownTitle;
      TextView tvCountDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vapAnimView;
      VapAnimView vapAnimView = ViewBindings.findChildViewById(rootView, id);
      if (vapAnimView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws unless the layout root
      // is a RelativeLayout.
      return new LayoutEndAdoptDialogBinding((RelativeLayout) rootView, buttonLayout, cancelButton,
          confirmButton, contentLayout, flPetContainer, ivClose, ivPetImage, llCountDownLayout,
          tvCountDownTitle, tvDesc, tvExplain, tvTitle, vapAnimView);
    }
    // Example: if tvExplain and vapAnimView are both absent, the first ten lookups pass, the break
    // happens at tvExplain, and the message names id/tvExplain only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

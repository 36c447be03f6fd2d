/*
 * Binds the dialog layout loaded from R.layout.layout_pin_tutorial_dialog_fragment to typed
 * fields. Its LinearLayout root has eleven required children, among them a TextureRenderView
 * inside a RoundFrameLayout, a ShapeConstraintLayout, a FrameLayout, a ShapeFrameLayout, image
 * views, text views, a Space and a plain View. Both inflate overloads create the root and pass it
 * to bind, which resolves the children in field order. A binding is built only when all eleven are
 * found; otherwise bind throws, naming the first missing view.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnolia.player.view.TextureRenderView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundFrameLayout;

public final class LayoutTorreFenDialogFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the view bind was given, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final TextureRenderView renderView;

  @NonNull
  public final RoundFrameLayout renderViewContainer;

  /**
   * Typed as FrameLayout, unlike the ShapeFrameLayout sflPinWidget; the view with this ID must be
   * a FrameLayout or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final FrameLayout sflAudio;

  @NonNull
  public final ShapeFrameLayout sflPinWidget;

  @NonNull
  public final View touchOutside;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the twelve views as given, without checks; use bind or inflate to get them all from
   * one layout.
   */
  public LayoutTorreFenDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeConstraintLayout contentLayout, @NonNull ImageView ivAudio,
      @NonNull ImageView ivClose, @NonNull Space navigationBarView,
      @NonNull TextureRenderView renderView, @NonNull RoundFrameLayout renderViewContainer,
      @NonNull FrameLayout sflAudio, @NonNull ShapeFrameLayout sflPinWidget,
      @NonNull View touchOutside, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivAudio = ivAudio;
    this.ivClose = ivClose;
    this.navigationBarView = navigationBarView;
    this.renderView = renderView;
    this.renderViewContainer = renderViewContainer;
    this.sflAudio = sflAudio;
    this.sflPinWidget = sflPinWidget;
    this.touchOutside = touchOutside;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTorreFenDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTorreFenDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with parent used for layout params only; this keeps the
    // returned view the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_pin_tutorial_dialog_fragment, parent, false);
    // When this is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTorreFenDialogFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Because id is updated before each search, a break leaves it naming the failed child; if
    // ivAudio is the first one missing, the message names it even when later children are missing
    // too, and the remaining nine lookups are skipped.
    missingId: {
      id = R.id.contentLayout;
      ShapeConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivAudio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.renderView;
      TextureRenderView renderView = ViewBindings.findChildViewById(rootView, id);
      if (renderView == null) {
        break missingId;
      }

      id = R.id.renderViewContainer;
      RoundFrameLayout renderViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (renderViewContainer == null) {
        break missingId;
      }

      id = R.id.sflAudio;
      FrameLayout sflAudio = ViewBindings.findChildViewById(rootView, id);
      if (sflAudio == null) {
        break missingId;
      }

      id = R.id.sflPinWidget;
      ShapeFrameLayout sflPinWidget = ViewBindings.findChildViewById(rootView, id);
      if (sflPinWidget == null) {
        break missingId;
      }

      id = R.id.touchOutside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new LayoutTorreFenDialogFragmentBinding((LinearLayout) rootView, contentLayout,
          ivAudio, ivClose, navigationBarView, renderView, renderViewContainer, sflAudio,
          sflPinWidget, touchOutside, tvDesc, tvTitle);
    }
    // Runs only after a break; getResourceName gives the package:type/name of the missing ID for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the acquire-prop dialog layout to typed, final view references. Either inflate overload
 * loads the layout and passes its root to bind, which looks up ten required children in a fixed
 * order and hands them to the constructor; bind also works on a root inflated elsewhere. A missing
 * child makes bind throw a NullPointerException naming the first absent id, and a root that is not
 * a ConstraintLayout fails the cast.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.StrokeTextView;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

public final class LayoutAcquirePropDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout getFreeLayout;

  @NonNull
  public final FrameLayout getPropLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView propImage;

  /**
   * Bound from R.id.navigationBarView; the view found there must really be a Space, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Space navigationBarSpace;

  @NonNull
  public final ShapeTextView numberBadge;

  @NonNull
  public final StrokeTextView titleText;

  @NonNull
  public final TextView getFreeText;

  @NonNull
  public final TextView getPropText;

  @NonNull
  public final TextView propCoinText;

  /**
   * Stores the references without checking them; only bind guarantees each is present, so a direct
   * caller must pass real views.
   */
  public LayoutAcquirePropDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout getFreeLayout, @NonNull FrameLayout getPropLayout,
      @NonNull ImageView closeImage, @NonNull ImageView propImage,
      @NonNull Space navigationBarSpace, @NonNull ShapeTextView numberBadge,
      @NonNull StrokeTextView titleText, @NonNull TextView getFreeText,
      @NonNull TextView getPropText, @NonNull TextView propCoinText) {
    this.rootView = rootView;
    this.getFreeLayout = getFreeLayout;
    this.getPropLayout = getPropLayout;
    this.closeImage = closeImage;
    this.propImage = propImage;
    this.navigationBarSpace = navigationBarSpace;
    this.numberBadge = numberBadge;
    this.titleText = titleText;
    this.getFreeText = getFreeText;
    this.getPropText = getPropText;
    this.propCoinText = propCoinText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAcquirePropDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with no attach, so the root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAcquirePropDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params resolve; attaching is done by hand below, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_acquire_prop_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attach above has already happened, so a missing child throws while the root stays in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static LayoutAcquirePropDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id holds the lookup in progress, so a break leaves it naming the first missing view and
    // skips the return. Example: if flGetFree is found but flGetProp is not, id is R.id.flGetProp
    // when control reaches the throw.
    missingId: {
      id = R.id.flGetFree;
      FrameLayout getFreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (getFreeLayout == null) {
        break missingId;
      }

      id = R.id.flGetProp;
      FrameLayout getPropLayout = ViewBindings.findChildViewById(rootView, id);
      if (getPropLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivPropImage;
      ImageView propImage = ViewBindings.findChildViewById(rootView, id);
      if (propImage == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarSpace == null) {
        break missingId;
      }

      id = R.id.stvNumber;
      ShapeTextView numberBadge = ViewBindings.findChildViewById(rootView, id);
      if (numberBadge == null) {
        break missingId;
      }

      id = R.id.stvTitle;
      StrokeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvGetFree;
      TextView getFreeText = ViewBindings.findChildViewById(rootView, id);
      if (getFreeText == null) {
        break missingId;
      }

      id = R.id.tvGetProp;
      TextView getPropText = ViewBindings.findChildViewById(rootView, id);
      if (getPropText == null) {
        break missingId;
      }

      id = R.id.tvPropCoin;
      TextView propCoinText = ViewBindings.findChildViewById(rootView, id);
      if (propCoinText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed.
      return new LayoutAcquirePropDialogFragmentBinding((ConstraintLayout) rootView, getFreeLayout,
          getPropLayout, closeImage, propImage, navigationBarSpace, numberBadge, titleText,
          getFreeText, getPropText, propCoinText);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

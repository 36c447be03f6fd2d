/*
 * Binds the dialog_remind_coin_notifycation layout, rooted at a LinearLayout, to six typed
 * children: a shape frame, a close image, a StrokeTextView and three plain text views. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks the children up in
 * declaration order and either returns a binding in which all six are non-null, or throws a
 * NullPointerException naming the first missing ID.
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

import com.garnera.base.widget.StrokeTextView;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

public final class DialogRemindCoinNotifycationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeFrameLayout flCoin;

  @NonNull
  public final ImageView ivClose;

  /**
   * The view with this ID must be a StrokeTextView or a subclass; a plain TextView would fail the
   * assignment in bind.
   */
  @NonNull
  public final StrokeTextView tvCoin;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTks;

  /**
   * Assigns the references without validation; bind is the path that guarantees each one was found
   * under the root.
   */
  public DialogRemindCoinNotifycationBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeFrameLayout flCoin, @NonNull ImageView ivClose,
      @NonNull StrokeTextView tvCoin, @NonNull TextView tvOpen, @NonNull TextView tvTips,
      @NonNull TextView tvTks) {
    this.rootView = rootView;
    this.flCoin = flCoin;
    this.ivClose = ivClose;
    this.tvCoin = tvCoin;
    this.tvOpen = tvOpen;
    this.tvTips = tvTips;
    this.tvTks = tvTks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemindCoinNotifycationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no layout params are inherited and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemindCoinNotifycationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; with true the inflater
    // would return parent and the cast in bind would fail.
    View root = inflater.inflate(R.layout.dialog_remind_coin_notifycation, parent, false);
    // Callers passing true must supply a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemindCoinNotifycationBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order flCoin, ivClose, tvCoin, tvOpen, tvTips, tvTks; id is updated
    // before each, so a break reports the earliest missing view.
    missingId: {
      id = R.id.flCoin;
      ShapeFrameLayout flCoin = ViewBindings.findChildViewById(rootView, id);
      if (flCoin == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      StrokeTextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTks;
      TextView tvTks = ViewBindings.findChildViewById(rootView, id);
      if (tvTks == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogRemindCoinNotifycationBinding((LinearLayout) rootView, flCoin, ivClose,
          tvCoin, tvOpen, tvTips, tvTks);
    }
    // Only reached through a break; the name comes from the same Resources that resolved the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

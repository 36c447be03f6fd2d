/*
 * Binds the LinearLayout root of one small layout and its three children, a MaterialCheckBox, a
 * RoundImageView and a TextView, to final fields. inflate builds the tree and passes it to bind,
 * which returns the binding only when all three children are found and otherwise throws naming the
 * first missing id.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutShareWidgetFriendItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox cb;

  @NonNull
  public final RoundImageView rivAvatar;

  @NonNull
  public final TextView tvName;

  /**
   * Parameters follow the lookup order in bind; each has a distinct type, so a misordered call
   * fails to compile.
   */
  public LayoutShareWidgetFriendItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox cb, @NonNull RoundImageView rivAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cb = cb;
    this.rivAvatar = rivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareWidgetFriendItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareWidgetFriendItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the tree is attached only by the addView below, and that call
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_share_widget_friend_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareWidgetFriendItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Searched in the order cb, rivAvatar, tvName. If cb exists but rivAvatar does not, the second
    // break leaves id as R.id.rivAvatar and tvName is never looked up.
    missingId: {
      id = R.id.cb;
      MaterialCheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.rivAvatar;
      RoundImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the three children
      // were found.
      return new LayoutShareWidgetFriendItemViewBinding((LinearLayout) rootView, cb, rivAvatar,
          tvName);
    }
    // The message carries the resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the six child views of one inflated layout plus its LinearLayout root.
 * The inflate overloads build the view tree and delegate to bind, and bind can also be called on a
 * tree inflated elsewhere. bind creates the binding only after every child is found; otherwise it
 * throws a NullPointerException naming the first missing id instead of returning.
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

import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutShareUserItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final ShapeView backgroundView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView sandClockIcon;

  @NonNull
  public final ShapeView shadowView;

  /**
   * Parameters follow the lookup order in bind, not the field order. addIcon and sandClockIcon are
   * both ImageView, and shadowView and backgroundView are both ShapeView, so swapping either pair
   * of arguments still compiles but binds each field to the other view.
   */
  public LayoutShareUserItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addIcon, @NonNull ImageView sandClockIcon,
      @NonNull RoundImageView avatarImage, @NonNull ShapeView shadowView,
      @NonNull ShapeView backgroundView, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.avatarImage = avatarImage;
    this.backgroundView = backgroundView;
    this.nameText = nameText;
    this.sandClockIcon = sandClockIcon;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareUserItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareUserItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the addView below is the only attach step; passing true for
    // attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.layout_share_user_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareUserItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Field names differ from the ids they read: addIcon comes from R.id.ivAdd, sandClockIcon from
    // R.id.ivSandClock, avatarImage from R.id.rivMeAvatar, shadowView from R.id.shadow,
    // backgroundView from R.id.svBackground and nameText from R.id.tvName. Renaming a field
    // therefore does not change which view it receives.
    missingId: {
      id = R.id.ivAdd;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.ivSandClock;
      ImageView sandClockIcon = ViewBindings.findChildViewById(rootView, id);
      if (sandClockIcon == null) {
        break missingId;
      }

      id = R.id.rivMeAvatar;
      RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.shadow;
      ShapeView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.svBackground;
      ShapeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all six
      // lookups have succeeded.
      return new LayoutShareUserItemViewBinding((LinearLayout) rootView, addIcon, sandClockIcon,
          avatarImage, shadowView, backgroundView, nameText);
    }
    // id still holds the value from the lookup that broke out, so the message names the first
    // absent view and never a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

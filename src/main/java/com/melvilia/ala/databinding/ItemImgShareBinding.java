/*
 * Binds the item_img_share layout, giving access to two RoundImageViews, a main image and a user
 * avatar, and a user-name text view. Callers inflate the layout or bind an existing view; bind
 * resolves the children in a fixed order and either returns a complete binding or throws naming
 * the first absent id.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class ItemImgShareBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled in bind from the view whose id is itemImagShare, so the field name and the layout id
   * differ.
   */
  @NonNull
  public final RoundImageView itemImage;

  @NonNull
  public final RoundImageView itemImgUserAvatar;

  @NonNull
  public final TextView tvUserName;

  public ItemImgShareBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView itemImage, @NonNull RoundImageView itemImgUserAvatar,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemImgUserAvatar = itemImgUserAvatar;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_img_share, parent, false);
    if (attachToParent) {
      // Runs only after inflation with attachToRoot false, so the binding's root is the item
      // itself, not the parent; a null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemImagShare;
      RoundImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemImgUserAvatar;
      RoundImageView itemImgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemImgUserAvatar == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views; the root cast throws
      // ClassCastException for a root that is not a RelativeLayout.
      return new ItemImgShareBinding((RelativeLayout) rootView, itemImage, itemImgUserAvatar,
          tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

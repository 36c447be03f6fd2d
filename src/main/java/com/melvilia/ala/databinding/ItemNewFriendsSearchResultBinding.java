/*
 * Binds the search-result row, which shows an avatar, agree button, description and nickname.
 * inflate builds the tree from R.layout.item_new_friends_search_result and hands the root to bind.
 * bind finds each view under the root in a fixed order and builds the binding only if all four
 * exist. Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class ItemNewFriendsSearchResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ShapeTextView tvAgree;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNickname;

  public ItemNewFriendsSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivAvatar, @NonNull ShapeTextView tvAgree, @NonNull TextView tvDesc,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvAgree = tvAgree;
    this.tvDesc = tvDesc;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewFriendsSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewFriendsSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root; when attaching is requested,
    // addView does it with a parent that must not be null.
    View root = inflater.inflate(R.layout.item_new_friends_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewFriendsSearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every search, so after a break it names the lookup that failed. For
      // example, if the avatar is found but tvAgree is not, the message names tvAgree.
      id = R.id.ivAvatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      // The result is cast to ShapeTextView by assignment, so a view of another type under this id
      // fails with ClassCastException.
      ShapeTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root cast comes last, after all required children are found.
      return new ItemNewFriendsSearchResultBinding((ConstraintLayout) rootView, ivAvatar, tvAgree,
          tvDesc, tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

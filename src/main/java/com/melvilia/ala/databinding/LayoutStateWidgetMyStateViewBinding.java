/*
 * Binds the my-state section: a LinearLayout with a state icon, an emoji frame, an emoji name
 * label, a title and a ViewFlipper. It can be used on its own through inflate, or nested, where
 * LayoutStateWidgetConfigViewBinding finds this section's root by id and calls bind on it. bind
 * resolves the five children in order, so a missing one also stops the outer bind.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

public final class LayoutStateWidgetMyStateViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final ShapeFrameLayout myEmojiLayout;

  @NonNull
  public final TextView emojiName;

  @NonNull
  public final TextView title;

  /**
   * Looked up with R.id.viewFlipperFriendState, the same id name the medium app widget binding
   * uses for its friend flipper. Lookups are scoped to each root, so the two do not collide.
   */
  @NonNull
  public final ViewFlipper stateFlipper;

  public LayoutStateWidgetMyStateViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stateIcon, @NonNull ShapeFrameLayout myEmojiLayout,
      @NonNull TextView emojiName, @NonNull TextView title, @NonNull ViewFlipper stateFlipper) {
    this.rootView = rootView;
    this.stateIcon = stateIcon;
    this.myEmojiLayout = myEmojiLayout;
    this.emojiName = emojiName;
    this.title = title;
    this.stateFlipper = stateFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStateWidgetMyStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStateWidgetMyStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; addView below attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_state_widget_my_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStateWidgetMyStateViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.ivSelelctState;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.sflMyEmoji;
      ShapeFrameLayout myEmojiLayout = ViewBindings.findChildViewById(rootView, id);
      if (myEmojiLayout == null) {
        break missingId;
      }

      id = R.id.tvEmojiName;
      TextView emojiName = ViewBindings.findChildViewById(rootView, id);
      if (emojiName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewFlipperFriendState;
      ViewFlipper stateFlipper = ViewBindings.findChildViewById(rootView, id);
      if (stateFlipper == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; when called from the config binding, that root is
      // the view found with R.id.sflMyEmojiLayout.
      return new LayoutStateWidgetMyStateViewBinding((LinearLayout) rootView, stateIcon,
          myEmojiLayout, emojiName, title, stateFlipper);
    }
    // When nested, this exception propagates out of the config binding's bind unchanged, so its
    // message names the inner id, such as tvEmojiName, rather than sflMyEmojiLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the emoji message row layout, whose root is a ConstraintLayout, and exposes its avatar,
 * emoji image, container and three text views as final fields. Callers either inflate a fresh row
 * or pass an existing root to bind. bind checks the six ids in field order and builds the binding
 * only when all are present. Because the fields are fixed at construction, each binding serves
 * exactly one inflated row.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

/**
 * 表情消息
 */
public final class LayoutRecordImageEmojiItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivImgEmoji;

  @NonNull
  public final ShapeLinearLayout sflContainer;

  @NonNull
  public final TextView tvEmojiName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTime;

  /**
   * Assigns references as given and checks nothing; views that skip bind are not verified against
   * the layout.
   */
  public LayoutRecordImageEmojiItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivAvatar, @NonNull ImageView ivImgEmoji,
      @NonNull ShapeLinearLayout sflContainer, @NonNull TextView tvEmojiName,
      @NonNull TextView tvNickname, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivImgEmoji = ivImgEmoji;
    this.sflContainer = sflContainer;
    this.tvEmojiName = tvEmojiName;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordImageEmojiItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached row with no parent layout params, for example before it is
    // placed by hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecordImageEmojiItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so its layout params apply, but attachment is deferred so the
    // returned root is the row itself. Requesting attachment with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_record_image_emoji_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordImageEmojiItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      // The lookup is generic, so the result is cast to the declared type; a view of another class
      // under this id throws ClassCastException rather than breaking out.
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivImgEmoji;
      ImageView ivImgEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivImgEmoji == null) {
        break missingId;
      }

      id = R.id.sflContainer;
      ShapeLinearLayout sflContainer = ViewBindings.findChildViewById(rootView, id);
      if (sflContainer == null) {
        break missingId;
      }

      id = R.id.tvEmojiName;
      TextView tvEmojiName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiName == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all six lookups are non-null; the root itself must be a
      // ConstraintLayout or this cast throws.
      return new LayoutRecordImageEmojiItemViewBinding((ConstraintLayout) rootView, ivAvatar,
          ivImgEmoji, sflContainer, tvEmojiName, tvNickname, tvTime);
    }
    // If ivAvatar and ivImgEmoji are found but sflContainer is not, id still holds sflContainer's
    // value, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the dialog_state_emoji_list layout. The ShapeRelativeLayout root is
 * exposed twice, as rootView and as shapeRelativeLayout5. inflate builds the tree and calls bind.
 * bind looks up five children by id and takes shapeRelativeLayout5 from the root itself without
 * any lookup. A missing child raises a NullPointerException naming its id, so a returned binding
 * always has every reference set.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.SimpleStateView;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.melvilia.ala.R;

public final class DialogStateEmojiListBinding implements ViewBinding {
  @NonNull
  public final ShapeRelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvImg;

  /**
   * Same object as rootView: bind assigns it from the root cast, not from a child lookup, so
   * changes made through either field affect the same view.
   */
  @NonNull
  public final ShapeRelativeLayout shapeRelativeLayout5;

  @NonNull
  public final SimpleStateView stateView;

  @NonNull
  public final AppCompatTextView tvStateValidTimeTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  public DialogStateEmojiListBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvImg,
      @NonNull ShapeRelativeLayout shapeRelativeLayout5, @NonNull SimpleStateView stateView,
      @NonNull AppCompatTextView tvStateValidTimeTip, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvImg = rvImg;
    this.shapeRelativeLayout5 = shapeRelativeLayout5;
    this.stateView = stateView;
    this.tvStateValidTimeTip = tvStateValidTimeTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStateEmojiListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStateEmojiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_state_emoji_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStateEmojiListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // ivClose and rvImg are checked first; if either is absent, the block breaks before the root
      // cast below is ever reached.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvImg;
      RecyclerView rvImg = ViewBindings.findChildViewById(rootView, id);
      if (rvImg == null) {
        break missingId;
      }

      // This cast runs midway through the lookups. If ivClose and rvImg exist but the root is not
      // a ShapeRelativeLayout, it throws ClassCastException before stateView, tvStateValidTimeTip
      // or tvTitle are checked.
      ShapeRelativeLayout shapeRelativeLayout5 = (ShapeRelativeLayout) rootView;

      // SimpleStateView is resolved like any other child; findChildViewById is generic, so the
      // declared type decides the cast.
      id = R.id.stateView;
      SimpleStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tvStateValidTimeTip;
      AppCompatTextView tvStateValidTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStateValidTimeTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already held in shapeRelativeLayout5,
      // so both fields point to one view.
      return new DialogStateEmojiListBinding((ShapeRelativeLayout) rootView, ivClose, rvImg,
          shapeRelativeLayout5, stateView, tvStateValidTimeTip, tvTitle);
    }
    // For example, a missing tvTitle after the four earlier lookups succeed leaves id as
    // R.id.tvTitle, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

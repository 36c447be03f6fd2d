/*
 * Binds the views of the user bag list layout under a FrameLayout root. inflate builds the tree
 * and passes its root to bind, which looks up seven required children and either returns a binding
 * with all of them set or throws a NullPointerException naming the first missing id. Field names
 * differ from the ids they are found by, so the lookups in bind are the only map between the two.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.StrokeTextView;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;

public final class LayoutUserBagListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found by R.id.contentLayout; the fields after it come from flTitle, ivListClose, rcvList,
   * stvTitle, svBackground and tvEmptyTips in that order.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout titleFrame;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ShapeRecyclerView list;

  @NonNull
  public final StrokeTextView titleText;

  @NonNull
  public final ShapeView background;

  @NonNull
  public final TextView emptyTips;

  public LayoutUserBagListBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout content, @NonNull FrameLayout titleFrame,
      @NonNull ImageView closeIcon, @NonNull ShapeRecyclerView list,
      @NonNull StrokeTextView titleText, @NonNull ShapeView background,
      @NonNull TextView emptyTips) {
    this.rootView = rootView;
    this.content = content;
    this.titleFrame = titleFrame;
    this.closeIcon = closeIcon;
    this.list = list;
    this.titleText = titleText;
    this.background = background;
    this.emptyTips = emptyTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserBagListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserBagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only shapes the layout params; whether the root is added
    // is decided by the flag, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.layout_user_bag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserBagListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // A break jumps past the return to the error path with id still on the failed lookup; ids are
    // tried alphabetically, so a tree lacking both flTitle and rcvList reports flTitle.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout titleFrame = ViewBindings.findChildViewById(rootView, id);
      if (titleFrame == null) {
        break missingId;
      }

      id = R.id.ivListClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.rcvList;
      ShapeRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.stvTitle;
      StrokeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.svBackground;
      ShapeView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.tvEmptyTips;
      TextView emptyTips = ViewBindings.findChildViewById(rootView, id);
      if (emptyTips == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException otherwise.
      return new LayoutUserBagListBinding((FrameLayout) rootView, content, titleFrame, closeIcon,
          list, titleText, background, emptyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_feedback_pic_add layout, whose only referenced view is its ConstraintLayout root.
 * inflate creates the view, and bind wraps it without looking up any children.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvilia.ala.R;

public final class ItemFeedbackPicAddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemFeedbackPicAddBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackPicAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackPicAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; attaching is done by addView, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_pic_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackPicAddBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID path. The only failures are this null test and
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException.
    return new ItemFeedbackPicAddBinding((ConstraintLayout) rootView);
  }
}

/*
 * Wraps a LinearLayout root from R.layout.layout_language_item_view together with its button frame
 * and name text. The inflate overloads inflate that layout and route the root through bind, which
 * looks up the two children in order. bind throws, naming the first missing id, instead of
 * returning a partly filled object.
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

import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

public final class LayoutLanguageItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeFrameLayout sflButton;

  @NonNull
  public final TextView tvName;

  /**
   * Copies the three references into final fields. Unlike bind, it does no presence check.
   */
  public LayoutLanguageItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeFrameLayout sflButton, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.sflButton = sflButton;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanguageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_* attributes are ignored until the caller sets
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLanguageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps root pointing at the inflated layout rather than at parent. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_language_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanguageItemViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If sflButton is missing, tvName is never looked up and sflButton's name is the one reported.
    missingId: {
      id = R.id.sflButton;
      ShapeFrameLayout sflButton = ViewBindings.findChildViewById(rootView, id);
      if (sflButton == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or ClassCastException is thrown.
      return new LayoutLanguageItemViewBinding((LinearLayout) rootView, sflButton, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

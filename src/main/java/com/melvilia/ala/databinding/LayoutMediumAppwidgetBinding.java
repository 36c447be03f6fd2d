/*
 * Binds the layout_medium_appwidget layout, a RelativeLayout root holding a background image and a
 * LinearLayout holder, to typed fields. inflate builds the tree and passes it to bind. bind looks
 * up ivBackground and then widgetHolder, and throws if either is absent. The root field and
 * rootView are the same object, so either can be used.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutMediumAppwidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Same instance as rootView; bind fills both fields from one cast.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout widgetHolder;

  public LayoutMediumAppwidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout root,
      @NonNull LinearLayout widgetHolder) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.root = root;
    this.widgetHolder = widgetHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMediumAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediumAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout params. When attaching is requested, it
    // happens below, and a non-null parent is required for it.
    View root = inflater.inflate(R.layout.layout_medium_appwidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMediumAppwidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If ivBackground is absent, id still holds its id at the break and the message names
    // ivBackground. widgetHolder is only looked up after that check passes.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a RelativeLayout fails here
      // with ClassCastException, before widgetHolder is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.widgetHolder;
      LinearLayout widgetHolder = ViewBindings.findChildViewById(rootView, id);
      if (widgetHolder == null) {
        break missingId;
      }

      return new LayoutMediumAppwidgetBinding((RelativeLayout) rootView, ivBackground, root,
          widgetHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the list, the title bar and the back control of
 * R.layout.layout_language_activity. Callers inflate through either overload or pass an existing
 * root to bind. bind finds the three children by id, in order, and either constructs the binding
 * or throws with the name of the first id it cannot find.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

public final class LayoutLanguageActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final ShapeFrameLayout sflBack;

  /**
   * Takes the views as given without any null checks; bind is where their presence is verified.
   */
  public LayoutLanguageActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rcvList, @NonNull RelativeLayout rlTitleLayout,
      @NonNull ShapeFrameLayout sflBack) {
    this.rootView = rootView;
    this.rcvList = rcvList;
    this.rlTitleLayout = rlTitleLayout;
    this.sflBack = sflBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanguageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so its XML layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLanguageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent manually because inflating with attach set to true would
    // return the parent, not this layout's root. parent must not be null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_language_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanguageActivityBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Three checks run in sequence. The first missing view exits this block, and later ids are not
    // examined.
    missingId: {
      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      id = R.id.sflBack;
      ShapeFrameLayout sflBack = ViewBindings.findChildViewById(rootView, id);
      if (sflBack == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other type makes it throw
      // ClassCastException.
      return new LayoutLanguageActivityBinding((RelativeLayout) rootView, rcvList, rlTitleLayout,
          sflBack);
    }
    // For example, if sflBack is absent, the message carries its package:id/sflBack name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the widget list fragment layout: a RelativeLayout root with a LinearLayout, a RecyclerView
 * and a ShapeTextView beneath it. inflate always inflates without attaching, and attaches with an
 * explicit addView only when asked. bind then resolves the three children in order and throws on
 * the first one not found, so every field is non-null once construction succeeds.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

public final class LayoutWidgetListFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * Resolved from the rcvList ID.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ShapeTextView addWidget;

  public LayoutWidgetListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView list,
      @NonNull ShapeTextView addWidget) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.list = list;
    this.addWidget = addWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must place the returned root into a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; parent only informs its layout params.
    View root = inflater.inflate(R.layout.layout_widget_list_fragment, parent, false);
    // When this flag is true, parent must be non-null; the root is added after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetListFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id follows the lookup in progress; a break jumps to the error path with that ID still set.
    missingId: {
      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.stvAddWidget;
      ShapeTextView addWidget = ViewBindings.findChildViewById(rootView, id);
      if (addWidget == null) {
        break missingId;
      }

      // Succeeds only if the layout root is a RelativeLayout; any other type throws
      // ClassCastException.
      return new LayoutWidgetListFragmentBinding((RelativeLayout) rootView, emptyLayout, list,
          addWidget);
    }
    // getResourceName turns the failed id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the text color config layout's RecyclerView, RoundFrameLayout and title
 * TextView. The caller's container receives the inflated views, and that same container is passed
 * to bind as the binding root. bind resolves the three children in a fixed order. The first child
 * it cannot find aborts binding with a NullPointerException carrying that child's resource name.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundFrameLayout;

public final class LayoutWidgetTextColorConfigViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundFrameLayout rflRevoke;

  @NonNull
  public final TextView tvTitle;

  public LayoutWidgetTextColorConfigViewBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView, @NonNull RoundFrameLayout rflRevoke,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rflRevoke = rflRevoke;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetTextColorConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This fails fast with the argument's name; the @NonNull annotation does not stop a null from
    // reaching here at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the new views to parent and returns
    // parent, so the children now live under the container.
    inflater.inflate(R.layout.layout_widget_text_color_config_view, parent);
    // Because the container is the root, the binding does not own a root view of its own; getRoot
    // returns whatever view the caller passed in.
    return bind(parent);
  }

  @NonNull
  public static LayoutWidgetTextColorConfigViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rflRevoke;
      RoundFrameLayout rflRevoke = ViewBindings.findChildViewById(rootView, id);
      if (rflRevoke == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutWidgetTextColorConfigViewBinding((View) rootView, recyclerView, rflRevoke,
          tvTitle);
    }
    // Only one id is ever reported; if both rflRevoke and tvTitle are absent, the message names
    // rflRevoke, because its lookup runs first and breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the three children of the widget style config layout: a RecyclerView,
 * a RoundFrameLayout and a title TextView. inflate adds the layout's views straight into a
 * container the caller supplies. bind then looks each child up under that container, which also
 * becomes the binding's root. If any child id cannot be found, binding stops with a
 * NullPointerException that names that id.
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

public final class LayoutWidgetStyleConfigViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundFrameLayout rflRevoke;

  @NonNull
  public final TextView tvTitle;

  public LayoutWidgetStyleConfigViewBinding(@NonNull View rootView,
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
  public static LayoutWidgetStyleConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null container fail here, under the argument's name, before
    // inflation starts, since the annotation enforces nothing at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent,
    // so there is no separate inflated root to bind.
    inflater.inflate(R.layout.layout_widget_style_config_view, parent);
    // Binding parent itself means getRoot later returns the caller's container rather than a view
    // created here.
    return bind(parent);
  }

  @NonNull
  public static LayoutWidgetStyleConfigViewBinding bind(@NonNull View rootView) {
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

      return new LayoutWidgetStyleConfigViewBinding((View) rootView, recyclerView, rflRevoke,
          tvTitle);
    }
    // The id left by the block belongs to the first lookup that failed; for example, if
    // recyclerView is found but rflRevoke is not, getResourceName gives rflRevoke's
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

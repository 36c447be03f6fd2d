/*
 * Gives typed access to the unit config layout's RecyclerView (kept as recyclerView1), its
 * RoundFrameLayout and its title TextView. inflate puts the layout's views into the caller's
 * container and binds that container as the root. The three lookups run in a fixed order. The
 * first miss ends binding with a NullPointerException that carries the missing view's resource
 * name.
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

public final class LayoutWidgetUnitConfigViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RoundFrameLayout rflRevoke;

  @NonNull
  public final TextView tvTitle;

  public LayoutWidgetUnitConfigViewBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView1, @NonNull RoundFrameLayout rflRevoke,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recyclerView1 = recyclerView1;
    this.rflRevoke = rflRevoke;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetUnitConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check reports a null container by the argument's name, since @NonNull is not
    // enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the views to parent, so the
    // children are found under parent.
    inflater.inflate(R.layout.layout_widget_unit_config_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutWidgetUnitConfigViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      // This layout's list uses the id recyclerView1, not the recyclerView id used by the other
      // config bindings; the field name follows the id.
      id = R.id.recyclerView1;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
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

      return new LayoutWidgetUnitConfigViewBinding((View) rootView, recyclerView1, rflRevoke,
          tvTitle);
    }
    // Only the first failed lookup is reported; if recyclerView1 itself is missing, the message
    // names it even when the other two are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

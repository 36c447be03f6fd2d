/*
 * Exposes the text font config layout's RecyclerView, RoundFrameLayout and title TextView as typed
 * fields. inflate places the layout's views inside a container the caller supplies, then binds
 * that container. getRoot therefore returns the caller's view. Each lookup must succeed in turn,
 * or bind throws a NullPointerException with the missing child's resource name.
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

public final class LayoutWidgetTextFontConfigViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundFrameLayout rflRevoke;

  @NonNull
  public final TextView tvTitle;

  public LayoutWidgetTextFontConfigViewBinding(@NonNull View rootView,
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
  public static LayoutWidgetTextFontConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit null check reports the argument by name at run time, because the annotation
    // alone does not enforce it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // LayoutInflater with a non-null root and no attach flag adds the inflated views into parent;
    // its return value is not needed here.
    inflater.inflate(R.layout.layout_widget_text_font_config_view, parent);
    // parent is bound as the root so that the three children are searched for where inflation just
    // put them.
    return bind(parent);
  }

  @NonNull
  public static LayoutWidgetTextFontConfigViewBinding bind(@NonNull View rootView) {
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

      return new LayoutWidgetTextFontConfigViewBinding((View) rootView, recyclerView, rflRevoke,
          tvTitle);
    }
    // getResourceName converts the id of the failed lookup, such as tvTitle when the first two
    // lookups succeeded, into its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to four views of the widget background config layout, all found beneath
 * one root view. inflate adds the layout's views directly into the caller's parent and then binds
 * that parent, so the parent becomes the root. This is why rootView is a plain View rather than a
 * specific layout class. bind throws at the first required ID it cannot find, so every field of a
 * returned binding is non-null.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundFrameLayout;

public final class LayoutWidgetBackgroundConfigViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundFrameLayout revokeLayout;

  @NonNull
  public final SwitchMaterial decorationSwitch;

  @NonNull
  public final TextView title;

  public LayoutWidgetBackgroundConfigViewBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView, @NonNull RoundFrameLayout revokeLayout,
      @NonNull SwitchMaterial decorationSwitch, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.revokeLayout = revokeLayout;
    this.decorationSwitch = decorationSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's views are attached straight into parent, and parent itself is then bound and
   * returned by getRoot(), so a parent is required.
   */
  @NonNull
  public static LayoutWidgetBackgroundConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check fails with a clear message
    // before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored; because a parent is supplied, the inflated views end up inside
    // parent, where bind(parent) finds them as children.
    inflater.inflate(R.layout.layout_widget_background_config_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutWidgetBackgroundConfigViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rflRevoke;
      RoundFrameLayout revokeLayout = ViewBindings.findChildViewById(rootView, id);
      if (revokeLayout == null) {
        break missingId;
      }

      id = R.id.switchDecoration;
      SwitchMaterial decorationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (decorationSwitch == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutWidgetBackgroundConfigViewBinding(rootView, recyclerView, revokeLayout,
          decorationSwitch, title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_loading_button content, a ProgressBar and a TextView, into a container the
 * caller provides. The layout is inflated straight into that container, and the container itself
 * becomes the binding's root, so getRoot returns the caller's ViewGroup rather than a view from
 * the layout.
 */
package com.belrovio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrovio.base.R;

public final class LayoutLoadingButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvText;

  public LayoutLoadingButtonBinding(@NonNull View rootView, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are bound through it, and the annotation does not
    // stop null at run time, so null is rejected before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so after this call pbLoading and
    // tvText sit under parent and the bind below can find them.
    inflater.inflate(R.layout.layout_loading_button, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLoadingButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView here is the parent passed to inflate, not a view created by this layout, and it
      // is stored without a cast.
      return new LayoutLoadingButtonBinding(rootView, pbLoading, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

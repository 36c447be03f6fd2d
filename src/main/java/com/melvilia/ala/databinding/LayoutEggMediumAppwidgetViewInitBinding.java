/*
 * Binds the medium egg app-widget init layout from R.layout.layout_egg_medium_appwidget_view_init.
 * bind resolves ivBackground, ivEgg and tvBtn and throws naming the first one missing. Unlike
 * LayoutEggMediumAppwidgetViewBinding, it requires no tvRemainder, so a tree without that view
 * still binds.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutEggMediumAppwidgetViewInitBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivEgg;

  @NonNull
  public final AppCompatTextView tvBtn;

  /**
   * Stores the views unchecked; bind is what guarantees none is null.
   */
  public LayoutEggMediumAppwidgetViewInitBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivEgg, @NonNull AppCompatTextView tvBtn) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivEgg = ivEgg;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEggMediumAppwidgetViewInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEggMediumAppwidgetViewInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives this layout's root rather than the parent.
    // Attaching happens only through the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_egg_medium_appwidget_view_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEggMediumAppwidgetViewInitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Searches run in the order ivBackground, ivEgg, tvBtn. If ivEgg is absent, id is R.id.ivEgg
    // at the break and tvBtn is never searched.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivEgg;
      ImageView ivEgg = ViewBindings.findChildViewById(rootView, id);
      if (ivEgg == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      AppCompatTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws if the layout root is not a
      // RelativeLayout.
      return new LayoutEggMediumAppwidgetViewInitBinding((RelativeLayout) rootView, ivBackground,
          ivEgg, tvBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

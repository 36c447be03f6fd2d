/*
 * Gives typed access to the views of the item_group_horizontal layout: a link icon, a bar, a
 * nested RecyclerView and a title. Both inflate overloads end in bind, which finds each child by
 * id and builds the binding only if all four exist, otherwise throwing with the missing id's
 * resource name.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class ItemGroupHorizontalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivGroupLink;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final RecyclerView rcvGroup;

  @NonNull
  public final TextView tvGroupTitle;

  public ItemGroupHorizontalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGroupLink,
      @NonNull LinearLayout llBar, @NonNull RecyclerView rcvGroup, @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.ivGroupLink = ivGroupLink;
    this.llBar = llBar;
    this.rcvGroup = rcvGroup;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params, but attaching happens in the
    // next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding that view's id, so the exception names
    // the first missing view in lookup order; if llBar is absent, the message carries llBar's name
    // even when later views are also absent.
    missingId: {
      id = R.id.ivGroupLink;
      ImageView ivGroupLink = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupLink == null) {
        break missingId;
      }

      id = R.id.llBar;
      LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.rcvGroup;
      RecyclerView rcvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rcvGroup == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root given to bind is not a LinearLayout.
      return new ItemGroupHorizontalBinding((LinearLayout) rootView, ivGroupLink, llBar, rcvGroup,
          tvGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

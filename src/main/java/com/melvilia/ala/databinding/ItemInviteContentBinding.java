/*
 * Binds the item_invite_content layout, a LinearLayout holding a title and a nested RecyclerView
 * named rcvSub. The inflate overloads create the views and delegate to bind, which looks up rcvSub
 * and then tvTitle and only constructs the binding once both are found.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class ItemInviteContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvSub;

  @NonNull
  public final TextView tvTitle;

  public ItemInviteContentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvSub,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rcvSub = rcvSub;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_invite_content, parent, false);
    // Attaching after inflation, rather than through the inflater, keeps root as the inflated item
    // so bind receives the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteContentBinding bind(@NonNull View rootView) {
    int id;
    // If rcvSub is absent the block exits at once with id set to rcvSub, so tvTitle is not checked
    // and only the first missing view appears in the error.
    missingId: {
      id = R.id.rcvSub;
      RecyclerView rcvSub = ViewBindings.findChildViewById(rootView, id);
      if (rcvSub == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemInviteContentBinding((LinearLayout) rootView, rcvSub, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

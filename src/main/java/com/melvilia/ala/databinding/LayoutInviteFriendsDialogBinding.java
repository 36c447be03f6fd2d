/*
 * Provides typed access to the layout_invite_friends_dialog resource, whose ShapeLinearLayout root
 * contains a Space and a ShareView. Both inflate overloads produce the tree and pass it to bind.
 * bind finds the two children in order and throws a NullPointerException naming the first absent
 * one, so a returned binding has both set.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.melvilia.ala.R;
import com.belrovio.share.ShareView;

public final class LayoutInviteFriendsDialogBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout root;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final ShareView shareView;

  public LayoutInviteFriendsDialogBinding(@NonNull ShapeLinearLayout root,
      @NonNull Space navigationBarView, @NonNull ShareView shareView) {
    this.root = root;
    this.navigationBarView = navigationBarView;
    this.shareView = shareView;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutInviteFriendsDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteFriendsDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the returned view is this layout's root, not parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.layout_invite_friends_dialog, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteFriendsDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a miss reports the missing view's resource name.
    int id;
    missingId: {
      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.shareView;
      ShareView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      // Casts the root, so the layout's top element must be a ShapeLinearLayout.
      return new LayoutInviteFriendsDialogBinding((ShapeLinearLayout) rootView, navigationBarView,
          shareView);
    }
    // Example: if navigationBarView is found but shareView is not, id holds R.id.shareView, and
    // that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

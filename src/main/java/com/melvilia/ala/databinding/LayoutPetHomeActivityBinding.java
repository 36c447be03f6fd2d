/*
 * Binds the layout_pet_home_activity tree: a LinearLayout root and thirty-eight required
 * descendants, exposed as final fields so callers skip findViewById. The flow is the same as in
 * the smaller bindings: inflate runs LayoutInflater and passes the root to bind. bind looks up
 * every id beneath it in alphabetical field order and calls the constructor only when all were
 * found. Otherwise it throws, naming the first missing id. Because lookups run once at bind time,
 * a view added or replaced later under the same id is not reflected in these fields.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutPetHomeActivityBinding implements ViewBinding {

  @NonNull public final LinearLayout rootLayout;

  @NonNull public final ShapeTextView btnLogin;

  @NonNull public final FrameLayout contentLayout;

  @NonNull public final ShapeConstraintLayout cslProfile;

  /**
   * The DrawerLayout is a descendant located by id, not the root, so getRoot returns the
   * LinearLayout that encloses it.
   */
  @NonNull public final DrawerLayout drawerLayout;

  /**
   * Group is a ConstraintLayout helper. Setting its visibility also applies to the views it
   * references, so toggling this field can show or hide several views at once.
   */
  @NonNull public final Group groupAccount;

  /**
   * A second Group, separate from groupAccount. Their references are defined in the layout, so
   * which views each controls is not visible here.
   */
  @NonNull public final Group groupGuest;

  @NonNull public final RoundImageView ivAvatar;

  @NonNull public final ImageView ivFakeAvatar;

  @NonNull public final ImageView ivIDCopy;

  @NonNull public final ImageView ivIDTag;

  @NonNull public final ImageView ivVipImage;

  @NonNull public final LinearLayout llAbout;

  @NonNull public final LinearLayout llAppReview;

  @NonNull public final LinearLayout llAudio;

  @NonNull public final LinearLayout llFeedback;

  @NonNull public final LinearLayout llFind;

  @NonNull public final LinearLayout llFriends;

  @NonNull public final LinearLayout llInvite;

  @NonNull public final LinearLayout llLang;

  @NonNull public final LinearLayout llLimit;

  @NonNull public final LinearLayout llMyCoin;

  @NonNull public final LinearLayout llMyWidgets;

  @NonNull public final LinearLayout llPermission;

  @NonNull public final LinearLayout llUserGuide;

  @NonNull public final FrameLayout mainFrame;

  /**
   * Typed as NestedScrollView, so scrolling methods are available without a cast.
   */
  @NonNull public final NestedScrollView menuFrame;

  /**
   * Declared as plain View, so callers get only View methods here and must cast for anything more
   * specific.
   */
  @NonNull public final View navigationBarView;

  @NonNull public final LinearLayout sllEnterLayout;

  /**
   * Space occupies layout room but draws nothing, so it is bound only for its position or size.
   */
  @NonNull public final Space spaceCenter;

  /**
   * Plain View like navigationBarView; the lookup accepts any View subclass carrying this id.
   */
  @NonNull public final View statusBarView;

  @NonNull public final TextView tagGuest;

  @NonNull public final ShapeConstraintLayout topVipLayout;

  @NonNull public final ShapeTextView tvFriendsBadge;

  @NonNull public final TextView tvID;

  @NonNull public final TextView tvNickname;

  @NonNull public final ShapeTextView tvPermissionBadge;

  @NonNull public final TextView tvVipDesc;

  @NonNull public final TextView tvVipTitle;

  /**
   * Assigns all thirty-nine views in parameter order without checks. Many neighbouring parameters
   * share a type, such as the thirteen LinearLayouts, so swapped arguments compile silently and
   * bind the wrong views; bind passes them in the matching order.
   */
  public LayoutPetHomeActivityBinding(@NonNull LinearLayout rootLayout,
      @NonNull ShapeTextView btnLogin, @NonNull FrameLayout contentLayout,
      @NonNull ShapeConstraintLayout cslProfile, @NonNull DrawerLayout drawerLayout,
      @NonNull Group groupAccount, @NonNull Group groupGuest, @NonNull RoundImageView ivAvatar,
      @NonNull ImageView ivFakeAvatar, @NonNull ImageView ivIDCopy, @NonNull ImageView ivIDTag,
      @NonNull ImageView ivVipImage, @NonNull LinearLayout llAbout,
      @NonNull LinearLayout llAppReview, @NonNull LinearLayout llAudio,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llFind,
      @NonNull LinearLayout llFriends, @NonNull LinearLayout llInvite,
      @NonNull LinearLayout llLang, @NonNull LinearLayout llLimit, @NonNull LinearLayout llMyCoin,
      @NonNull LinearLayout llMyWidgets, @NonNull LinearLayout llPermission,
      @NonNull LinearLayout llUserGuide, @NonNull FrameLayout mainFrame,
      @NonNull NestedScrollView menuFrame, @NonNull View navigationBarView,
      @NonNull LinearLayout sllEnterLayout, @NonNull Space spaceCenter,
      @NonNull View statusBarView, @NonNull TextView tagGuest,
      @NonNull ShapeConstraintLayout topVipLayout, @NonNull ShapeTextView tvFriendsBadge,
      @NonNull TextView tvID, @NonNull TextView tvNickname, @NonNull ShapeTextView tvPermissionBadge,
      @NonNull TextView tvVipDesc, @NonNull TextView tvVipTitle) {
    this.rootLayout = rootLayout;
    this.btnLogin = btnLogin;
    this.contentLayout = contentLayout;
    this.cslProfile = cslProfile;
    this.drawerLayout = drawerLayout;
    this.groupAccount = groupAccount;
    this.groupGuest = groupGuest;
    this.ivAvatar = ivAvatar;
    this.ivFakeAvatar = ivFakeAvatar;
    this.ivIDCopy = ivIDCopy;
    this.ivIDTag = ivIDTag;
    this.ivVipImage = ivVipImage;
    this.llAbout = llAbout;
    this.llAppReview = llAppReview;
    this.llAudio = llAudio;
    this.llFeedback = llFeedback;
    this.llFind = llFind;
    this.llFriends = llFriends;
    this.llInvite = llInvite;
    this.llLang = llLang;
    this.llLimit = llLimit;
    this.llMyCoin = llMyCoin;
    this.llMyWidgets = llMyWidgets;
    this.llPermission = llPermission;
    this.llUserGuide = llUserGuide;
    this.mainFrame = mainFrame;
    this.menuFrame = menuFrame;
    this.navigationBarView = navigationBarView;
    this.sllEnterLayout = sllEnterLayout;
    this.spaceCenter = spaceCenter;
    this.statusBarView = statusBarView;
    this.tagGuest = tagGuest;
    this.topVipLayout = topVipLayout;
    this.tvFriendsBadge = tvFriendsBadge;
    this.tvID = tvID;
    this.tvNickname = tvNickname;
    this.tvPermissionBadge = tvPermissionBadge;
    this.tvVipDesc = tvVipDesc;
    this.tvVipTitle = tvVipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutPetHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no LayoutParams until the view is
    // added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply LayoutParams while inflate returns the layout's
    // own root. Attaching separately keeps root pointing at that view for bind. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_pet_home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetHomeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each lookup first records its id, so that if it fails, the code after the block can report
      // exactly this id.
      id = R.id.btnLogin;
      // findChildViewById is generic and the cast happens at this assignment, so a view with this
      // id but of another type throws ClassCastException instead of returning null.
      ShapeTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cslProfile;
      ShapeConstraintLayout cslProfile = ViewBindings.findChildViewById(rootView, id);
      if (cslProfile == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.groupAccount;
      // A Group is itself a View, so it is found by id like any other view.
      Group groupAccount = ViewBindings.findChildViewById(rootView, id);
      if (groupAccount == null) {
        break missingId;
      }

      id = R.id.groupGuest;
      Group groupGuest = ViewBindings.findChildViewById(rootView, id);
      if (groupGuest == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivFakeAvatar;
      ImageView ivFakeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeAvatar == null) {
        break missingId;
      }

      id = R.id.ivIDCopy;
      ImageView ivIDCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivIDCopy == null) {
        break missingId;
      }

      id = R.id.ivIDTag;
      ImageView ivIDTag = ViewBindings.findChildViewById(rootView, id);
      if (ivIDTag == null) {
        break missingId;
      }

      id = R.id.ivVipImage;
      ImageView ivVipImage = ViewBindings.findChildViewById(rootView, id);
      if (ivVipImage == null) {
        break missingId;
      }

      id = R.id.llAbout;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.llAppReview;
      LinearLayout llAppReview = ViewBindings.findChildViewById(rootView, id);
      if (llAppReview == null) {
        break missingId;
      }

      id = R.id.llAudio;
      LinearLayout llAudio = ViewBindings.findChildViewById(rootView, id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llFind;
      LinearLayout llFind = ViewBindings.findChildViewById(rootView, id);
      if (llFind == null) {
        break missingId;
      }

      id = R.id.llFriends;
      LinearLayout llFriends = ViewBindings.findChildViewById(rootView, id);
      if (llFriends == null) {
        break missingId;
      }

      id = R.id.llInvite;
      LinearLayout llInvite = ViewBindings.findChildViewById(rootView, id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.llLang;
      LinearLayout llLang = ViewBindings.findChildViewById(rootView, id);
      if (llLang == null) {
        break missingId;
      }

      id = R.id.llLimit;
      LinearLayout llLimit = ViewBindings.findChildViewById(rootView, id);
      if (llLimit == null) {
        break missingId;
      }

      id = R.id.llMyCoin;
      LinearLayout llMyCoin = ViewBindings.findChildViewById(rootView, id);
      if (llMyCoin == null) {
        break missingId;
      }

      id = R.id.llMyWidgets;
      LinearLayout llMyWidgets = ViewBindings.findChildViewById(rootView, id);
      if (llMyWidgets == null) {
        break missingId;
      }

      id = R.id.llPermission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.llUserGuide;
      LinearLayout llUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (llUserGuide == null) {
        break missingId;
      }

      id = R.id.mainFrame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.menuFrame;
      // Lookups continue in alphabetical order; the first absent id stops the search, and later
      // ids are never tried.
      NestedScrollView menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      // Since the target type is View, any view with this id passes without a cast failure; only
      // its absence stops bind.
      View navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.sllEnterLayout;
      LinearLayout sllEnterLayout = ViewBindings.findChildViewById(rootView, id);
      if (sllEnterLayout == null) {
        break missingId;
      }

      id = R.id.spaceCenter;
      Space spaceCenter = ViewBindings.findChildViewById(rootView, id);
      if (spaceCenter == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      // Same as navigationBarView: only a missing view, never a type mismatch, can stop bind at
      // this lookup.
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tagGuest;
      TextView tagGuest = ViewBindings.findChildViewById(rootView, id);
      if (tagGuest == null) {
        break missingId;
      }

      id = R.id.topVipLayout;
      ShapeConstraintLayout topVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (topVipLayout == null) {
        break missingId;
      }

      id = R.id.tvFriendsBadge;
      ShapeTextView tvFriendsBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendsBadge == null) {
        break missingId;
      }

      id = R.id.tvID;
      TextView tvID = ViewBindings.findChildViewById(rootView, id);
      if (tvID == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvPermissionBadge;
      ShapeTextView tvPermissionBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionBadge == null) {
        break missingId;
      }

      id = R.id.tvVipDesc;
      TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.tvVipTitle;
      TextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with any other root type throws
      // ClassCastException even after all thirty-eight lookups succeed.
      return new LayoutPetHomeActivityBinding((LinearLayout) rootView, btnLogin, contentLayout,
          cslProfile, drawerLayout, groupAccount, groupGuest, ivAvatar, ivFakeAvatar, ivIDCopy,
          ivIDTag, ivVipImage, llAbout, llAppReview, llAudio, llFeedback, llFind, llFriends,
          llInvite, llLang, llLimit, llMyCoin, llMyWidgets, llPermission, llUserGuide, mainFrame,
          menuFrame, navigationBarView, sllEnterLayout, spaceCenter, statusBarView, tagGuest,
          topVipLayout, tvFriendsBadge, tvID, tvNickname, tvPermissionBadge, tvVipDesc, tvVipTitle);
    }
    // id holds the last id tried. For example, if every lookup up to llFind succeeds and llFriends
    // fails, the message names llFriends in the package:id/llFriends form. getResourceName throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

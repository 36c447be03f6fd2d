/*
 * Holds typed references to the views of the fragment_more layout: a LinearLayout root and
 * thirty-six children, among them ConstraintLayout helpers, twelve LinearLayouts, image views and
 * text views. The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * every child by id in alphabetical order of field name and constructs the binding only if all of
 * them exist; otherwise it throws, naming the first missing id. Lookups happen once, so callers
 * keep the binding for the life of the view tree instead of calling bind again.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

/**
 * Implementing ViewBinding lets generic code reach the layout root through getRoot without knowing
 * this concrete class. All other access goes through the public final fields.
 */
public final class FragmentMoreBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout. findChildViewById looks only beneath it, so
     * this root is never among the thirty-six lookups.
     */
    @NonNull
    public final LinearLayout root;
    /**
     * A ConstraintLayout Barrier is a helper view that draws nothing but still sits in the
     * hierarchy with its own id, which is why the lookup can return it like any other child.
     */
    @NonNull
    public final Barrier barrierNickname;
    /**
     * btnLogin, tvAddFriendsTips, tvFriendsBadge and tvPermissionBadge use the ShapeTextView
     * class. The views with those ids must be of that class or a subclass for the typed lookup to
     * succeed.
     */
    @NonNull
    public final ShapeTextView btnLogin;
    /**
     * cslProfile and topVipLayout share the ShapeConstraintLayout type, so passing them to the
     * constructor in the wrong order would compile without error.
     */
    @NonNull
    public final ShapeConstraintLayout cslProfile;
    /**
     * flAddFriends is the only FrameLayout field, while llAddFriends is a LinearLayout. The names
     * differ only in prefix, so the declared type is what bind's lookup checks.
     */
    @NonNull
    public final FrameLayout flAddFriends;
    /**
     * groupAccount and groupGuest are ConstraintLayout Group helpers. Changing a Group's
     * visibility applies to the views it references, while the binding holds only the helper
     * itself.
     */
    @NonNull
    public final Group groupAccount;
    @NonNull
    public final Group groupGuest;
    /**
     * Typed as RoundImageView from an imported widget package rather than ImageView, unlike the
     * five iv fields below it.
     */
    @NonNull
    public final RoundImageView ivAvatar;
    /**
     * ivFakeAvatar, ivIDCopy, ivIDTag, ivProfileEnter and ivVipImage are all plain ImageView
     * fields, so the same type check passes for any of them and only their ids tell them apart.
     */
    @NonNull
    public final ImageView ivFakeAvatar;
    @NonNull
    public final ImageView ivIDCopy;
    @NonNull
    public final ImageView ivIDTag;
    @NonNull
    public final ImageView ivProfileEnter;
    @NonNull
    public final ImageView ivVipImage;
    /**
     * Twelve ll fields, llAbout through llUserGuide, share the LinearLayout type with root. An
     * argument mixed up among them in the constructor call would bind one name to another view
     * with no compile error.
     */
    @NonNull
    public final LinearLayout llAbout;
    @NonNull
    public final LinearLayout llAddFriends;
    @NonNull
    public final LinearLayout llAppReview;
    @NonNull
    public final LinearLayout llAudio;
    @NonNull
    public final LinearLayout llFeedback;
    @NonNull
    public final LinearLayout llFriends;
    @NonNull
    public final LinearLayout llInvite;
    @NonNull
    public final LinearLayout llLang;
    @NonNull
    public final LinearLayout llLimit;
    @NonNull
    public final LinearLayout llMyCoin;
    @NonNull
    public final LinearLayout llPermission;
    @NonNull
    public final LinearLayout llUserGuide;
    /**
     * ShapeLinearLayout is a separate type from the ll fields above, so it gets its own typed
     * lookup in bind.
     */
    @NonNull
    public final ShapeLinearLayout sllEnterLayout;
    /**
     * A Space occupies layout room and draws nothing, yet as a View with an id it is still a
     * required lookup: bind fails if it is removed from the layout.
     */
    @NonNull
    public final Space spaceCenter;
    /**
     * tagGuest, tvID, tvMoreTitle, tvNickname, tvVipDesc and tvVipTitle are plain TextView fields,
     * whereas the other tv fields are ShapeTextView.
     */
    @NonNull
    public final TextView tagGuest;
    @NonNull
    public final ShapeConstraintLayout topVipLayout;
    @NonNull
    public final ShapeTextView tvAddFriendsTips;
    @NonNull
    public final ShapeTextView tvFriendsBadge;
    @NonNull
    public final TextView tvID;
    @NonNull
    public final TextView tvMoreTitle;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final ShapeTextView tvPermissionBadge;
    @NonNull
    public final TextView tvVipDesc;
    @NonNull
    public final TextView tvVipTitle;

    /**
     * Takes thirty-seven positional arguments in the same order as the fields and as bind's
     * lookups. Nothing here checks for null, so a caller other than bind must supply every view
     * itself.
     */
    public FragmentMoreBinding(@NonNull final LinearLayout root,
                               @NonNull final Barrier barrierNickname,
                               @NonNull final ShapeTextView btnLogin,
                               @NonNull final ShapeConstraintLayout cslProfile,
                               @NonNull final FrameLayout flAddFriends,
                               @NonNull final Group groupAccount,
                               @NonNull final Group groupGuest,
                               @NonNull final RoundImageView ivAvatar,
                               @NonNull final ImageView ivFakeAvatar,
                               @NonNull final ImageView ivIDCopy,
                               @NonNull final ImageView ivIDTag,
                               @NonNull final ImageView ivProfileEnter,
                               @NonNull final ImageView ivVipImage,
                               @NonNull final LinearLayout llAbout,
                               @NonNull final LinearLayout llAddFriends,
                               @NonNull final LinearLayout llAppReview,
                               @NonNull final LinearLayout llAudio,
                               @NonNull final LinearLayout llFeedback,
                               @NonNull final LinearLayout llFriends,
                               @NonNull final LinearLayout llInvite,
                               @NonNull final LinearLayout llLang,
                               @NonNull final LinearLayout llLimit,
                               @NonNull final LinearLayout llMyCoin,
                               @NonNull final LinearLayout llPermission,
                               @NonNull final LinearLayout llUserGuide,
                               @NonNull final ShapeLinearLayout sllEnterLayout,
                               @NonNull final Space spaceCenter,
                               @NonNull final TextView tagGuest,
                               @NonNull final ShapeConstraintLayout topVipLayout,
                               @NonNull final ShapeTextView tvAddFriendsTips,
                               @NonNull final ShapeTextView tvFriendsBadge,
                               @NonNull final TextView tvID,
                               @NonNull final TextView tvMoreTitle,
                               @NonNull final TextView tvNickname,
                               @NonNull final ShapeTextView tvPermissionBadge,
                               @NonNull final TextView tvVipDesc,
                               @NonNull final TextView tvVipTitle) {
        // Plain reference assignments: the binding keeps the given views and does not wrap them.
        this.root = root;
        this.barrierNickname = barrierNickname;
        this.btnLogin = btnLogin;
        this.cslProfile = cslProfile;
        this.flAddFriends = flAddFriends;
        this.groupAccount = groupAccount;
        this.groupGuest = groupGuest;
        this.ivAvatar = ivAvatar;
        this.ivFakeAvatar = ivFakeAvatar;
        this.ivIDCopy = ivIDCopy;
        this.ivIDTag = ivIDTag;
        this.ivProfileEnter = ivProfileEnter;
        this.ivVipImage = ivVipImage;
        this.llAbout = llAbout;
        this.llAddFriends = llAddFriends;
        this.llAppReview = llAppReview;
        this.llAudio = llAudio;
        this.llFeedback = llFeedback;
        this.llFriends = llFriends;
        this.llInvite = llInvite;
        this.llLang = llLang;
        this.llLimit = llLimit;
        this.llMyCoin = llMyCoin;
        this.llPermission = llPermission;
        this.llUserGuide = llUserGuide;
        this.sllEnterLayout = sllEnterLayout;
        this.spaceCenter = spaceCenter;
        this.tagGuest = tagGuest;
        this.topVipLayout = topVipLayout;
        this.tvAddFriendsTips = tvAddFriendsTips;
        this.tvFriendsBadge = tvFriendsBadge;
        this.tvID = tvID;
        this.tvMoreTitle = tvMoreTitle;
        this.tvNickname = tvNickname;
        this.tvPermissionBadge = tvPermissionBadge;
        this.tvVipDesc = tvVipDesc;
        this.tvVipTitle = tvVipTitle;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers get the
     * concrete class without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout instance the binding was built with, for a host to add to
        // its hierarchy.
        return this.root;
    }

    /**
     * Convenience form for callers that add the root to a container themselves.
     */
    @NonNull
    public static FragmentMoreBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root's layout_ attributes have no
        // container to build layout params from.
        return FragmentMoreBinding.inflate(inflater, null, false);
    }

    /**
     * Pass a parent together with attachToParent true to have the root added to it. With false,
     * the parent only informs the layout params.
     */
    @NonNull
    public static FragmentMoreBinding inflate(@NonNull final LayoutInflater inflater,
                                              @Nullable final ViewGroup parent,
                                              final boolean attachToParent) {
        // Passing false for attachToRoot keeps the return value the inflated root. With true,
        // LayoutInflater would return parent, and bind would receive parent instead.
        final View root = inflater.inflate(R.layout.fragment_more, parent, false);
        if (attachToParent) {
            // A null parent with a true flag throws NullPointerException here, since nothing
            // checks parent first.
            parent.addView(root);
        }
        // bind does the lookups, so this overload fails the same way bind does when the inflated
        // layout lacks a view.
        return FragmentMoreBinding.bind(root);
    }

    /**
     * view must be the root of an inflated fragment_more tree. The call fails unless every one of
     * the thirty-six children is found beneath it and the root is a LinearLayout.
     */
    @NonNull
    public static FragmentMoreBinding bind(@NonNull View view) {
        // Holds the id of the lookup in progress. It outlives the labeled block so the error path
        // can report which view was absent.
        int id;
        // The labeled block gives a single exit for every failure. Any null lookup skips the rest
        // of the nesting and falls through to the throw below, while full success returns from
        // inside.
        missingId: {
            id = R.id.barrierNickname;
            // findChildViewById searches the children of view, not view itself, and returns null
            // when nothing beneath matches. Its result type is inferred, so a view of another
            // class under this id throws ClassCastException here instead of the missing-view
            // error.
            final Barrier barrierNickname = ViewBindings.findChildViewById(view, id);
            // Each null check guards only its own view. Because of the nesting, every earlier view
            // has been found before a later one is looked up.
            if (barrierNickname != null) {
                id = R.id.btnLogin;
                final ShapeTextView btnLogin = ViewBindings.findChildViewById(view, id);
                if (btnLogin != null) {
                    id = R.id.cslProfile;
                    final ShapeConstraintLayout cslProfile = ViewBindings.findChildViewById(view, id);
                    if (cslProfile != null) {
                        id = R.id.flAddFriends;
                        final FrameLayout flAddFriends = ViewBindings.findChildViewById(view, id);
                        if (flAddFriends != null) {
                            id = R.id.groupAccount;
                            final Group groupAccount = ViewBindings.findChildViewById(view, id);
                            // The two Group helpers are found by id like ordinary views, so each
                            // must exist in the inflated tree for bind to succeed.
                            if (groupAccount != null) {

                                id = R.id.groupGuest;
                                final Group groupGuest = ViewBindings.findChildViewById(view, id);
                                if (groupGuest != null) {

                                    id = R.id.ivAvatar;
                                    // RoundImageView is matched through the generic result type,
                                    // so a plain ImageView under this id would fail the cast even
                                    // though it is found.
                                    final RoundImageView ivAvatar = ViewBindings.findChildViewById(view, id);
                                    if (ivAvatar != null) {
                                        id = R.id.ivFakeAvatar;
                                        final ImageView ivFakeAvatar = ViewBindings.findChildViewById(view, id);
                                        if (ivFakeAvatar != null) {
                                            id = R.id.ivIDCopy;
                                            final ImageView ivIDCopy = ViewBindings.findChildViewById(view, id);
                                            if (ivIDCopy != null) {
                                                id = R.id.ivIDTag;
                                                final ImageView ivIDTag = ViewBindings.findChildViewById(view, id);
                                                if (ivIDTag != null) {

                                                    id = R.id.ivProfileEnter;
                                                    final ImageView ivProfileEnter = ViewBindings.findChildViewById(view, id);
                                                    if (ivProfileEnter != null) {

                                                        id = R.id.ivVipImage;
                                                        final ImageView ivVipImage = ViewBindings.findChildViewById(view, id);
                                                        if (ivVipImage != null) {

                                                            // Lookups continue in alphabetical field order, and
                                                            // that order decides which id is reported. For
                                                            // example, with both llLang and tvID absent, llLang
                                                            // is checked first and named in the error.
                                                            id = R.id.llAbout;
                                                            final LinearLayout llAbout = ViewBindings.findChildViewById(view, id);
                                                            if (llAbout != null) {

                                                                id = R.id.llAddFriends;
                                                                final LinearLayout llAddFriends = ViewBindings.findChildViewById(view, id);
                                                                if (llAddFriends != null) {
                                                                    id = R.id.llAppReview;
                                                                    final LinearLayout llAppReview = ViewBindings.findChildViewById(view, id);
                                                                    if (llAppReview != null) {

                                                                        id = R.id.llAudio;
                                                                        final LinearLayout llAudio = ViewBindings.findChildViewById(view, id);
                                                                        if (llAudio != null) {

                                                                            id = R.id.llFeedback;
                                                                            final LinearLayout llFeedback = ViewBindings.findChildViewById(view, id);
                                                                            if (llFeedback != null) {

                                                                                id = R.id.llFriends;
                                                                                final LinearLayout llFriends = ViewBindings.findChildViewById(view, id);
                                                                                if (llFriends != null) {
                                                                                    id = R.id.llInvite;
                                                                                    final LinearLayout llInvite = ViewBindings.findChildViewById(view, id);
                                                                                    if (llInvite != null) {

                                                                                        // The remaining ll lookups all share the
                                                                                        // LinearLayout type. If an id is moved to a
                                                                                        // different LinearLayout in the layout, bind still
                                                                                        // succeeds, but the field then points at that other
                                                                                        // view.
                                                                                        id = R.id.llLang;
                                                                                        final LinearLayout llLang = ViewBindings.findChildViewById(view, id);
                                                                                        if (llLang != null) {
                                                                                            id = R.id.llLimit;
                                                                                            final LinearLayout llLimit = ViewBindings.findChildViewById(view, id);
                                                                                            if (llLimit != null) {
                                                                                                id = R.id.llMyCoin;
                                                                                                final LinearLayout llMyCoin = ViewBindings.findChildViewById(view, id);
                                                                                                if (llMyCoin != null) {
                                                                                                    id = R.id.llPermission;
                                                                                                    final LinearLayout llPermission = ViewBindings.findChildViewById(view, id);
                                                                                                    if (llPermission != null) {
                                                                                                        id = R.id.llUserGuide;
                                                                                                        final LinearLayout llUserGuide = ViewBindings.findChildViewById(view, id);
                                                                                                        if (llUserGuide != null) {

                                                                                                            // Each lookup searches again from the root's
                                                                                                            // children, so bind performs thirty-six separate
                                                                                                            // searches. This cost is paid once per binding, not
                                                                                                            // per field access.
                                                                                                            id = R.id.sllEnterLayout;
                                                                                                            final ShapeLinearLayout sllEnterLayout = ViewBindings.findChildViewById(view, id);
                                                                                                            if (sllEnterLayout != null) {

                                                                                                                id = R.id.spaceCenter;
                                                                                                                final Space spaceCenter = ViewBindings.findChildViewById(view, id);
                                                                                                                if (spaceCenter != null) {

                                                                                                                    id = R.id.tagGuest;
                                                                                                                    final TextView tagGuest = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (tagGuest != null) {

                                                                                                                        // topVipLayout is the second ShapeConstraintLayout
                                                                                                                        // looked up, after cslProfile. Both resolve through
                                                                                                                        // the same generic call, so only the id keeps them
                                                                                                                        // apart.
                                                                                                                        id = R.id.topVipLayout;
                                                                                                                        final ShapeConstraintLayout topVipLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (topVipLayout != null) {

                                                                                                                            id = R.id.tvAddFriendsTips;
                                                                                                                            final ShapeTextView tvAddFriendsTips = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (tvAddFriendsTips != null) {
                                                                                                                                id = R.id.tvFriendsBadge;
                                                                                                                                final ShapeTextView tvFriendsBadge = ViewBindings.findChildViewById(view, id);
                                                                                                                                if (tvFriendsBadge != null) {

                                                                                                                                    id = R.id.tvID;
                                                                                                                                    final TextView tvID = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (tvID != null) {
                                                                                                                                        // tvMoreTitle sits between tvID and tvNickname
                                                                                                                                        // because the order is alphabetical. Keeping the
                                                                                                                                        // lookup, constructor parameter and assignment in
                                                                                                                                        // the same order makes the positional call easy to
                                                                                                                                        // check when a field is added.
                                                                                                                                        id = R.id.tvMoreTitle;
                                                                                                                                        final TextView tvMoreTitle = ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (tvMoreTitle != null) {

                                                                                                                                            id = R.id.tvNickname;
                                                                                                                                            final TextView tvNickname = ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (tvNickname != null) {
                                                                                                                                                // tvPermissionBadge is assigned to a ShapeTextView
                                                                                                                                                // variable, while its neighbours tvNickname and
                                                                                                                                                // tvVipDesc are plain TextView. The variable type
                                                                                                                                                // here must match the field type in the constructor.
                                                                                                                                                id = R.id.tvPermissionBadge;
                                                                                                                                                final ShapeTextView tvPermissionBadge = ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (tvPermissionBadge != null) {

                                                                                                                                                    id = R.id.tvVipDesc;
                                                                                                                                                    final TextView tvVipDesc = ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (tvVipDesc != null) {

                                                                                                                                                        id = R.id.tvVipTitle;
                                                                                                                                                        final TextView tvVipTitle = ViewBindings.findChildViewById(view, id);
                                                                                                                                                        // Last of the thirty-six checks. Only after it
                                                                                                                                                        // passes is any binding object created, so a failed
                                                                                                                                                        // bind leaves no partially filled instance.
                                                                                                                                                        if (tvVipTitle != null) {

                                                                                                                                                            // The cast assumes the inflated layout's root is a
                                                                                                                                                            // LinearLayout. A different root class fails here
                                                                                                                                                            // with ClassCastException even though every child
                                                                                                                                                            // was found.
                                                                                                                                                            return new FragmentMoreBinding((LinearLayout) view, barrierNickname, btnLogin, cslProfile, flAddFriends, groupAccount, groupGuest, ivAvatar, ivFakeAvatar, ivIDCopy, ivIDTag, ivProfileEnter, ivVipImage, llAbout, llAddFriends, llAppReview, llAudio, llFeedback, llFriends, llInvite, llLang, llLimit, llMyCoin, llPermission, llUserGuide, sllEnterLayout, spaceCenter, tagGuest, topVipLayout, tvAddFriendsTips, tvFriendsBadge, tvID, tvMoreTitle, tvNickname, tvPermissionBadge, tvVipDesc, tvVipTitle);
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view through llPermission is found but llUserGuide is absent, id is
        // R.id.llUserGuide, and getResourceName turns it into the package:type/entry name placed
        // after the fixed prefix.
        final String missingId = view.getResources().getResourceName(id);
        // The failure surfaces as NullPointerException, so a handler for ClassCastException alone
        // will not see missing views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

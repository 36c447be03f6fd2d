/*
 * Binds the layout_acquire_coin_dialog_fragment layout to typed final fields. Its ConstraintLayout
 * root holds sixteen required children: five ImageViews, a LinearLayout, a Space, three
 * ShapeRelativeLayouts, a StrokeTextView and five TextViews. inflate builds the tree and passes
 * its root to bind. bind looks each child up by id, stops at the first one absent with a
 * NullPointerException naming it, and otherwise passes all sixteen plus the root to the
 * constructor. Every view is then held as a non-null final field, so callers need no further
 * lookups.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.StrokeTextView;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.melvilia.ala.R;

public final class LayoutAcquireCoinDialogFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView adVideoIcon;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView inviteIcon;

    @NonNull
    public final ImageView rechargeIcon;

    @NonNull
    public final ImageView saleIcon;

    @NonNull
    public final LinearLayout adVideoLayout;

    /**
     * A Space found under the id navigationBarView, typed as Space rather than a drawing view.
     */
    @NonNull
    public final Space navigationBar;

    @NonNull
    public final ShapeRelativeLayout adVideoContainer;

    @NonNull
    public final ShapeRelativeLayout inviteContainer;

    @NonNull
    public final ShapeRelativeLayout rechargeContainer;

    @NonNull
    public final StrokeTextView titleText;

    @NonNull
    public final TextView adCoinText;

    @NonNull
    public final TextView adVideoGetText;

    @NonNull
    public final TextView inviteText;

    @NonNull
    public final TextView inviteCoinText;

    @NonNull
    public final TextView rechargeText;

    /**
     * All seventeen arguments are positional and several share a type, such as the five
     * ImageViews, three ShapeRelativeLayouts and five TextViews. Swapping two of the same type in
     * a call still compiles, so the order must match the field each value is meant for. bind
     * passes them in declaration order.
     */
    public LayoutAcquireCoinDialogFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView adVideoIcon, @NonNull ImageView closeIcon,
            @NonNull ImageView inviteIcon, @NonNull ImageView rechargeIcon,
            @NonNull ImageView saleIcon, @NonNull LinearLayout adVideoLayout,
            @NonNull Space navigationBar, @NonNull ShapeRelativeLayout adVideoContainer,
            @NonNull ShapeRelativeLayout inviteContainer,
            @NonNull ShapeRelativeLayout rechargeContainer, @NonNull StrokeTextView titleText,
            @NonNull TextView adCoinText, @NonNull TextView adVideoGetText,
            @NonNull TextView inviteText, @NonNull TextView inviteCoinText,
            @NonNull TextView rechargeText) {
        this.rootView = rootView;
        this.adVideoIcon = adVideoIcon;
        this.closeIcon = closeIcon;
        this.inviteIcon = inviteIcon;
        this.rechargeIcon = rechargeIcon;
        this.saleIcon = saleIcon;
        this.adVideoLayout = adVideoLayout;
        this.navigationBar = navigationBar;
        this.adVideoContainer = adVideoContainer;
        this.inviteContainer = inviteContainer;
        this.rechargeContainer = rechargeContainer;
        this.titleText = titleText;
        this.adCoinText = adCoinText;
        this.adVideoGetText = adVideoGetText;
        this.inviteText = inviteText;
        this.inviteCoinText = inviteCoinText;
        this.rechargeText = rechargeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAcquireCoinDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no parent from which to derive layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAcquireCoinDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. The root is added below only when attachToParent is true,
        // and then parent must be non-null.
        View root = inflater.inflate(R.layout.layout_acquire_coin_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAcquireCoinDialogFragmentBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on failure with the missing view's id in "id".
        int id;
        missingId: {
            // Lookups follow the ids in alphabetical order, from the iv ids through ll,
            // navigationBarView, srl and stv to the tv ids. That order decides which id is
            // reported when several are missing: with both ivClose and tvRecharge absent, ivClose
            // is named and tvRecharge is never searched.
            id = R.id.ivAdVideo;
            ImageView adVideoIcon = ViewBindings.findChildViewById(rootView, id);
            if (adVideoIcon == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.ivInvite;
            ImageView inviteIcon = ViewBindings.findChildViewById(rootView, id);
            if (inviteIcon == null) {
                break missingId;
            }

            id = R.id.ivRecharge;
            ImageView rechargeIcon = ViewBindings.findChildViewById(rootView, id);
            if (rechargeIcon == null) {
                break missingId;
            }

            id = R.id.ivSale;
            ImageView saleIcon = ViewBindings.findChildViewById(rootView, id);
            if (saleIcon == null) {
                break missingId;
            }

            id = R.id.llAdVideo;
            LinearLayout adVideoLayout = ViewBindings.findChildViewById(rootView, id);
            if (adVideoLayout == null) {
                break missingId;
            }

            id = R.id.navigationBarView;
            // The lookup's result type comes from this assignment, so a view under
            // navigationBarView that is not a Space throws ClassCastException instead of taking
            // the missing-view path.
            Space navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.srlAdVideo;
            // The three ShapeRelativeLayout lookups share one type, so only the id decides which
            // container lands in adVideoContainer, inviteContainer or rechargeContainer.
            ShapeRelativeLayout adVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (adVideoContainer == null) {
                break missingId;
            }

            id = R.id.srlInvite;
            ShapeRelativeLayout inviteContainer = ViewBindings.findChildViewById(rootView, id);
            if (inviteContainer == null) {
                break missingId;
            }

            id = R.id.srlRecharge;
            ShapeRelativeLayout rechargeContainer = ViewBindings.findChildViewById(rootView, id);
            if (rechargeContainer == null) {
                break missingId;
            }

            id = R.id.stvTitle;
            // StrokeTextView is assigned from the generic lookup. A view of another class under
            // stvTitle therefore fails with ClassCastException rather than a missing-view error.
            StrokeTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tvAdCoin;
            TextView adCoinText = ViewBindings.findChildViewById(rootView, id);
            if (adCoinText == null) {
                break missingId;
            }

            id = R.id.tvAdVideoGet;
            TextView adVideoGetText = ViewBindings.findChildViewById(rootView, id);
            if (adVideoGetText == null) {
                break missingId;
            }

            id = R.id.tvInvite;
            TextView inviteText = ViewBindings.findChildViewById(rootView, id);
            if (inviteText == null) {
                break missingId;
            }

            id = R.id.tvInviteCoin;
            // tvInviteCoin sorts after tvInvite, so the two invite texts are checked in that order
            // and the first absent one is reported.
            TextView inviteCoinText = ViewBindings.findChildViewById(rootView, id);
            if (inviteCoinText == null) {
                break missingId;
            }

            id = R.id.tvRecharge;
            TextView rechargeText = ViewBindings.findChildViewById(rootView, id);
            if (rechargeText == null) {
                break missingId;
            }

            // The root cast is deferred until every child is found, so a root of the wrong type
            // surfaces only after all sixteen lookups succeed.
            return new LayoutAcquireCoinDialogFragmentBinding((ConstraintLayout) rootView,
                    adVideoIcon, closeIcon, inviteIcon, rechargeIcon, saleIcon, adVideoLayout,
                    navigationBar, adVideoContainer, inviteContainer, rechargeContainer, titleText,
                    adCoinText, adVideoGetText, inviteText, inviteCoinText, rechargeText);
        }
        // Control gets here only by break, with id still holding the failed lookup.
        // getResourceName turns it into its package:type/name form, so a missing tvInviteCoin is
        // reported by name rather than as a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the layout_miss_widget_empty_view2 layout: a RelativeLayout root and eleven required
 * children, among them two RoundImageView views, two LinearLayouts and three text views. Instances
 * come from inflate, which inflates the layout and forwards to bind, or from bind on an existing
 * tree. bind checks every ID in a fixed order and constructs the binding only if all eleven are
 * found. Otherwise it throws a NullPointerException naming the first missing one.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutMissWidgetEmptyView2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Bound as a FrameLayout; the lookup throws ClassCastException if the view with this ID is of
     * another class.
     */
    @NonNull
    public final FrameLayout ffTv;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivDecoration;

    @NonNull
    public final ImageView ivHeart;

    /**
     * ivMyAvatar and ivShareAvatar are separate lookups under separate IDs, both typed
     * RoundImageView rather than ImageView.
     */
    @NonNull
    public final RoundImageView ivMyAvatar;

    @NonNull
    public final RoundImageView ivShareAvatar;

    /**
     * llLeft and llRight are both LinearLayouts found by their own IDs; this class does not touch
     * their contents.
     */
    @NonNull
    public final LinearLayout llLeft;

    @NonNull
    public final LinearLayout llRight;

    @NonNull
    public final TextView tvInvite;

    @NonNull
    public final TextView tvLastUpdate;

    @NonNull
    public final TextView tvMyNickName;

    /**
     * Assigns the twelve references with no null check; only bind guarantees that each is
     * non-null.
     */
    public LayoutMissWidgetEmptyView2Binding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout ffTv, @NonNull ImageView ivBackground,
            @NonNull ImageView ivDecoration, @NonNull ImageView ivHeart,
            @NonNull RoundImageView ivMyAvatar, @NonNull RoundImageView ivShareAvatar,
            @NonNull LinearLayout llLeft, @NonNull LinearLayout llRight,
            @NonNull TextView tvInvite, @NonNull TextView tvLastUpdate,
            @NonNull TextView tvMyNickName) {
        this.rootView = rootView;
        this.ffTv = ffTv;
        this.ivBackground = ivBackground;
        this.ivDecoration = ivDecoration;
        this.ivHeart = ivHeart;
        this.ivMyAvatar = ivMyAvatar;
        this.ivShareAvatar = ivShareAvatar;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.tvInvite = tvInvite;
        this.tvLastUpdate = tvLastUpdate;
        this.tvMyNickName = tvMyNickName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMissWidgetEmptyView2Binding inflate(@NonNull LayoutInflater inflater) {
        // Returns an unattached binding; the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMissWidgetEmptyView2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root; the separate addView
        // then needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_miss_widget_empty_view2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so a missing view throws only once root already sits in
        // parent.
        return bind(root);
    }

    @NonNull
    public static LayoutMissWidgetEmptyView2Binding bind(@NonNull View rootView) {
        // Written before each lookup so that a break leaves the failing ID here; for example, if
        // ivHeart is missing, ffTv through ivDecoration were found, id holds R.id.ivHeart and the
        // remaining seven lookups are skipped.
        int id;
        missingId: {
            id = R.id.ffTv;
            FrameLayout ffTv = ViewBindings.findChildViewById(rootView, id);
            if (ffTv == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.ivDecoration;
            ImageView ivDecoration = ViewBindings.findChildViewById(rootView, id);
            if (ivDecoration == null) {
                break missingId;
            }

            id = R.id.ivHeart;
            ImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
            if (ivHeart == null) {
                break missingId;
            }

            id = R.id.ivMyAvatar;
            RoundImageView ivMyAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivMyAvatar == null) {
                break missingId;
            }

            id = R.id.ivShareAvatar;
            RoundImageView ivShareAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivShareAvatar == null) {
                break missingId;
            }

            id = R.id.llLeft;
            LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
            if (llLeft == null) {
                break missingId;
            }

            id = R.id.llRight;
            LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
            if (llRight == null) {
                break missingId;
            }

            id = R.id.tvInvite;
            TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
            if (tvInvite == null) {
                break missingId;
            }

            id = R.id.tvLastUpdate;
            TextView tvLastUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvLastUpdate == null) {
                break missingId;
            }

            id = R.id.tvMyNickName;
            TextView tvMyNickName = ViewBindings.findChildViewById(rootView, id);
            if (tvMyNickName == null) {
                break missingId;
            }

            // Runs only when all eleven lookups succeeded; the cast throws ClassCastException if
            // the layout's top view is not a RelativeLayout.
            return new LayoutMissWidgetEmptyView2Binding((RelativeLayout) rootView, ffTv,
                    ivBackground, ivDecoration, ivHeart, ivMyAvatar, ivShareAvatar, llLeft, llRight,
                    tvInvite, tvLastUpdate, tvMyNickName);
        }
        // Resolves the failing ID to its package:id/name resource name, which the exception below
        // carries as its message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

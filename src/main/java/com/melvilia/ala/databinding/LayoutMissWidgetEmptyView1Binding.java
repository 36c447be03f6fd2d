/*
 * Binds the five required child views of the layout_miss_widget_empty_view1 layout to final fields
 * under a RelativeLayout root. inflate builds the tree and hands it to bind, which checks each ID
 * in turn. bind either returns a complete instance or throws with the name of the first ID not
 * found.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutMissWidgetEmptyView1Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnMiss;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivDecoration;

    /**
     * Typed as RoundImageView, unlike the ImageView fields above; if the view under this ID is
     * another class, the lookup throws ClassCastException.
     */
    @NonNull
    public final RoundImageView ivShareAvatar;

    @NonNull
    public final TextView tvFriend;

    /**
     * Stores the references unchecked; bind is the path that ensures every one is non-null.
     */
    public LayoutMissWidgetEmptyView1Binding(@NonNull RelativeLayout rootView,
            @NonNull Button btnMiss, @NonNull ImageView ivBackground,
            @NonNull ImageView ivDecoration, @NonNull RoundImageView ivShareAvatar,
            @NonNull TextView tvFriend) {
        this.rootView = rootView;
        this.btnMiss = btnMiss;
        this.ivBackground = ivBackground;
        this.ivDecoration = ivDecoration;
        this.ivShareAvatar = ivShareAvatar;
        this.tvFriend = tvFriend;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMissWidgetEmptyView1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMissWidgetEmptyView1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so root is the value returned; when attachToParent is true,
        // parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.layout_miss_widget_empty_view1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMissWidgetEmptyView1Binding bind(@NonNull View rootView) {
        // Set before every lookup, so the error path after the block knows which of the five IDs
        // failed.
        int id;
        missingId: {
            // The order here fixes which ID is reported: if btnMiss and tvFriend are both missing,
            // only btnMiss appears in the message.
            id = R.id.btnMiss;
            Button btnMiss = ViewBindings.findChildViewById(rootView, id);
            if (btnMiss == null) {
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

            id = R.id.ivShareAvatar;
            RoundImageView ivShareAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivShareAvatar == null) {
                break missingId;
            }

            id = R.id.tvFriend;
            TextView tvFriend = ViewBindings.findChildViewById(rootView, id);
            if (tvFriend == null) {
                break missingId;
            }

            // Reached only when all five lookups found a view; the cast throws ClassCastException
            // if the root is not a RelativeLayout.
            return new LayoutMissWidgetEmptyView1Binding((RelativeLayout) rootView, btnMiss,
                    ivBackground, ivDecoration, ivShareAvatar, tvFriend);
        }
        // Converts the numeric ID to its resource name for the exception text, so no partial
        // binding escapes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

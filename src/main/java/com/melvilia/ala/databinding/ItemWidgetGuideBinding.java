/*
 * Binds the item_widget_guide layout, a LinearLayout root holding a RoundImageView and a TextView,
 * to typed final fields. Both inflate forms build the tree and pass its root to bind. bind looks
 * up ivImage, then tvDesc. It returns a populated binding only when both exist, and otherwise
 * throws a NullPointerException naming whichever id was missing first.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class ItemWidgetGuideBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RoundImageView ivImage;

    @NonNull
    public final TextView tvDesc;

    public ItemWidgetGuideBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView ivImage,
            @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWidgetGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned unattached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWidgetGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is only consulted for layout attributes here. Attaching happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_widget_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWidgetGuideBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on failure with the missing view's id in "id".
        int id;
        missingId: {
            id = R.id.ivImage;
            // The result type comes from this assignment, so a view of another class under ivImage
            // throws ClassCastException rather than returning null.
            RoundImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            // Searched only if ivImage was found, so with both absent the error names ivImage.
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a LinearLayout fails only after both
            // children resolve.
            return new ItemWidgetGuideBinding((LinearLayout) rootView, ivImage, tvDesc);
        }
        // Reached only through break, with id naming the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_widegt_window layout, whose RelativeLayout root holds a TextureRenderView, an
 * SVGAImageView and two TextViews, to typed final fields. Either inflate overload builds the view
 * tree and hands the root to bind. bind resolves renderView, svgaImage, tvDesc and tvHint in that
 * order. It returns a binding only when all four exist, and otherwise throws a
 * NullPointerException naming the first id that is missing. The root is exposed through rootView
 * and getRoot.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnolia.player.view.TextureRenderView;
import com.melvilia.ala.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ItemWidegtWindowBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextureRenderView renderView;

    @NonNull
    public final SVGAImageView svgaImage;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvHint;

    public ItemWidegtWindowBinding(@NonNull RelativeLayout rootView,
            @NonNull TextureRenderView renderView, @NonNull SVGAImageView svgaImage,
            @NonNull TextView tvDesc, @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.renderView = renderView;
        this.svgaImage = svgaImage;
        this.tvDesc = tvDesc;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWidegtWindowBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached root with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWidegtWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. When attachToParent is true the root is added
        // below, so a non-null parent is required in that case.
        View root = inflater.inflate(R.layout.item_widegt_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWidegtWindowBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on failure with the missing view's id in "id".
        int id;
        missingId: {
            id = R.id.renderView;
            // findChildViewById casts to TextureRenderView through this assignment, so a view of
            // another class under renderView throws ClassCastException rather than taking the
            // missing-view path.
            TextureRenderView renderView = ViewBindings.findChildViewById(rootView, id);
            if (renderView == null) {
                break missingId;
            }

            id = R.id.svgaImage;
            // Looked up after renderView, so if both are absent the message reports renderView,
            // not svgaImage.
            SVGAImageView svgaImage = ViewBindings.findChildViewById(rootView, id);
            if (svgaImage == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvHint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            // Final lookup. Reaching the constructor means every field is non-null.
            if (tvHint == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all four children resolve, so a wrong
            // root type surfaces as ClassCastException at this point.
            return new ItemWidegtWindowBinding((RelativeLayout) rootView, renderView, svgaImage,
                    tvDesc, tvHint);
        }
        // Runs only after a break, with id still set to the failed lookup, and getResourceName
        // turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

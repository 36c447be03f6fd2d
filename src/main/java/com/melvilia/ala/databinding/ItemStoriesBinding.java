/*
 * Binds the item_stories layout, whose ConstraintLayout root holds an icon ImageView and two
 * TextViews, to typed final fields. inflate builds the view tree and passes its root to bind. bind
 * finds ivIcon, tvContent and tvTime in that order. A binding is returned only when all three
 * exist. Otherwise the first missing one is named in a NullPointerException, and any later lookups
 * are skipped.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class ItemStoriesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTime;

    public ItemStoriesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
            @NonNull TextView tvContent, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStoriesBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload. The root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStoriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the root's layout attributes resolve against it without
        // attaching. The manual addView below then attaches only on request, and needs parent
        // non-null.
        View root = inflater.inflate(R.layout.item_stories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStoriesBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on failure with the missing view's id in "id".
        int id;
        missingId: {
            id = R.id.ivIcon;
            // The lookup searches the root's descendants, and its type comes from this assignment,
            // so a non-ImageView under ivIcon throws ClassCastException here.
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTime;
            // Last required child. If ivIcon and tvContent resolve but tvTime is absent, the error
            // names tvTime.
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The root is cast only now, so a root that is not a ConstraintLayout fails after
            // every child lookup succeeds.
            return new ItemStoriesBinding((ConstraintLayout) rootView, ivIcon, tvContent, tvTime);
        }
        // Reached only by break, so id identifies the single lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

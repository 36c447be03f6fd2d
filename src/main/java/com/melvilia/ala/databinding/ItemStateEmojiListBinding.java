/*
 * Binds the item_state_emoji_list layout, whose LinearLayoutCompat root holds a RecyclerView and a
 * TextView, to typed final fields. Both inflate forms end in bind, which fetches the two children
 * in order and throws a NullPointerException naming the first id that is absent. The root is kept
 * only as rootView, with no separate container field. list maps to the id rvImg and tile to
 * tvEmojiTile.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class ItemStateEmojiListBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView tile;

    public ItemStateEmojiListBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull RecyclerView list, @NonNull TextView tile) {
        this.rootView = rootView;
        this.list = list;
        this.tile = tile;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStateEmojiListBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no parent to resolve layout params against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStateEmojiListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. When attachToParent is true the root is added below, which
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_state_emoji_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStateEmojiListBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on failure with the missing view's id in "id".
        int id;
        missingId: {
            id = R.id.rvImg;
            // rvImg is looked up first, so if both it and tvEmojiTile are missing the message
            // names rvImg.
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.tvEmojiTile;
            TextView tile = ViewBindings.findChildViewById(rootView, id);
            if (tile == null) {
                break missingId;
            }

            // The root cast runs only after both children are found, so a root of the wrong type
            // throws ClassCastException rather than the missing-view error.
            return new ItemStateEmojiListBinding((LinearLayoutCompat) rootView, list, tile);
        }
        // Control arrives here only via break, with id set to the child that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

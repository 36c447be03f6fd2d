/*
 * Binds the item_state_emoji layout, whose LinearLayout root holds a name TextView and a
 * ViewFlipper, to typed final fields. Either inflate overload builds the tree and passes the root
 * to bind. bind looks each child up by id and either returns a fully populated binding or throws a
 * NullPointerException naming the first missing id. Field names differ from the layout ids:
 * emojiName comes from tvEmojiName and emojiFlipper from viewFlipperEmoji.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class ItemStateEmojiBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView emojiName;

    @NonNull
    public final ViewFlipper emojiFlipper;

    public ItemStateEmojiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull TextView emojiName, @NonNull ViewFlipper emojiFlipper) {
        this.rootView = rootView;
        this.container = container;
        this.emojiName = emojiName;
        this.emojiFlipper = emojiFlipper;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStateEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching means the returned root stands alone until the caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStateEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. The root is added manually only when
        // requested, and that step requires a non-null parent.
        View root = inflater.inflate(R.layout.item_state_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStateEmojiBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on failure with the missing view's id in "id".
        int id;
        missingId: {
            // The root doubles as container, so both fields hold the same LinearLayout. A root of
            // another type fails here with ClassCastException.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.tvEmojiName;
            TextView emojiName = ViewBindings.findChildViewById(rootView, id);
            if (emojiName == null) {
                break missingId;
            }

            // Checked after tvEmojiName, so when both children are absent the error reports
            // tvEmojiName.
            id = R.id.viewFlipperEmoji;
            ViewFlipper emojiFlipper = ViewBindings.findChildViewById(rootView, id);
            if (emojiFlipper == null) {
                break missingId;
            }

            return new ItemStateEmojiBinding((LinearLayout) rootView, container, emojiName,
                    emojiFlipper);
        }
        // getResourceName turns the failing numeric id into its readable resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

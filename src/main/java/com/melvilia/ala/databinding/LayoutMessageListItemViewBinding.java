/*
 * Binds the views of the layout_message_list_item_view layout, whose LinearLayout root holds a
 * left and a right message group plus a time text. inflate creates the view tree and passes it to
 * bind. bind finds the seven required children by ID and builds the instance only when all of them
 * are present; otherwise it throws, naming the first absent ID. Both sides, each with its own
 * image and message view, are bound in every instance, and nothing here shows or hides either one.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutMessageListItemViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The left and right halves are separate RelativeLayouts, each found by its own ID; this class
     * sets no visibility on either.
     */
    @NonNull
    public final RelativeLayout leftMessageLayout;

    @NonNull
    public final RelativeLayout rightMessageLayout;

    @NonNull
    public final RoundImageView rivLeftImage;

    @NonNull
    public final RoundImageView rivRightImage;

    @NonNull
    public final ShapeTextView stvLeftMessage;

    @NonNull
    public final ShapeTextView stvRightMessage;

    @NonNull
    public final TextView tvMessageTime;

    /**
     * Assigns the references without checks; non-null values are guaranteed only when the instance
     * is built through bind.
     */
    public LayoutMessageListItemViewBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout leftMessageLayout, @NonNull RelativeLayout rightMessageLayout,
            @NonNull RoundImageView rivLeftImage, @NonNull RoundImageView rivRightImage,
            @NonNull ShapeTextView stvLeftMessage, @NonNull ShapeTextView stvRightMessage,
            @NonNull TextView tvMessageTime) {
        this.rootView = rootView;
        this.leftMessageLayout = leftMessageLayout;
        this.rightMessageLayout = rightMessageLayout;
        this.rivLeftImage = rivLeftImage;
        this.rivRightImage = rivRightImage;
        this.stvLeftMessage = stvLeftMessage;
        this.stvRightMessage = stvRightMessage;
        this.tvMessageTime = tvMessageTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a binding whose root has no parent and no layout params from one.
     */
    @NonNull
    public static LayoutMessageListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMessageListItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the item's own root; attaching, when requested,
        // is done by addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_message_list_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMessageListItemViewBinding bind(@NonNull View rootView) {
        // Each step records its ID before the lookup, so after a break this names the missing
        // view; for example, if only stvRightMessage is absent, the error names it and
        // tvMessageTime is never looked up.
        int id;
        missingId: {
            id = R.id.leftMessageLayout;
            RelativeLayout leftMessageLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftMessageLayout == null) {
                break missingId;
            }

            id = R.id.rightMessageLayout;
            RelativeLayout rightMessageLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightMessageLayout == null) {
                break missingId;
            }

            id = R.id.rivLeftImage;
            RoundImageView rivLeftImage = ViewBindings.findChildViewById(rootView, id);
            if (rivLeftImage == null) {
                break missingId;
            }

            id = R.id.rivRightImage;
            RoundImageView rivRightImage = ViewBindings.findChildViewById(rootView, id);
            if (rivRightImage == null) {
                break missingId;
            }

            id = R.id.stvLeftMessage;
            ShapeTextView stvLeftMessage = ViewBindings.findChildViewById(rootView, id);
            if (stvLeftMessage == null) {
                break missingId;
            }

            id = R.id.stvRightMessage;
            ShapeTextView stvRightMessage = ViewBindings.findChildViewById(rootView, id);
            if (stvRightMessage == null) {
                break missingId;
            }

            id = R.id.tvMessageTime;
            TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageTime == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top view is not a LinearLayout;
            // it runs only after all seven children were found.
            return new LayoutMessageListItemViewBinding((LinearLayout) rootView,
                    leftMessageLayout, rightMessageLayout, rivLeftImage, rivRightImage,
                    stvLeftMessage, stvRightMessage, tvMessageTime);
        }
        // getResourceName gives the package:id/name form of the failing ID for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_widget_card layout, a LinearLayout root holding one required TextView found under
 * the id tvCardTitle and exposed as cardTitle. inflate builds the tree and calls bind. bind
 * returns a binding when the TextView exists, or throws a NullPointerException naming the id when
 * it does not.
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

public final class ItemWidgetCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView cardTitle;

    public ItemWidgetCardBinding(@NonNull LinearLayout rootView, @NonNull TextView cardTitle) {
        this.rootView = rootView;
        this.cardTitle = cardTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWidgetCardBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back detached, with no parent to size its layout params against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWidgetCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater. The root is added manually only when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_widget_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWidgetCardBinding bind(@NonNull View rootView) {
        // With a single required child no labeled block is used, and the missing-id check and
        // throw sit inline.
        int id = R.id.tvCardTitle;
        TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
        if (cardTitle == null) {
            // getResourceName turns the numeric id into a readable resource name for the exception
            // message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast follows the lookup, so a non-LinearLayout root that does contain tvCardTitle
        // fails here with ClassCastException.
        return new ItemWidgetCardBinding((LinearLayout) rootView, cardTitle);
    }
}

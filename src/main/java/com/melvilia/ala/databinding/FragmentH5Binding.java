/*
 * Gives typed access to the views of the fragment_h5 layout. The inflate overloads build that
 * layout and pass its root to bind, which looks up each required child by id once and hands them
 * to the constructor. getRoot then returns the root for a host to display. The fields are final,
 * so one binding stays tied to the one view tree it was built from.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.StateView;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

public final class FragmentH5Binding implements ViewBinding {
    /**
     * Set from the view given to bind after a cast to LinearLayout, so a layout whose root is
     * another class fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RelativeLayout rlTitleLayout;
    @NonNull
    public final ShapeFrameLayout sflBack;
    @NonNull
    public final StateView stateView;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final FrameLayout webViewContainer;

    public FragmentH5Binding(@NonNull final LinearLayout root,
                             @NonNull final RelativeLayout rlTitleLayout,
                             @NonNull final ShapeFrameLayout sflBack,
                             @NonNull final StateView stateView,
                             @NonNull final AppCompatTextView tvTitle,
                             @NonNull final FrameLayout webViewContainer) {
        this.root = root;
        this.rlTitleLayout = rlTitleLayout;
        this.sflBack = sflBack;
        this.stateView = stateView;
        this.tvTitle = tvTitle;
        this.webViewContainer = webViewContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static FragmentH5Binding inflate(@NonNull final LayoutInflater inflater) {
        // Same as inflate(inflater, null, false). With no parent, the root's layout attributes
        // have no container to build params from, and the view is not attached.
        return FragmentH5Binding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentH5Binding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent,
                                            final boolean attachToParent) {
        // Passing false makes inflate return the layout root instead of the parent, which is what
        // bind needs. The parent still shapes the root's layout params.
        final View root = inflater.inflate(R.layout.fragment_h5, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return FragmentH5Binding.bind(root);
    }

    @NonNull
    public static FragmentH5Binding bind(@NonNull View view) {
        int id;
        // Each step records the id before looking it up, so on the first null the labeled block is
        // left with id naming that view. The checks run in a fixed order and stop at the first
        // gap.
        missingId: {
            id = R.id.rlTitleLayout;
            final RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(view, id);
            if (rlTitleLayout != null) {
                id = R.id.sflBack;
                final ShapeFrameLayout sflBack = ViewBindings.findChildViewById(view, id);
                if (sflBack != null) {
                    id = R.id.stateView;
                    final StateView stateView = ViewBindings.findChildViewById(view, id);
                    if (stateView != null) {
                        id = R.id.tvTitle;
                        final AppCompatTextView tvTitle = ViewBindings.findChildViewById(view, id);
                        if (tvTitle != null) {
                            id = R.id.webViewContainer;
                            final FrameLayout webViewContainer = ViewBindings.findChildViewById(view, id);
                            if (webViewContainer != null) {

                                return new FragmentH5Binding((LinearLayout) view, rlTitleLayout, sflBack, stateView, tvTitle, webViewContainer);
                            }
                        }
                    }
                }
            }
        }
        // Example: with rlTitleLayout, sflBack and stateView found but tvTitle absent, id is
        // R.id.tvTitle and the message ends with its resource name in package:type/entry form.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

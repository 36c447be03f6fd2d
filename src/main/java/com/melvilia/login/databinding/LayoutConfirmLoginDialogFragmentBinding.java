/*
 * Holds typed references to the views of the confirm-login dialog layout. inflate builds the
 * layout and passes its root to bind. bind finds six required children by id in order and builds
 * the instance, or throws for the first one missing.
 */
package com.melvilia.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.login.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutConfirmLoginDialogFragmentBinding implements ViewBinding {

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RoundImageView rivAvatar;

    /**
     * The view passed to bind, which must be a ShapeConstraintLayout. getRoot returns this same
     * object.
     */
    @NonNull
    public final ShapeConstraintLayout root;

    @NonNull
    public final ShapeFrameLayout sflBindNewAccount;

    @NonNull
    public final ShapeFrameLayout sflContinueLogin;

    @NonNull
    public final TextView tvAccountName;

    @NonNull
    public final TextView tvTips;

    /**
     * The parameter order after the root matches bind's lookup order. The two ShapeFrameLayout and
     * two TextView arguments are interchangeable by type, so only their position decides which
     * field each fills.
     */
    public LayoutConfirmLoginDialogFragmentBinding(@NonNull ShapeConstraintLayout shapeConstraintLayout, @NonNull ImageView imageView, @NonNull RoundImageView roundImageView, @NonNull ShapeFrameLayout shapeFrameLayout, @NonNull ShapeFrameLayout shapeFrameLayout2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.root = shapeConstraintLayout;
        this.ivClose = imageView;
        this.rivAvatar = roundImageView;
        this.sflBindNewAccount = shapeFrameLayout;
        this.sflContinueLogin = shapeFrameLayout2;
        this.tvAccountName = textView;
        this.tvTips = textView2;
    }

    @NonNull
    public static LayoutConfirmLoginDialogFragmentBinding bind(@NonNull View view) {
        // Each step sets i before its lookup, so the throw below reports the first id whose lookup
        // returned null. For example, a layout without tvTips fails with i set to R.id.tvTips.
        int i = R.id.ivClose;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.rivAvatar;
            RoundImageView roundImageView = (RoundImageView) ViewBindings.findChildViewById(view, i);
            if (roundImageView != null) {
                i = R.id.sflBindNewAccount;
                ShapeFrameLayout shapeFrameLayout = (ShapeFrameLayout) ViewBindings.findChildViewById(view, i);
                if (shapeFrameLayout != null) {
                    i = R.id.sflContinueLogin;
                    ShapeFrameLayout shapeFrameLayout2 = (ShapeFrameLayout) ViewBindings.findChildViewById(view, i);
                    if (shapeFrameLayout2 != null) {
                        i = R.id.tvAccountName;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = R.id.tvTips;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                // Runs only when all six children were found. The cast fails if
                                // the inflated root is not a ShapeConstraintLayout.
                                return new LayoutConfirmLoginDialogFragmentBinding((ShapeConstraintLayout) view, imageView, roundImageView, shapeFrameLayout, shapeFrameLayout2, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of the failing id, not its number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LayoutConfirmLoginDialogFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutConfirmLoginDialogFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The layout is inflated without attaching, and added to viewGroup only when z is true. z
        // being true therefore needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.layout_confirm_login_dialog_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ShapeConstraintLayout getRoot() {
        return this.root;
    }
}

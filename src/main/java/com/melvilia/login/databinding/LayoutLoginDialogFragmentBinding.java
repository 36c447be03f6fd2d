/*
 * Binds the views of the login dialog layout to typed fields. The inflate overloads build the
 * layout and pass its root to bind. bind checks eight required children by id in a fixed order,
 * casts each and builds the instance. If any is absent it throws instead, naming the first missing
 * id, so callers never receive a partly filled binding.
 */
package com.melvilia.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.login.R;

public final class LayoutLoginDialogFragmentBinding implements ViewBinding {

    @NonNull
    public final ShapeConstraintLayout btnGoogle;

    @NonNull
    public final ShapeConstraintLayout btnLine;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final Space navigationBarView;

    /**
     * Holds the view bind was called with, cast to ShapeConstraintLayout. It is the object getRoot
     * returns to the caller.
     */
    @NonNull
    public final ShapeConstraintLayout root;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final ShapeTextView tvLastLoginGoogle;

    @NonNull
    public final ShapeTextView tvLastLoginLine;

    @NonNull
    public final TextView tvTitle;

    /**
     * The root comes first, then the children in bind's lookup order. The three
     * ShapeConstraintLayout parameters share a type, as do the two ShapeTextView and two TextView
     * ones, so a reordered call still compiles but mismatches fields.
     */
    public LayoutLoginDialogFragmentBinding(@NonNull ShapeConstraintLayout shapeConstraintLayout, @NonNull ShapeConstraintLayout shapeConstraintLayout2, @NonNull ShapeConstraintLayout shapeConstraintLayout3, @NonNull ImageView imageView, @NonNull Space space, @NonNull TextView textView, @NonNull ShapeTextView shapeTextView, @NonNull ShapeTextView shapeTextView2, @NonNull TextView textView2) {
        this.root = shapeConstraintLayout;
        this.btnGoogle = shapeConstraintLayout2;
        this.btnLine = shapeConstraintLayout3;
        this.ivClose = imageView;
        this.navigationBarView = space;
        this.tvAgreement = textView;
        this.tvLastLoginGoogle = shapeTextView;
        this.tvLastLoginLine = shapeTextView2;
        this.tvTitle = textView2;
    }

    @NonNull
    public static LayoutLoginDialogFragmentBinding bind(@NonNull View view) {
        // i always holds the id of the lookup in progress. For example, if btnGoogle, btnLine and
        // ivClose are found but navigationBarView is not, i is R.id.navigationBarView when control
        // reaches the throw.
        int i = R.id.btnGoogle;
        ShapeConstraintLayout shapeConstraintLayout = (ShapeConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (shapeConstraintLayout != null) {
            i = R.id.btnLine;
            ShapeConstraintLayout shapeConstraintLayout2 = (ShapeConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (shapeConstraintLayout2 != null) {
                i = R.id.ivClose;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.navigationBarView;
                    Space space = (Space) ViewBindings.findChildViewById(view, i);
                    if (space != null) {
                        i = R.id.tvAgreement;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = R.id.tvLastLoginGoogle;
                            ShapeTextView shapeTextView = (ShapeTextView) ViewBindings.findChildViewById(view, i);
                            if (shapeTextView != null) {
                                i = R.id.tvLastLoginLine;
                                ShapeTextView shapeTextView2 = (ShapeTextView) ViewBindings.findChildViewById(view, i);
                                if (shapeTextView2 != null) {
                                    i = R.id.tvTitle;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView2 != null) {
                                        // Reached only after all eight lookups returned non-null
                                        // views.
                                        return new LayoutLoginDialogFragmentBinding((ShapeConstraintLayout) view, shapeConstraintLayout, shapeConstraintLayout2, imageView, space, textView, shapeTextView, shapeTextView2, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup above falls through to here, and the message names that id's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LayoutLoginDialogFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root is built without layout params from a parent and is not
        // attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutLoginDialogFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing false to the inflater lets a given viewGroup shape layout params without adding
        // the view. Adding happens in the next step only when z is true, and then needs a non-null
        // viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.layout_login_dialog_fragment, viewGroup, false);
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

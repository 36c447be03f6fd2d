/*
 * Gives typed access to the views of the activity_login layout so callers need no repeated id
 * lookups. Either inflate overload inflates that layout and passes the root to bind. bind looks up
 * each required child by id in a fixed order, casts it to its widget type and hands them all to
 * the constructor. If any child is absent it throws a NullPointerException naming that id, so a
 * returned instance always holds every view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.login.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityLoginBinding implements ViewBinding {

    @NonNull
    public final ShapeConstraintLayout btnGoogle;

    @NonNull
    public final ShapeConstraintLayout btnLine;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivLoginGuide;

    @NonNull
    public final SVGAImageView mascotView;

    @NonNull
    public final Space navigationBarView;

    /**
     * The outermost view given to bind, cast to ConstraintLayout. getRoot returns it, so it is the
     * view a caller places on screen.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View statusBarView;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final ShapeTextView tvLastLoginGoogle;

    @NonNull
    public final ShapeTextView tvLastLoginLine;

    /**
     * Takes the root first, then the children in the order bind finds them. Swapping two
     * same-typed arguments, such as the two ShapeConstraintLayout or the two ShapeTextView
     * parameters, still compiles but binds the wrong views.
     */
    public ActivityLoginBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ShapeConstraintLayout shapeConstraintLayout, @NonNull ShapeConstraintLayout shapeConstraintLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull SVGAImageView svgaImageView, @NonNull Space space, @NonNull View view, @NonNull TextView textView, @NonNull ShapeTextView shapeTextView, @NonNull ShapeTextView shapeTextView2) {
        this.root = constraintLayout;
        this.btnGoogle = shapeConstraintLayout;
        this.btnLine = shapeConstraintLayout2;
        this.ivBackground = imageView;
        this.ivLoginGuide = imageView2;
        this.mascotView = svgaImageView;
        this.navigationBarView = space;
        this.statusBarView = view;
        this.tvAgreement = textView;
        this.tvLastLoginGoogle = shapeTextView;
        this.tvLastLoginLine = shapeTextView2;
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        // i is reassigned before every lookup, so when one returns null it still holds the id that
        // failed. For example, if btnGoogle and btnLine are found but ivBackground is not, i
        // equals R.id.ivBackground at the throw.
        int i = R.id.btnGoogle;
        // A view with the right id but a different class fails here with a ClassCastException
        // rather than the NullPointerException below.
        ShapeConstraintLayout shapeConstraintLayout = (ShapeConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (shapeConstraintLayout != null) {
            i = R.id.btnLine;
            ShapeConstraintLayout shapeConstraintLayout2 = (ShapeConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (shapeConstraintLayout2 != null) {
                i = R.id.ivBackground;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.ivLoginGuide;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        i = R.id.mascotView;
                        SVGAImageView svgaImageView = (SVGAImageView) ViewBindings.findChildViewById(view, i);
                        if (svgaImageView != null) {
                            i = R.id.navigationBarView;
                            Space space = (Space) ViewBindings.findChildViewById(view, i);
                            if (space != null) {
                                i = R.id.statusBarView;
                                View viewFindChildViewById = ViewBindings.findChildViewById(view, i);
                                if (viewFindChildViewById != null) {
                                    i = R.id.tvAgreement;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        i = R.id.tvLastLoginGoogle;
                                        ShapeTextView shapeTextView = (ShapeTextView) ViewBindings.findChildViewById(view, i);
                                        if (shapeTextView != null) {
                                            i = R.id.tvLastLoginLine;
                                            ShapeTextView shapeTextView2 = (ShapeTextView) ViewBindings.findChildViewById(view, i);
                                            if (shapeTextView2 != null) {
                                                // Reached only when all ten lookups succeeded. It
                                                // requires the layout's outermost element to be a
                                                // ConstraintLayout.
                                                return new ActivityLoginBinding((ConstraintLayout) view, shapeConstraintLayout, shapeConstraintLayout2, imageView, imageView2, svgaImageView, space, viewFindChildViewById, textView, shapeTextView, shapeTextView2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing numeric id into a readable resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so a given parent only supplies layout params during inflation.
        // Passing true for z needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.activity_login, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        // Binding happens after addView, so a missing child throws while the view is already in
        // the parent.
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}

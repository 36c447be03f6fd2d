/*
 * Binds the fragment_camera layout, which holds a camera PreviewView, a photo container, a title
 * bar with a back button and title text, flash, switch and take icons, and status-bar and
 * navigation-bar placeholder views. Both inflate overloads build the tree and pass it to bind.
 * bind resolves ten children through nested null checks and constructs the binding only when every
 * one is present. Otherwise it throws a NullPointerException naming the first missing ID, so the
 * lookup order decides which ID a broken layout reports.
 */
package com.belrovio.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.belrovio.camera.R;

public final class FragmentCameraBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ShapeFrameLayout backButton;
    @NonNull
    public final ImageView flashIcon;
    @NonNull
    public final FrameLayout photoContainer;
    @NonNull
    public final PreviewView previewView;
    @NonNull
    public final Space navigationBar;
    @NonNull
    public final View statusBar;
    @NonNull
    public final ImageView switchIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView takeIcon;
    @NonNull
    public final ConstraintLayout titleBar;

    /**
     * Parameters arrive in the order root, title bar, back button, flash, switch, take, navigation
     * space, photo container, preview, status view, title text. The first two are both
     * ConstraintLayout, so swapping them at the call in bind would compile but wire the root and
     * title bar the wrong way round.
     */
    public FragmentCameraBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2,
                                  @NonNull ShapeFrameLayout shapeFrameLayout, @NonNull ImageView imageView,
                                  @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull Space space,
                                  @NonNull FrameLayout frameLayout, @NonNull PreviewView previewView,
                                  @NonNull View view, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.backButton = shapeFrameLayout;
        this.flashIcon = imageView;
        this.switchIcon = imageView2;
        this.takeIcon = imageView3;
        this.navigationBar = space;
        this.photoContainer = frameLayout;
        this.previewView = previewView;
        this.statusBar = view;
        this.titleText = textView;
        this.titleBar = constraintLayout2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentCameraBinding bind(@NonNull View view) {
        // Declared outside the chain because it is assigned inside the combined condition further
        // down rather than in its own statement.
        View statusBarView;
        // id is reassigned before every lookup, so when the chain fails it holds the first missing
        // child's ID. For example, if ivSwitch is missing, the message names ivSwitch even if
        // later children are also absent.
        int id = R.id.cslTitle;
        ConstraintLayout titleBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (titleBarLayout != null) {
            id = R.id.flBack;
            ShapeFrameLayout backButton = (ShapeFrameLayout) ViewBindings.findChildViewById(view, id);
            if (backButton != null) {
                id = R.id.ivFlash;
                ImageView flashIconView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (flashIconView != null) {
                    id = R.id.ivSwitch;
                    ImageView switchIconView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (switchIconView != null) {
                        id = R.id.ivTake;
                        ImageView takeIconView = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (takeIconView != null) {
                            id = R.id.navigationBarView;
                            Space navigationBarView = (Space) ViewBindings.findChildViewById(view, id);
                            if (navigationBarView != null) {
                                id = R.id.photoContainer;
                                FrameLayout photoContainerView = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                if (photoContainerView != null) {
                                    id = R.id.previewView;
                                    PreviewView previewViewView = (PreviewView) ViewBindings.findChildViewById(view, id);
                                    // The status bar lookup is folded into this condition, and id
                                    // is set to statusBarView inside the expression before the
                                    // lookup, so a missing status bar still reports its own ID.
                                    // Because && short-circuits, a missing preview leaves id at
                                    // previewView and the status bar is never searched.
                                    if (previewViewView != null && (statusBarView = ViewBindings.findChildViewById(view, (id = R.id.statusBarView))) != null) {
                                        id = R.id.tvTitle;
                                        TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (titleTextView != null) {
                                            // The root is cast to ConstraintLayout only here,
                                            // after all children are found; a root of another type
                                            // raises ClassCastException instead of the
                                            // missing-view message.
                                            return new FragmentCameraBinding((ConstraintLayout) view, titleBarLayout, backButton,
                                                    flashIconView, switchIconView, takeIconView, navigationBarView,
                                                    photoContainerView, previewViewView, statusBarView, titleTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only provides layout params during inflation; attaching is done explicitly
        // below, so attachToParent true with a null parent throws at addView.
        View view = layoutInflater.inflate(R.layout.fragment_camera, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}

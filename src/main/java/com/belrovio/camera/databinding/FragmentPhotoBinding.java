/*
 * Binds the fragment_photo layout, which holds a rounded photo view, a progress bar, and back,
 * download and upload icons together with an upload button frame on a ConstraintLayout root. Both
 * inflate overloads build the tree and hand it to bind. bind checks six children in nested order
 * and constructs the binding only when all of them exist. Otherwise it throws a
 * NullPointerException naming the first ID found missing. All IDs and the layout come from
 * com.belrovio.camera.R.
 */
package com.belrovio.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.belrovio.camera.R;
import com.belrovio.res.widget.RoundImageView;

public final class FragmentPhotoBinding implements ViewBinding {

    @NonNull
    public final ShapeFrameLayout uploadButton;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView downloadIcon;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RoundImageView photoView;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView uploadIcon;

    /**
     * Three ImageView parameters follow in a row: back, then download, then upload. bind must pass
     * them in exactly this order, because the compiler cannot catch a swap between parameters of
     * the same type.
     */
    public FragmentPhotoBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ShapeFrameLayout shapeFrameLayout,
                                 @NonNull ImageView imageView, @NonNull ImageView imageView2,
                                 @NonNull ImageView imageView3, @NonNull ProgressBar progressBar,
                                 @NonNull RoundImageView roundImageView) {
        this.rootView = constraintLayout;
        this.uploadButton = shapeFrameLayout;
        this.backIcon = imageView;
        this.downloadIcon = imageView2;
        this.uploadIcon = imageView3;
        this.progressBar = progressBar;
        this.photoView = roundImageView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentPhotoBinding bind(@NonNull View view) {
        // id tracks the lookup in progress, so the first miss decides the message. If ivBack is
        // absent, the chain stops there, later children are never searched, and the error names
        // ivBack.
        int id = R.id.flUpload;
        ShapeFrameLayout uploadButtonView = (ShapeFrameLayout) ViewBindings.findChildViewById(view, id);
        if (uploadButtonView != null) {
            id = R.id.ivBack;
            ImageView backIconView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (backIconView != null) {
                id = R.id.ivDownload;
                ImageView downloadIconView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (downloadIconView != null) {
                    id = R.id.ivUpload;
                    ImageView uploadIconView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (uploadIconView != null) {
                        id = R.id.pb;
                        ProgressBar progressBarView = (ProgressBar) ViewBindings.findChildViewById(view, id);
                        if (progressBarView != null) {
                            // The photo view is found under the previewView ID, the same ID name
                            // that fragment_camera uses for its camera preview. The cast means the
                            // view with that ID in this layout must be a RoundImageView or a
                            // ClassCastException follows.
                            id = R.id.previewView;
                            RoundImageView roundImageView = (RoundImageView) ViewBindings.findChildViewById(view, id);
                            if (roundImageView != null) {
                                // The root is cast to ConstraintLayout only once all six children
                                // are found.
                                return new FragmentPhotoBinding((ConstraintLayout) view, uploadButtonView, backIconView,
                                        downloadIconView,
                                        uploadIconView, progressBarView, roundImageView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root gets no layout params from a container and stays detached until
        // the caller adds it somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent shape the root's layout
        // params; the explicit addView below then requires a non-null parent whenever
        // attachToParent is true.
        View view = layoutInflater.inflate(R.layout.fragment_photo, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}

/*
 * Holds direct references to the views of the layout_message_list_activity layout, so callers can
 * reach them without repeated lookups. Callers get an instance from inflate, which inflates the
 * layout and passes the new root to bind, or from bind alone on a view tree that already exists.
 * bind looks up each of the 23 required child views by ID and calls the constructor only when
 * every one is found. The first ID that is not found ends the search with an exception naming it.
 * The fields are final, so one instance stays tied to one inflated tree.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;
import com.belrovio.ext.widgets.VapAnimView;

public final class LayoutMessageListActivityBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, the same object getRoot returns; bind fills it by casting
     * the given root to RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ShapeRelativeLayout bottomLayout;

    @NonNull
    public final LinearLayout envelopeLayout;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final FrameLayout flPetContainer;

    @NonNull
    public final LinearLayout inputLayout;

    @NonNull
    public final ImageView ivEnvelope;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivPet;

    @NonNull
    public final Space keyboardView;

    @NonNull
    public final LinearLayout llPetOperate;

    /**
     * Declared as a plain View, so code using it has only View methods unless it casts.
     */
    @NonNull
    public final View navigationBarView;

    /**
     * petAnimView and recallPetPropVap share the VapAnimView type but are found through separate
     * IDs, so they are separate lookups and separate fields.
     */
    @NonNull
    public final VapAnimView petAnimView;

    @NonNull
    public final RelativeLayout petInfoLayout;

    @NonNull
    public final RecyclerView rcvList;

    @NonNull
    public final VapAnimView recallPetPropVap;

    @NonNull
    public final RelativeLayout rlTitleLayout;

    @NonNull
    public final ShapeFrameLayout sflBack;

    @NonNull
    public final ShapeFrameLayout sflSend;

    @NonNull
    public final ShapeLinearLayout sllQuickReturn;

    @NonNull
    public final View statusBarView;

    @NonNull
    public final TextView stvEnvelope;

    @NonNull
    public final ShapeTextView stvReturnTime;

    @NonNull
    public final TextView tvTargetName;

    /**
     * Stores each reference as given, with no null check; only bind guarantees that every argument
     * is non-null, so a caller using this constructor directly takes on that duty.
     */
    public LayoutMessageListActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull ShapeRelativeLayout bottomLayout, @NonNull LinearLayout envelopeLayout,
            @NonNull EditText etInput, @NonNull FrameLayout flPetContainer,
            @NonNull LinearLayout inputLayout, @NonNull ImageView ivEnvelope,
            @NonNull ImageView ivMore, @NonNull ImageView ivPet, @NonNull Space keyboardView,
            @NonNull LinearLayout llPetOperate, @NonNull View navigationBarView,
            @NonNull VapAnimView petAnimView, @NonNull RelativeLayout petInfoLayout,
            @NonNull RecyclerView rcvList, @NonNull VapAnimView recallPetPropVap,
            @NonNull RelativeLayout rlTitleLayout, @NonNull ShapeFrameLayout sflBack,
            @NonNull ShapeFrameLayout sflSend, @NonNull ShapeLinearLayout sllQuickReturn,
            @NonNull View statusBarView, @NonNull TextView stvEnvelope,
            @NonNull ShapeTextView stvReturnTime, @NonNull TextView tvTargetName) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.envelopeLayout = envelopeLayout;
        this.etInput = etInput;
        this.flPetContainer = flPetContainer;
        this.inputLayout = inputLayout;
        this.ivEnvelope = ivEnvelope;
        this.ivMore = ivMore;
        this.ivPet = ivPet;
        this.keyboardView = keyboardView;
        this.llPetOperate = llPetOperate;
        this.navigationBarView = navigationBarView;
        this.petAnimView = petAnimView;
        this.petInfoLayout = petInfoLayout;
        this.rcvList = rcvList;
        this.recallPetPropVap = recallPetPropVap;
        this.rlTitleLayout = rlTitleLayout;
        this.sflBack = sflBack;
        this.sflSend = sflSend;
        this.sllQuickReturn = sllQuickReturn;
        this.statusBarView = statusBarView;
        this.stvEnvelope = stvEnvelope;
        this.stvReturnTime = stvReturnTime;
        this.tvTargetName = tvTargetName;
    }

    /**
     * Implements ViewBinding by returning the stored root, typed as RelativeLayout rather than
     * View.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static LayoutMessageListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMessageListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot as false even when attaching, so parent still supplies layout params
        // while inflate returns the layout's own root rather than parent.
        View root = inflater.inflate(R.layout.layout_message_list_activity, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception comes only after root
        // has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static LayoutMessageListActivityBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up; each step writes it before its lookup, so after a break it
        // names the view that was not found.
        int id;
        // A break from this labeled block skips the return and falls through to the error path;
        // reaching the return means all 23 lookups succeeded.
        missingId: {
            // Lookups run in field order, so when several IDs are absent only the first in that
            // order is reported; for example, if both etInput and rcvList are missing, the message
            // names etInput.
            id = R.id.bottomLayout;
            // findChildViewById searches the views under rootView and yields null when none has
            // the ID; the target type comes from the assignment, so a view of another class throws
            // ClassCastException instead of breaking.
            ShapeRelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.envelopeLayout;
            LinearLayout envelopeLayout = ViewBindings.findChildViewById(rootView, id);
            if (envelopeLayout == null) {
                break missingId;
            }

            id = R.id.etInput;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.flPetContainer;
            FrameLayout flPetContainer = ViewBindings.findChildViewById(rootView, id);
            if (flPetContainer == null) {
                break missingId;
            }

            id = R.id.inputLayout;
            LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.ivEnvelope;
            ImageView ivEnvelope = ViewBindings.findChildViewById(rootView, id);
            if (ivEnvelope == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.ivPet;
            ImageView ivPet = ViewBindings.findChildViewById(rootView, id);
            if (ivPet == null) {
                break missingId;
            }

            id = R.id.keyboardView;
            Space keyboardView = ViewBindings.findChildViewById(rootView, id);
            if (keyboardView == null) {
                break missingId;
            }

            id = R.id.llPetOperate;
            LinearLayout llPetOperate = ViewBindings.findChildViewById(rootView, id);
            if (llPetOperate == null) {
                break missingId;
            }

            id = R.id.navigationBarView;
            View navigationBarView = ViewBindings.findChildViewById(rootView, id);
            if (navigationBarView == null) {
                break missingId;
            }

            id = R.id.petAnimView;
            VapAnimView petAnimView = ViewBindings.findChildViewById(rootView, id);
            if (petAnimView == null) {
                break missingId;
            }

            id = R.id.petInfoLayout;
            RelativeLayout petInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (petInfoLayout == null) {
                break missingId;
            }

            id = R.id.rcvList;
            RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
            if (rcvList == null) {
                break missingId;
            }

            id = R.id.recallPetPropVap;
            VapAnimView recallPetPropVap = ViewBindings.findChildViewById(rootView, id);
            if (recallPetPropVap == null) {
                break missingId;
            }

            id = R.id.rlTitleLayout;
            RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleLayout == null) {
                break missingId;
            }

            id = R.id.sflBack;
            ShapeFrameLayout sflBack = ViewBindings.findChildViewById(rootView, id);
            if (sflBack == null) {
                break missingId;
            }

            id = R.id.sflSend;
            ShapeFrameLayout sflSend = ViewBindings.findChildViewById(rootView, id);
            if (sflSend == null) {
                break missingId;
            }

            id = R.id.sllQuickReturn;
            ShapeLinearLayout sllQuickReturn = ViewBindings.findChildViewById(rootView, id);
            if (sllQuickReturn == null) {
                break missingId;
            }

            id = R.id.statusBarView;
            View statusBarView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }

            id = R.id.stvEnvelope;
            TextView stvEnvelope = ViewBindings.findChildViewById(rootView, id);
            if (stvEnvelope == null) {
                break missingId;
            }

            id = R.id.stvReturnTime;
            ShapeTextView stvReturnTime = ViewBindings.findChildViewById(rootView, id);
            if (stvReturnTime == null) {
                break missingId;
            }

            id = R.id.tvTargetName;
            TextView tvTargetName = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetName == null) {
                break missingId;
            }

            // Reached only after every child lookup succeeded; the cast throws ClassCastException
            // if the layout's top view is not a RelativeLayout.
            return new LayoutMessageListActivityBinding((RelativeLayout) rootView, bottomLayout,
                    envelopeLayout, etInput, flPetContainer, inputLayout, ivEnvelope, ivMore, ivPet, keyboardView,
                    llPetOperate, navigationBarView, petAnimView, petInfoLayout, rcvList, recallPetPropVap,
                    rlTitleLayout, sflBack, sflSend, sllQuickReturn, statusBarView, stvEnvelope,
                    stvReturnTime, tvTargetName);
        }
        // Turns the failing numeric ID into its full resource name in the package:id/name form, so
        // the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned; a missing view always ends in this
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

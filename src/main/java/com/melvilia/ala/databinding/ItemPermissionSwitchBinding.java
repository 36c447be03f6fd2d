/*
 * Wraps the item_permission_switch layout so callers reach its views through typed final fields
 * instead of repeated lookups. Both inflate overloads build the view tree and hand its root to
 * bind, and bind can also be called directly on a view inflated elsewhere. bind resolves every
 * required child by id in a fixed order. The first absent id aborts with a NullPointerException
 * naming that resource, so a binding never exists with a null field. The root is exposed twice, as
 * rootView and as container.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.melvilia.ala.R;

public final class ItemPermissionSwitchBinding implements ViewBinding {
    @NonNull
    public final ShapeConstraintLayout rootView;

    @NonNull
    public final ShapeConstraintLayout container;

    @NonNull
    public final MaterialDivider dv;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final SwitchCompat switchCompat;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    public ItemPermissionSwitchBinding(@NonNull ShapeConstraintLayout rootView,
            @NonNull ShapeConstraintLayout container, @NonNull MaterialDivider dv,
            @NonNull ImageView iv, @NonNull SwitchCompat switchCompat,
            @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.dv = dv;
        this.iv = iv;
        this.switchCompat = switchCompat;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ShapeConstraintLayout getRoot() {
        // The return type is narrowed from the View that ViewBinding declares, so callers get the
        // ShapeConstraintLayout without a cast.
        return rootView;
    }

    @NonNull
    public static ItemPermissionSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to derive the root's layout params from, so the
        // returned root is detached and carries no parent-specific layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPermissionSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout attributes are resolved against it.
        // Attaching is always false here and is done by hand below, so a caller passing
        // attachToParent true must also pass a non-null parent.
        View root = inflater.inflate(R.layout.item_permission_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPermissionSwitchBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on failure with the missing view's id in "id".
        int id;
        missingId: {
            // The root is reused as the container, so container and rootView refer to the same
            // object. A root of any other type fails this cast with ClassCastException before any
            // lookup runs.
            ShapeConstraintLayout container = (ShapeConstraintLayout) rootView;

            id = R.id.dv;
            // findChildViewById searches the root's descendants, and its result type comes from
            // this assignment. A view of another class under this id therefore throws
            // ClassCastException rather than yielding null.
            MaterialDivider dv = ViewBindings.findChildViewById(rootView, id);
            if (dv == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.switchCompat;
            SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
            if (switchCompat == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemPermissionSwitchBinding((ShapeConstraintLayout) rootView, container, dv,
                    iv, switchCompat, tvDesc, tvTitle);
        }
        // Reached only through a break, so id still holds the lookup that failed. For example, if
        // dv and iv resolve but switchCompat does not, the message names the switchCompat
        // resource, and tvDesc and tvTitle are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fragment_miss_widget_config_view layout to typed fields: a LinearLayout root, five
 * Widget config views, two ShapeView dividers and the TextView tvTips. inflate builds the layout
 * and forwards the root to bind. bind finds all eight children by id before constructing the
 * binding, or throws naming the first one it could not find. References never change after
 * construction, so callers keep the binding for as long as they use that view tree.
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

import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetBackgroundConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetMissConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetTextColorConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetTextFontConfigView;

public final class FragmentMissWidgetConfigViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    /**
     * The five Widget config fields use custom view classes, and bind's typed lookup requires the
     * view under each id to be of that class or a subclass.
     */
    @NonNull
    public final WidgetBackgroundConfigView backgroundConfigView;
    /**
     * divider and divider1 share the ShapeView type, so swapping them in the constructor call
     * would still compile yet bind each name to the other view.
     */
    @NonNull
    public final ShapeView divider;
    @NonNull
    public final ShapeView divider1;
    @NonNull
    public final WidgetMissConfigView missConfigView;
    @NonNull
    public final WidgetShareConfigView shareConfigView;
    @NonNull
    public final WidgetTextColorConfigView textColorConfigView;
    @NonNull
    public final WidgetTextFontConfigView textFontConfigView;
    @NonNull
    public final TextView tvTips;

    /**
     * Arguments are positional and must follow the field order. bind supplies them, and this
     * constructor does no checks of its own.
     */
    public FragmentMissWidgetConfigViewBinding(@NonNull final LinearLayout root,
                             @NonNull final WidgetBackgroundConfigView backgroundConfigView,
                             @NonNull final ShapeView divider,
                             @NonNull final ShapeView divider1,
                             @NonNull final WidgetMissConfigView missConfigView,
                             @NonNull final WidgetShareConfigView shareConfigView,
                             @NonNull final WidgetTextColorConfigView textColorConfigView,
                             @NonNull final WidgetTextFontConfigView textFontConfigView,
                             @NonNull final TextView tvTips) {
        this.root = root;
        this.backgroundConfigView = backgroundConfigView;
        this.divider = divider;
        this.divider1 = divider1;
        this.missConfigView = missConfigView;
        this.shareConfigView = shareConfigView;
        this.textColorConfigView = textColorConfigView;
        this.textFontConfigView = textFontConfigView;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static FragmentMissWidgetConfigViewBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's layout_ attributes have no
        // container to build params from.
        return FragmentMissWidgetConfigViewBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMissWidgetConfigViewBinding inflate(@NonNull final LayoutInflater inflater,
                                                              @Nullable final ViewGroup parent,
                                                              final boolean attachToParent) {
        // false keeps inflate returning the layout root rather than parent. Attaching is done on
        // the next lines so that bind still receives the root.
        final View root = inflater.inflate(R.layout.fragment_miss_widget_config_view, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return FragmentMissWidgetConfigViewBinding.bind(root);
    }

    @NonNull
    public static FragmentMissWidgetConfigViewBinding bind(@NonNull View view) {
        int id;
        // The labeled block exists to be fallen out of. Each step sets id before its lookup, so
        // reaching the end with no return leaves id at the first view that was missing.
        missingId: {
            id = R.id.backgroundConfigView;
            // findChildViewById is generic, so if a view with this id has another class, the
            // assignment throws ClassCastException rather than reaching the missing-view message.
            final WidgetBackgroundConfigView backgroundConfigView = ViewBindings.findChildViewById(view, id);
            if (backgroundConfigView != null) {
                id = R.id.divider;
                final ShapeView divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    id = R.id.divider1;
                    final ShapeView divider1 = ViewBindings.findChildViewById(view, id);
                    if (divider1 != null) {

                        id = R.id.missConfigView;
                        final WidgetMissConfigView missConfigView = ViewBindings.findChildViewById(view, id);
                        if (missConfigView != null) {

                            id = R.id.shareConfigView;
                            final WidgetShareConfigView shareConfigView = ViewBindings.findChildViewById(view, id);
                            if (shareConfigView != null) {
                                id = R.id.textColorConfigView;
                                final WidgetTextColorConfigView textColorConfigView = ViewBindings.findChildViewById(view, id);
                                if (textColorConfigView != null) {
                                    id = R.id.textFontConfigView;
                                    final WidgetTextFontConfigView textFontConfigView = ViewBindings.findChildViewById(view, id);
                                    if (textFontConfigView != null) {
                                        id = R.id.tvTips;
                                        final TextView tvTips = ViewBindings.findChildViewById(view, id);
                                        if (tvTips != null) {
                                            // Reached only when all eight lookups found a view.
                                            // The cast assumes the root passed in is a
                                            // LinearLayout.
                                            return new FragmentMissWidgetConfigViewBinding((LinearLayout) view, backgroundConfigView, divider, divider1, missConfigView, shareConfigView, textColorConfigView, textFontConfigView, tvTips);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if divider1 and tvTips are both absent, divider1 is checked first, so id is
        // R.id.divider1 and only that resource name appears in the message.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

/*
 * Binds the state widget config panel: a LinearLayout root holding background, share and text
 * color config views plus an included my-state section. bind resolves the children in order. For
 * the included section, it finds that section's root by id, delegates to
 * LayoutStateWidgetMyStateViewBinding.bind and keeps the result as myState. A missing child at
 * either level ends binding with a NullPointerException naming the missing id.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetBackgroundConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetTextColorConfigView;

public final class LayoutStateWidgetConfigViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WidgetBackgroundConfigView backgroundConfig;

  /**
   * Nested binding for the included section, whose own fields are reached through it, for example
   * myState.title.
   */
  @NonNull
  public final LayoutStateWidgetMyStateViewBinding myState;

  @NonNull
  public final WidgetShareConfigView shareConfig;

  @NonNull
  public final WidgetTextColorConfigView textColorConfig;

  public LayoutStateWidgetConfigViewBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetBackgroundConfigView backgroundConfig,
      @NonNull LayoutStateWidgetMyStateViewBinding myState,
      @NonNull WidgetShareConfigView shareConfig,
      @NonNull WidgetTextColorConfigView textColorConfig) {
    this.rootView = rootView;
    this.backgroundConfig = backgroundConfig;
    this.myState = myState;
    this.shareConfig = shareConfig;
    this.textColorConfig = textColorConfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStateWidgetConfigViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStateWidgetConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root can take layout params from parent; addView then
    // attaches it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_state_widget_config_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStateWidgetConfigViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.backgroundConfigView;
      WidgetBackgroundConfigView backgroundConfig = ViewBindings.findChildViewById(rootView, id);
      if (backgroundConfig == null) {
        break missingId;
      }

      id = R.id.sflMyEmojiLayout;
      // Only the included root is checked here. Its children are checked inside the nested bind,
      // which throws its own exception naming, say, tvEmojiName, before this method reaches
      // shareConfigView.
      View sflMyEmojiLayout = ViewBindings.findChildViewById(rootView, id);
      if (sflMyEmojiLayout == null) {
        break missingId;
      }
      LayoutStateWidgetMyStateViewBinding myState = LayoutStateWidgetMyStateViewBinding.bind(sflMyEmojiLayout);

      id = R.id.shareConfigView;
      WidgetShareConfigView shareConfig = ViewBindings.findChildViewById(rootView, id);
      if (shareConfig == null) {
        break missingId;
      }

      id = R.id.textColorConfigView;
      WidgetTextColorConfigView textColorConfig = ViewBindings.findChildViewById(rootView, id);
      if (textColorConfig == null) {
        break missingId;
      }

      // The cast throws if the root is not a LinearLayout; myState is already fully bound by this
      // point.
      return new LayoutStateWidgetConfigViewBinding((LinearLayout) rootView, backgroundConfig,
          myState, shareConfig, textColorConfig);
    }
    // id still holds whichever of the four outer lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Caches the root LinearLayout and thirteen child views of one layout: five config views, two
 * dividers, two row layouts, an icon and three texts. inflate builds the view tree and passes it
 * to bind, which looks up each child by id in a fixed order. On the first child it cannot find,
 * bind throws, so any binding it returns has every field set. The object only holds these
 * references and keeps no other state.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetBackgroundConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetStyleConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetTextColorConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetTextFontConfigView;

public final class LayoutCountdownWidgetConfigViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WidgetBackgroundConfigView backgroundConfigView;

  @NonNull
  public final ShapeView divider1;

  @NonNull
  public final ShapeView divider2;

  @NonNull
  public final LinearLayout editDateLayout;

  @NonNull
  public final ImageView editTitleIcon;

  @NonNull
  public final TextView editTitleText;

  @NonNull
  public final RelativeLayout editTitleLayout;

  @NonNull
  public final WidgetShareConfigView shareConfigView;

  @NonNull
  public final WidgetStyleConfigView styleConfigView;

  @NonNull
  public final WidgetTextColorConfigView textColorConfigView;

  @NonNull
  public final WidgetTextFontConfigView textFontConfigView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  /**
   * Argument order differs from field order, and bind passes the views in exactly this order.
   * Several arguments share a type: two ShapeViews and three TextViews. Reordering those would
   * still compile but would wire the wrong views, so change the call in bind whenever this list
   * changes.
   */
  public LayoutCountdownWidgetConfigViewBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetBackgroundConfigView backgroundConfigView, @NonNull ShapeView divider1,
      @NonNull ShapeView divider2, @NonNull ImageView editTitleIcon,
      @NonNull LinearLayout editDateLayout, @NonNull RelativeLayout editTitleLayout,
      @NonNull WidgetShareConfigView shareConfigView,
      @NonNull WidgetStyleConfigView styleConfigView,
      @NonNull WidgetTextColorConfigView textColorConfigView,
      @NonNull WidgetTextFontConfigView textFontConfigView, @NonNull TextView dateText,
      @NonNull TextView editTitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backgroundConfigView = backgroundConfigView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.editTitleIcon = editTitleIcon;
    this.editDateLayout = editDateLayout;
    this.editTitleLayout = editTitleLayout;
    this.shareConfigView = shareConfigView;
    this.styleConfigView = styleConfigView;
    this.textColorConfigView = textColorConfigView;
    this.textFontConfigView = textFontConfigView;
    this.dateText = dateText;
    this.editTitleText = editTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountdownWidgetConfigViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountdownWidgetConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params. Adding is left to the
    // branch below, and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_countdown_widget_config_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation goes through bind, so a layout missing a child fails here and not later.
    return bind(root);
  }

  @NonNull
  public static LayoutCountdownWidgetConfigViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still set to
    // the id that failed. The return at the end is reached only when all thirteen lookups succeed.
    missingId: {
      id = R.id.backgroundConfigView;
      // findChildViewById searches below rootView. Its generic result is cast to the declared type
      // on assignment, so a view of another class under this id throws ClassCastException.
      WidgetBackgroundConfigView backgroundConfigView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundConfigView == null) {
        break missingId;
      }

      id = R.id.divider1;
      ShapeView divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      ShapeView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Field names differ from resource ids here: ivEditTitle, llEditDate and rlEditTitle fill
      // editTitleIcon, editDateLayout and editTitleLayout.
      id = R.id.ivEditTitle;
      ImageView editTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (editTitleIcon == null) {
        break missingId;
      }

      id = R.id.llEditDate;
      LinearLayout editDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (editDateLayout == null) {
        break missingId;
      }

      id = R.id.rlEditTitle;
      RelativeLayout editTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTitleLayout == null) {
        break missingId;
      }

      id = R.id.shareConfigView;
      WidgetShareConfigView shareConfigView = ViewBindings.findChildViewById(rootView, id);
      if (shareConfigView == null) {
        break missingId;
      }

      id = R.id.styleConfigView;
      WidgetStyleConfigView styleConfigView = ViewBindings.findChildViewById(rootView, id);
      if (styleConfigView == null) {
        break missingId;
      }

      id = R.id.textColorConfigView;
      WidgetTextColorConfigView textColorConfigView = ViewBindings.findChildViewById(rootView, id);
      if (textColorConfigView == null) {
        break missingId;
      }

      id = R.id.textFontConfigView;
      WidgetTextFontConfigView textFontConfigView = ViewBindings.findChildViewById(rootView, id);
      if (textFontConfigView == null) {
        break missingId;
      }

      // tvDate, tvEditTitle and tvTitle are all TextViews, so only the id keeps them apart.
      id = R.id.tvDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvEditTitle;
      TextView editTitleText = ViewBindings.findChildViewById(rootView, id);
      if (editTitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new LayoutCountdownWidgetConfigViewBinding((LinearLayout) rootView,
          backgroundConfigView, divider1, divider2, editTitleIcon, editDateLayout,
          editTitleLayout, shareConfigView, styleConfigView, textColorConfigView, textFontConfigView,
          dateText, editTitleText, titleText);
    }
    // getResourceName turns the int id into its full package:type/entry name. For example, if
    // tvDate is missing, the message ends in id/tvDate. The local variable may share the label's
    // name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails at once here rather than leaving a @NonNull field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to one inflated layout whose root is a ShapeConstraintLayout and to nine
 * children found by id. The inflate overloads create the tree and pass its root to bind. bind
 * searches for each child in a fixed order and constructs the binding only when all nine exist.
 * Otherwise it throws a NullPointerException naming the first missing resource, so a returned
 * binding never holds a null field.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutShareWidgetInviteDialogFragmentBinding implements ViewBinding {
  /**
   * Typed as ShapeConstraintLayout, and getRoot returns this same type, so callers get the shape
   * layout without a cast.
   */
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final ShapeFrameLayout buttonLayout;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final ConstraintLayout widgetContainer;

  /**
   * Parameters follow bind's lookup order, not field order. buttonText, descText, nameText and
   * tipsText are four consecutive TextViews, so a swap among them compiles and silently binds the
   * wrong text view.
   */
  public LayoutShareWidgetInviteDialogFragmentBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull RoundImageView avatarImage,
      @NonNull RelativeLayout titleLayout, @NonNull ShapeFrameLayout buttonLayout,
      @NonNull TextView buttonText, @NonNull TextView descText, @NonNull TextView nameText,
      @NonNull TextView tipsText, @NonNull ConstraintLayout widgetContainer) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.buttonLayout = buttonLayout;
    this.buttonText = buttonText;
    this.closeIcon = closeIcon;
    this.descText = descText;
    this.nameText = nameText;
    this.titleLayout = titleLayout;
    this.tipsText = tipsText;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareWidgetInviteDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareWidgetInviteDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added only by the explicit addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_share_widget_invite_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareWidgetInviteDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Fields do not share the ids' names: closeIcon reads R.id.ivClose, avatarImage
    // R.id.rivAvatar, titleLayout R.id.rlTitleLayout, buttonLayout R.id.sflButton, buttonText
    // R.id.tvButton, descText R.id.tvDesc, nameText R.id.tvName and tipsText R.id.tvTips.
    missingId: {
      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.rivAvatar;
      RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.sflButton;
      ShapeFrameLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.widgetContainer;
      // Assigned as a ConstraintLayout, so a view with this id of an unrelated class throws
      // ClassCastException here rather than giving null.
      ConstraintLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      // Needs a ShapeConstraintLayout root; a plain ConstraintLayout or any other root type throws
      // ClassCastException here after all nine lookups passed.
      return new LayoutShareWidgetInviteDialogFragmentBinding((ShapeConstraintLayout) rootView,
          closeIcon, avatarImage, titleLayout, buttonLayout, buttonText, descText, nameText,
          tipsText, widgetContainer);
    }
    // id holds the value set by the lookup that broke out, so the message names the first absent
    // view in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

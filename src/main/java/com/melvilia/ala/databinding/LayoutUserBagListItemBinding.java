/*
 * Wraps one bag list item view, a ShapeRelativeLayout root, with typed references to its twelve
 * children. inflate creates the item from its layout and always finishes in bind, which checks
 * each child by id in alphabetical order and throws a NullPointerException naming the first that
 * is absent. Four StrokeTextViews sit beside five LinearLayouts, and the effect layout is the only
 * one with no text field of the same name. Fields are renamed from their ids, for example icon
 * from ivIcon and quantityText from stvQuantity.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.StrokeTextView;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

public final class LayoutUserBagListItemBinding implements ViewBinding {
  @NonNull
  public final ShapeRelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout beveragesLayout;

  @NonNull
  public final LinearLayout cleanLayout;

  @NonNull
  public final LinearLayout effectLayout;

  @NonNull
  public final LinearLayout foodLayout;

  @NonNull
  public final LinearLayout intimateLayout;

  @NonNull
  public final StrokeTextView beveragesText;

  @NonNull
  public final StrokeTextView cleanText;

  @NonNull
  public final StrokeTextView foodText;

  @NonNull
  public final StrokeTextView intimateText;

  /**
   * A ShapeTextView rather than a StrokeTextView, unlike the four text fields above it.
   */
  @NonNull
  public final ShapeTextView quantityText;

  @NonNull
  public final TextView name;

  /**
   * Parameters are positional and repeat types, five LinearLayouts and four StrokeTextViews, so a
   * swapped pair compiles yet binds the wrong view; keep the order matching the call in bind.
   */
  public LayoutUserBagListItemBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayout beveragesLayout,
      @NonNull LinearLayout cleanLayout, @NonNull LinearLayout effectLayout,
      @NonNull LinearLayout foodLayout, @NonNull LinearLayout intimateLayout,
      @NonNull StrokeTextView beveragesText, @NonNull StrokeTextView cleanText,
      @NonNull StrokeTextView foodText, @NonNull StrokeTextView intimateText,
      @NonNull ShapeTextView quantityText, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.beveragesLayout = beveragesLayout;
    this.cleanLayout = cleanLayout;
    this.effectLayout = effectLayout;
    this.foodLayout = foodLayout;
    this.intimateLayout = intimateLayout;
    this.beveragesText = beveragesText;
    this.cleanText = cleanText;
    this.foodText = foodText;
    this.intimateText = intimateText;
    this.quantityText = quantityText;
    this.name = name;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserBagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is built without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserBagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attachToRoot false gives the root layout params of the parent's
    // type without adding it; adding happens only through the flag below, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_user_bag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserBagListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Any break lands after this block with id on the failed lookup, so the constructor is never
    // called with a null; if llFood and stvFood were both missing, llFood is reported because it
    // is tried first.
    missingId: {
      id = R.id.ivIcon;
      // findChildViewById searches the subtrees under rootView, not rootView itself.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.llBeverages;
      LinearLayout beveragesLayout = ViewBindings.findChildViewById(rootView, id);
      if (beveragesLayout == null) {
        break missingId;
      }

      id = R.id.llClean;
      LinearLayout cleanLayout = ViewBindings.findChildViewById(rootView, id);
      if (cleanLayout == null) {
        break missingId;
      }

      id = R.id.llEffect;
      LinearLayout effectLayout = ViewBindings.findChildViewById(rootView, id);
      if (effectLayout == null) {
        break missingId;
      }

      id = R.id.llFood;
      LinearLayout foodLayout = ViewBindings.findChildViewById(rootView, id);
      if (foodLayout == null) {
        break missingId;
      }

      id = R.id.llIntimate;
      LinearLayout intimateLayout = ViewBindings.findChildViewById(rootView, id);
      if (intimateLayout == null) {
        break missingId;
      }

      id = R.id.stvBeverages;
      StrokeTextView beveragesText = ViewBindings.findChildViewById(rootView, id);
      if (beveragesText == null) {
        break missingId;
      }

      id = R.id.stvClean;
      StrokeTextView cleanText = ViewBindings.findChildViewById(rootView, id);
      if (cleanText == null) {
        break missingId;
      }

      id = R.id.stvFood;
      StrokeTextView foodText = ViewBindings.findChildViewById(rootView, id);
      if (foodText == null) {
        break missingId;
      }

      id = R.id.stvIntimate;
      StrokeTextView intimateText = ViewBindings.findChildViewById(rootView, id);
      if (intimateText == null) {
        break missingId;
      }

      id = R.id.stvQuantity;
      ShapeTextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the item layout's root is not a ShapeRelativeLayout.
      return new LayoutUserBagListItemBinding((ShapeRelativeLayout) rootView, icon, beveragesLayout,
          cleanLayout, effectLayout, foodLayout, intimateLayout, beveragesText, cleanText,
          foodText, intimateText, quantityText, name);
    }
    // getResourceName gives the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds dialog_discount_view: under a LinearLayout root it finds a close image, an SVGA animation
 * view, the text views for discount, coins, prices and minute/second/millisecond countdown parts,
 * and the buy text. inflate() creates and optionally attaches the layout. bind() checks all ten
 * ids in order and throws on the first missing one, so a returned binding has every view.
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

import com.melvilia.ala.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the views of dialog_discount_view, the flash-sale offer dialog.
 */
public final class DialogDiscountViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SVGAImageView discountSvg;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvSeconds;

  @NonNull
  public final TextView tvMillis;

  /**
   * Typed as TextView; the binding sets no click listener on it or on ivClose.
   */
  @NonNull
  public final TextView btnBuy;

  public DialogDiscountViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull SVGAImageView discountSvg, @NonNull TextView tvDiscount, @NonNull TextView tvCoins,
      @NonNull TextView tvPrice, @NonNull TextView tvOriginalPrice, @NonNull TextView tvMinutes,
      @NonNull TextView tvSeconds, @NonNull TextView tvMillis, @NonNull TextView btnBuy) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.discountSvg = discountSvg;
    this.tvDiscount = tvDiscount;
    this.tvCoins = tvCoins;
    this.tvPrice = tvPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvMinutes = tvMinutes;
    this.tvSeconds = tvSeconds;
    this.tvMillis = tvMillis;
    this.btnBuy = btnBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; a true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.dialog_discount_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscountViewBinding bind(@NonNull View rootView) {
    // The error names the first view that is not found.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.discountSvg;
      // findChildViewById returns whatever type the variable asks for, so a view of another class
      // under this id throws ClassCastException at this assignment.
      SVGAImageView discountSvg = ViewBindings.findChildViewById(rootView, id);
      if (discountSvg == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      // The countdown views are only found here; no text is set on them.
      id = R.id.tvMinutes;
      TextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.tvSeconds;
      TextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeconds == null) {
        break missingId;
      }

      id = R.id.tvMillis;
      TextView tvMillis = ViewBindings.findChildViewById(rootView, id);
      if (tvMillis == null) {
        break missingId;
      }

      // Last of the ten lookups; e.g. with the first nine found and btnBuy missing, the error
      // names btnBuy.
      id = R.id.btnBuy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      // The constructor takes the views in lookup order, and the root must be a LinearLayout for
      // the cast.
      return new DialogDiscountViewBinding((LinearLayout) rootView, ivClose, discountSvg,
          tvDiscount, tvCoins, tvPrice, tvOriginalPrice, tvMinutes, tvSeconds, tvMillis, btnBuy);
    }
    // The message names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Resolves the dialog_today_miss_view layout into a holder of ten child views under a
 * ConstraintLayout root. The children include a second ConstraintLayout, an SVGA animation view
 * and several text and image views. inflate builds the tree and calls bind. bind looks children up
 * in a fixed order and either returns a binding with every field set or throws naming the first id
 * it could not find. The binding holds no other state.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrovio.res.widget.RoundImageView;

public final class DialogTodayMissViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnMiss;

  /**
   * A nested ConstraintLayout distinct from rootView; it is found by id inside the tree, while
   * rootView is the cast root itself.
   */
  @NonNull
  public final ConstraintLayout clContent;

  /**
   * SVGAImageView reference; the binding only finds it and does not load or start any animation,
   * so callers must do that.
   */
  @NonNull
  public final SVGAImageView heartView;

  @NonNull
  public final RoundImageView imgAvatar;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any widget carrying this id in the layout is accepted.
   */
  @NonNull
  public final View viewBg;

  public DialogTodayMissViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnMiss,
      @NonNull ConstraintLayout clContent, @NonNull SVGAImageView heartView,
      @NonNull RoundImageView imgAvatar, @NonNull ImageView imgBg, @NonNull LinearLayout llTitle,
      @NonNull Space navigationBarView, @NonNull TextView tvCount, @NonNull TextView tvTitle,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnMiss = btnMiss;
    this.clContent = clContent;
    this.heartView = heartView;
    this.imgAvatar = imgAvatar;
    this.imgBg = imgBg;
    this.llTitle = llTitle;
    this.navigationBarView = navigationBarView;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTodayMissViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no generated layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTodayMissViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, not by the inflater, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_today_miss_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTodayMissViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Ten lookups run in the order btnMiss, clContent, heartView, imgAvatar, imgBg, llTitle,
      // navigationBarView, tvCount, tvTitle, viewBg. Each one reassigns id first, so a break
      // leaves the failing id behind.
      id = R.id.btnMiss;
      Button btnMiss = ViewBindings.findChildViewById(rootView, id);
      if (btnMiss == null) {
        break missingId;
      }

      id = R.id.clContent;
      // Although clContent has the same type as the root, it is looked up below rootView; the root
      // itself is only used as the cast target when the binding is built.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.heartView;
      SVGAImageView heartView = ViewBindings.findChildViewById(rootView, id);
      if (heartView == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      RoundImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgBg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      // For example, if the first seven views are present and tvCount is absent, the block breaks
      // with id equal to R.id.tvCount, and tvTitle and viewBg are never searched for.
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; it runs only after every
      // lookup has succeeded.
      return new DialogTodayMissViewBinding((ConstraintLayout) rootView, btnMiss, clContent,
          heartView, imgAvatar, imgBg, llTitle, navigationBarView, tvCount, tvTitle, viewBg);
    }
    // Reached only by a break, so the message always names exactly one id, the first absent one in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

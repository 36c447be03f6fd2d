/*
 * Exposes the children of layout_widget_share_config_view as typed fields after the layout is
 * inflated into a caller's container. inflate requires a non-null parent, inflates into it with
 * attachment, and then binds from that parent, so the parent itself becomes the binding's root.
 * bind looks up ten child ids in a fixed order and either returns a binding with all fields set or
 * throws naming the first id that is absent.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutWidgetShareConfigViewBinding implements ViewBinding {
  /**
   * The container passed to inflate, or whatever view bind was given; it is kept as View and never
   * cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ShapeView divider;

  @NonNull
  public final LinearLayout llAddTips;

  @NonNull
  public final LinearLayout llMeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundImageView rivMeAvatar;

  @NonNull
  public final ShapeLinearLayout sllRecord;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvMeName;

  @NonNull
  public final TextView tvShareTips;

  @NonNull
  public final TextView tvTitle;

  public LayoutWidgetShareConfigViewBinding(@NonNull View rootView, @NonNull ShapeView divider,
      @NonNull LinearLayout llAddTips, @NonNull LinearLayout llMeLayout,
      @NonNull RecyclerView recyclerView, @NonNull RoundImageView rivMeAvatar,
      @NonNull ShapeLinearLayout sllRecord, @NonNull TextView tvHistory, @NonNull TextView tvMeName,
      @NonNull TextView tvShareTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.llAddTips = llAddTips;
    this.llMeLayout = llMeLayout;
    this.recyclerView = recyclerView;
    this.rivMeAvatar = rivMeAvatar;
    this.sllRecord = sllRecord;
    this.tvHistory = tvHistory;
    this.tvMeName = tvMeName;
    this.tvShareTips = tvShareTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetShareConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with message "parent" when no container is given, since this layout's views
    // are only ever added into one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to parent, so the inflated views become parent's descendants
    // and the return value can be ignored.
    inflater.inflate(R.layout.layout_widget_share_config_view, parent);
    // bind searches from parent because that is where the views now live; getRoot will then return
    // the caller's own container.
    return bind(parent);
  }

  @NonNull
  public static LayoutWidgetShareConfigViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Example of the ordering: if divider, llAddTips and llMeLayout are found but recyclerView
      // is not, the break leaves id at R.id.recyclerView and the six lookups after it are skipped.
      id = R.id.divider;
      ShapeView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.llAddTips;
      LinearLayout llAddTips = ViewBindings.findChildViewById(rootView, id);
      if (llAddTips == null) {
        break missingId;
      }

      id = R.id.llMeLayout;
      LinearLayout llMeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMeLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rivMeAvatar;
      RoundImageView rivMeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivMeAvatar == null) {
        break missingId;
      }

      id = R.id.sllRecord;
      ShapeLinearLayout sllRecord = ViewBindings.findChildViewById(rootView, id);
      if (sllRecord == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvMeName;
      TextView tvMeName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeName == null) {
        break missingId;
      }

      id = R.id.tvShareTips;
      TextView tvShareTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; rootView is passed without a cast, so
      // any View type holding these ids works.
      return new LayoutWidgetShareConfigViewBinding(rootView, divider, llAddTips, llMeLayout,
          recyclerView, rivMeAvatar, sllRecord, tvHistory, tvMeName, tvShareTips, tvTitle);
    }
    // id still holds the lookup that failed, and getResourceName maps it to its full name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

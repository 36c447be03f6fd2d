/*
 * Binds a layout whose children are inflated straight into a caller's container, exposing a
 * RecyclerView, a RoundLinearLayout, two SwitchMaterial views and four TextView children as typed
 * fields. inflate requires a parent and bind receives that parent, so the binding's root is the
 * caller's own view rather than a view this layout creates. bind resolves each child by id in a
 * fixed order and throws for the first one missing.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundLinearLayout;

public final class LayoutWidgetPlaceViewBinding implements ViewBinding {
  /**
   * Typed as plain View and never cast, since it is whatever container the views were inflated
   * into or bind was given.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundLinearLayout rlSetting;

  @NonNull
  public final SwitchMaterial switchNotice;

  @NonNull
  public final SwitchMaterial switchSharePlace;

  @NonNull
  public final TextView tvFriendNotice;

  @NonNull
  public final TextView tvSharePlace;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  public LayoutWidgetPlaceViewBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView, @NonNull RoundLinearLayout rlSetting,
      @NonNull SwitchMaterial switchNotice, @NonNull SwitchMaterial switchSharePlace,
      @NonNull TextView tvFriendNotice, @NonNull TextView tvSharePlace, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rlSetting = rlSetting;
    this.switchNotice = switchNotice;
    this.switchSharePlace = switchSharePlace;
    this.tvFriendNotice = tvFriendNotice;
    this.tvSharePlace = tvSharePlace;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetPlaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before inflation begins, since the views
    // are always added into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views end up as parent's
    // descendants; its return value is not needed because bind searches from parent.
    inflater.inflate(R.layout.layout_widget_place_view, parent);
    // Binding from parent makes the caller's container the result of getRoot.
    return bind(parent);
  }

  @NonNull
  public static LayoutWidgetPlaceViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Example: if recyclerView exists but rl_setting does not, id equals R.id.rl_setting at the
      // break and the six later lookups are skipped.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RoundLinearLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.switchNotice;
      SwitchMaterial switchNotice = ViewBindings.findChildViewById(rootView, id);
      if (switchNotice == null) {
        break missingId;
      }

      id = R.id.switchSharePlace;
      SwitchMaterial switchSharePlace = ViewBindings.findChildViewById(rootView, id);
      if (switchSharePlace == null) {
        break missingId;
      }

      id = R.id.tvFriendNotice;
      TextView tvFriendNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendNotice == null) {
        break missingId;
      }

      id = R.id.tvSharePlace;
      TextView tvSharePlace = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePlace == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed through uncast, so any View holding all eight ids can be bound.
      return new LayoutWidgetPlaceViewBinding(rootView, recyclerView, rlSetting, switchNotice,
          switchSharePlace, tvFriendNotice, tvSharePlace, tvTip, tvTitle);
    }
    // Only reached via break; id names the first lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

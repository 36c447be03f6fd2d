/*
 * Binds the layout_country_type_dialog_fragment views, three check boxes plus cancel and confirm
 * texts, beneath a LinearLayout root. Both inflate forms funnel into bind. bind looks up the five
 * children in the order china, other, system, cancel, confirm and fails on the first one not
 * found.
 */
package com.belrovio.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrovio.test.R;

public final class LayoutCountryTypeDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox chinaCheckBox;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final CheckBox otherCheckBox;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final CheckBox systemCheckBox;

  /**
   * The three CheckBox parameters and the two TextView parameters share types, so bind must keep
   * this positional order or the fields would hold each other's views.
   */
  public LayoutCountryTypeDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chinaCheckBox, @NonNull CheckBox otherCheckBox,
      @NonNull CheckBox systemCheckBox, @NonNull TextView cancelText, @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.chinaCheckBox = chinaCheckBox;
    this.otherCheckBox = otherCheckBox;
    this.systemCheckBox = systemCheckBox;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountryTypeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountryTypeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs, even when
    // a parent is given.
    View root = inflater.inflate(R.layout.layout_country_type_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountryTypeDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cb_china;
      CheckBox chinaCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (chinaCheckBox == null) {
        break missingId;
      }

      id = R.id.cb_other;
      CheckBox otherCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (otherCheckBox == null) {
        break missingId;
      }

      id = R.id.cb_system;
      CheckBox systemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (systemCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; the cast requires the layout root
      // to be a LinearLayout.
      return new LayoutCountryTypeDialogFragmentBinding((LinearLayout) rootView, chinaCheckBox,
          otherCheckBox, systemCheckBox, cancelText, confirmText);
    }
    // Resolves the name of the id that broke out, for example the one for tv_cancel when the three
    // check boxes were found but tv_cancel was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

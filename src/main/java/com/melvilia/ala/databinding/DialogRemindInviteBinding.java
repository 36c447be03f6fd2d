/*
 * Binds the dialog_remind_invite layout, rooted at a LinearLayout, to six typed children: a
 * LoadingButton, a MaterialCheckBox, a close image, a container with its text view, and an
 * AnimView. The inflate overloads inflate the layout and pass its root to bind, which checks the
 * six IDs in a fixed order. A binding is built only when all of them resolve; otherwise bind
 * throws a NullPointerException naming the first ID not found.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.melvilia.ala.R;
import com.tencent.qgame.animplayer.AnimView;
import com.belrovio.res.widget.LoadingButton;

public final class DialogRemindInviteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Must be a LoadingButton in the layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LoadingButton btnSubmit;

  /**
   * Typed as MaterialCheckBox, so the layout's checkbox with this ID must be that class or a
   * subclass.
   */
  @NonNull
  public final MaterialCheckBox cbNotRemind;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llNoReminders;

  @NonNull
  public final TextView tvNoReminders;

  /**
   * Typed as AnimView; the view with this ID must be of that class for bind to succeed.
   */
  @NonNull
  public final AnimView vapView;

  public DialogRemindInviteBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnSubmit, @NonNull MaterialCheckBox cbNotRemind,
      @NonNull ImageView ivClose, @NonNull LinearLayout llNoReminders,
      @NonNull TextView tvNoReminders, @NonNull AnimView vapView) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cbNotRemind = cbNotRemind;
    this.ivClose = ivClose;
    this.llNoReminders = llNoReminders;
    this.tvNoReminders = tvNoReminders;
    this.vapView = vapView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemindInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller receives a detached root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemindInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so the result stays the layout root; with
    // attachToRoot true it would be the parent.
    View root = inflater.inflate(R.layout.dialog_remind_invite, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemindInviteBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so when one of the six returns null the break carries
    // that view's ID; if both cbNotRemind and vapView are missing, only cbNotRemind is reported.
    missingId: {
      id = R.id.btnSubmit;
      LoadingButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbNotRemind;
      MaterialCheckBox cbNotRemind = ViewBindings.findChildViewById(rootView, id);
      if (cbNotRemind == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llNoReminders;
      LinearLayout llNoReminders = ViewBindings.findChildViewById(rootView, id);
      if (llNoReminders == null) {
        break missingId;
      }

      id = R.id.tvNoReminders;
      TextView tvNoReminders = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReminders == null) {
        break missingId;
      }

      id = R.id.vapView;
      AnimView vapView = ViewBindings.findChildViewById(rootView, id);
      if (vapView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top element is
      // another type.
      return new DialogRemindInviteBinding((LinearLayout) rootView, btnSubmit, cbNotRemind, ivClose,
          llNoReminders, tvNoReminders, vapView);
    }
    // Converts the leftover numeric ID into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the dialog_remind_widget layout into one holder of typed view references. inflate builds
 * the view tree and passes its root to bind. bind finds the three required children by id and
 * fails fast if any is absent. It then wraps them, together with the LinearLayout root, in final
 * fields that callers read instead of calling findViewById again.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.tencent.qgame.animplayer.AnimView;
import com.belrovio.res.widget.LoadingButton;

/**
 * Each field is assigned once in the constructor and never reassigned, so a binding stays tied to
 * the one view tree it was built from.
 */
public final class DialogRemindWidgetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnSubmit;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AnimView vapView;

  public DialogRemindWidgetBinding(@NonNull LinearLayout rootView, @NonNull LoadingButton btnSubmit,
      @NonNull ImageView ivClose, @NonNull AnimView vapView) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivClose = ivClose;
    this.vapView = vapView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemindWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so the root's layout_
    // attributes are not applied until some caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemindWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; attaching is done
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_remind_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemindWidgetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      LoadingButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.vapView;
      AnimView vapView = ViewBindings.findChildViewById(rootView, id);
      if (vapView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new DialogRemindWidgetBinding((LinearLayout) rootView, btnSubmit, ivClose, vapView);
    }
    // For example, if btnSubmit is found but ivClose is not, id still holds R.id.ivClose here, so
    // the message ends with the resource name ":id/ivClose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

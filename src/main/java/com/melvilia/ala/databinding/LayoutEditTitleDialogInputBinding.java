/*
 * Gives typed access to the root and four child views of the layout_edit_title_dialog_input
 * layout. The inflate overloads build the tree, and bind then checks that each required id is
 * present. If one is missing, bind throws before any object exists, so a bound instance always
 * holds every view.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

public final class LayoutEditTitleDialogInputBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ShapeLinearLayout sllEditLayout;

  @NonNull
  public final ShapeTextView stvComplete;

  @NonNull
  public final TextView tvTitle;

  public LayoutEditTitleDialogInputBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull EditText etTitle, @NonNull ShapeLinearLayout sllEditLayout,
      @NonNull ShapeTextView stvComplete, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etTitle = etTitle;
    this.sllEditLayout = sllEditLayout;
    this.stvComplete = stvComplete;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTitleDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTitleDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false even when requested, because inflate would otherwise return the parent
    // and bind would search outside this layout.
    View root = inflater.inflate(R.layout.layout_edit_title_dialog_input, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTitleDialogInputBinding bind(@NonNull View rootView) {
    // The last looked-up id is kept so a missing view can be named in the exception.
    int id;
    // The first lookup that returns null ends the block, so with both etTitle and tvTitle missing,
    // only etTitle is named.
    missingId: {
      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.sllEditLayout;
      ShapeLinearLayout sllEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (sllEditLayout == null) {
        break missingId;
      }

      id = R.id.stvComplete;
      ShapeTextView stvComplete = ViewBindings.findChildViewById(rootView, id);
      if (stvComplete == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Binding a root of any other type than ShapeConstraintLayout throws ClassCastException
      // here, after every child lookup has passed.
      return new LayoutEditTitleDialogInputBinding((ShapeConstraintLayout) rootView, etTitle,
          sllEditLayout, stvComplete, tvTitle);
    }
    // Runs only when a lookup fails, and turns the last id tried into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

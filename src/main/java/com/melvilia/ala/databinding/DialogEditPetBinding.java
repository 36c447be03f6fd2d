/*
 * Holds the three child views of the dialog_edit_pet layout, an edit field, a submit text and a
 * title, under a ShapeConstraintLayout root. inflate builds the tree and calls bind, which locates
 * each child by id. bind returns a binding only when all three are found; otherwise it throws with
 * the missing view's resource name.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

public final class DialogEditPetBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout root;

  @NonNull
  public final ShapeEditText etContent;

  @NonNull
  public final ShapeTextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  public DialogEditPetBinding(@NonNull ShapeConstraintLayout root,
      @NonNull ShapeEditText etContent, @NonNull ShapeTextView tvSubmit,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.etContent = etContent;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogEditPetBinding inflate(@NonNull LayoutInflater inflater) {
    // This acts like the three-argument form with a null parent and no attaching, so no container
    // supplies layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_pet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditPetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // A view with this id that is not a ShapeEditText throws ClassCastException on assignment,
      // before the null test, so a wrong type and a missing view fail with different exceptions.
      id = R.id.etContent;
      ShapeEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      ShapeTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The binding keeps rootView itself as root, so getRoot returns the same object that was
      // passed to bind.
      return new DialogEditPetBinding((ShapeConstraintLayout) rootView, etContent, tvSubmit,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

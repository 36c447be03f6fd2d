/*
 * Holds typed references to the views of the dialog_input layout, whose ShapeLinearLayout root
 * contains a title, a text field in its own shape layout, a spacer and a submit button. Both
 * inflate overloads end in bind, which resolves each child by ID and fails with an exception
 * naming the first ID it cannot find.
 */
package com.belrovio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.belrovio.base.R;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final Space keyboard;

  @NonNull
  public final ShapeLinearLayout sllEditLayout;

  @NonNull
  public final ShapeTextView stvSubmit;

  @NonNull
  public final TextView tvTitle;

  public DialogInputBinding(@NonNull ShapeLinearLayout rootView, @NonNull EditText etContent,
      @NonNull Space keyboard, @NonNull ShapeLinearLayout sllEditLayout,
      @NonNull ShapeTextView stvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.keyboard = keyboard;
    this.sllEditLayout = sllEditLayout;
    this.stvSubmit = stvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params, and the root is added by
    // hand below when asked; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a null result breaks out with id
    // naming the first missing view; e.g. if etContent is found but keyboard is not, the message
    // names the keyboard ID and the later three lookups never run.
    missingId: {
      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.keyboard;
      Space keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.sllEditLayout;
      ShapeLinearLayout sllEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (sllEditLayout == null) {
        break missingId;
      }

      id = R.id.stvSubmit;
      ShapeTextView stvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (stvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ShapeLinearLayout; any other root type throws
      // ClassCastException here even when all five children were found.
      return new DialogInputBinding((ShapeLinearLayout) rootView, etContent, keyboard,
          sllEditLayout, stvSubmit, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

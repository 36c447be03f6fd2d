/*
 * Finds the seven views of activity_feedback (back button area, two text inputs, two counters, a
 * list and the submit text) under a LinearLayout root. inflate() creates the layout, optionally
 * adds it to a parent, and hands it to bind(). bind() checks every id in layout order and throws
 * on the first one absent, so a returned binding never holds a null view.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

/**
 * Holds the views of activity_feedback.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final TextView tvInputLength;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView tvPicSize;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView tvSubmit;

  public ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBack,
      @NonNull EditText etDesc, @NonNull TextView tvInputLength, @NonNull RecyclerView rcv,
      @NonNull TextView tvPicSize, @NonNull EditText etEmail, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.etDesc = etDesc;
    this.tvInputLength = tvInputLength;
    this.rcv = rcv;
    this.tvPicSize = tvPicSize;
    this.etEmail = etEmail;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and never attaches; the caller adds the root wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the root's layout params match the
    // parent type, then the flag decides whether to add it; a true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The error names the first view that is not found.
    int id;
    // Each lookup sets id before it runs, so a break leaves id on the view that failed.
    missingId: {
      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.etDesc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.tvInputLength;
      TextView tvInputLength = ViewBindings.findChildViewById(rootView, id);
      if (tvInputLength == null) {
        break missingId;
      }

      id = R.id.rcv;
      // The RecyclerView gets no adapter or layout manager here; the caller must set both before
      // it shows items.
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.tvPicSize;
      TextView tvPicSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPicSize == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout file's root must be one.
      return new ActivityFeedbackBinding((LinearLayout) rootView, flBack, etDesc, tvInputLength,
          rcv, tvPicSize, etEmail, tvSubmit);
    }
    // E.g. with flBack through rcv present and tvPicSize missing, the message names tvPicSize, and
    // the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

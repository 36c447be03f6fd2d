/*
 * Binds the view_state layout and exposes its state icon, progress bar, title and description as
 * typed fields on a LinearLayout root. inflate builds the tree and delegates to bind, which looks
 * up four required children in a fixed order. bind returns only when all four are found; otherwise
 * it throws a NullPointerException naming the first ID that is absent.
 */
package com.belrovio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrovio.base.R;

public final class ViewStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView stateDesc;

  @NonNull
  public final TextView stateTitle;

  public ViewStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView stateIcon,
      @NonNull ProgressBar progressBar, @NonNull TextView stateDesc,
      @NonNull TextView stateTitle) {
    this.rootView = rootView;
    this.stateIcon = stateIcon;
    this.progressBar = progressBar;
    this.stateDesc = stateDesc;
    this.stateTitle = stateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation time; it is attached manually just
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivState, pb, tvStateDesc, tvStateTitle, and the first miss leaves
    // the block. If both pb and tvStateTitle were absent, only pb would be reported, because id
    // still holds pb at the throw.
    missingId: {
      id = R.id.ivState;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvStateDesc;
      TextView stateDesc = ViewBindings.findChildViewById(rootView, id);
      if (stateDesc == null) {
        break missingId;
      }

      id = R.id.tvStateTitle;
      TextView stateTitle = ViewBindings.findChildViewById(rootView, id);
      if (stateTitle == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // LinearLayout fails here with ClassCastException rather than with the missing-view message.
      return new ViewStateBinding((LinearLayout) rootView, stateIcon, progressBar, stateDesc,
          stateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

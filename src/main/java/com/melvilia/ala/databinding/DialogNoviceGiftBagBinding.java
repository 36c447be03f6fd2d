/*
 * Binds the dialog_novice_gift_bag layout to typed references for a background image, a recycler
 * view, a text view and a title view. The inflate overloads inflate the layout and funnel its root
 * into bind, which looks up the four children in a fixed order. bind constructs the binding only
 * when all four are found; otherwise it throws a NullPointerException naming the first ID it could
 * not find.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class DialogNoviceGiftBagBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBG;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView tvGet;

  /**
   * Typed ImageView, so the layout element with this ID must be an ImageView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvTitle;

  public DialogNoviceGiftBagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBG,
      @NonNull RecyclerView rcv, @NonNull TextView tvGet, @NonNull ImageView tvTitle) {
    this.rootView = rootView;
    this.ivBG = ivBG;
    this.rcv = rcv;
    this.tvGet = tvGet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoviceGiftBagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no container layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoviceGiftBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root; attaching happens separately
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_novice_gift_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoviceGiftBagBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivBG, rcv, tvGet, tvTitle; id is updated before each one, so after a break it
    // names the first absent view.
    missingId: {
      id = R.id.ivBG;
      ImageView ivBG = ViewBindings.findChildViewById(rootView, id);
      if (ivBG == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.tvGet;
      TextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      ImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new DialogNoviceGiftBagBinding((ConstraintLayout) rootView, ivBG, rcv, tvGet,
          tvTitle);
    }
    // Reached only by a break, when id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

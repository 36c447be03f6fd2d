/*
 * Wraps the item_state_view layout, whose root is itself a StateView, so the holder exposes that
 * one view under two names and does no child lookups.
 */
package com.belrovio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnera.base.widget.StateView;
import com.belrovio.base.R;

public final class ItemStateViewBinding implements ViewBinding {
  @NonNull
  public final StateView rootView;

  @NonNull
  public final StateView stateViewRoot;

  public ItemStateViewBinding(@NonNull StateView rootView, @NonNull StateView stateViewRoot) {
    this.rootView = rootView;
    this.stateViewRoot = stateViewRoot;
  }

  @Override
  @NonNull
  public StateView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and addView runs only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStateViewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, and casting null would succeed and leave
    // both fields null, so a null root is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // stateViewRoot and rootView are the same object; a root that is not a StateView throws
    // ClassCastException here.
    StateView stateViewRoot = (StateView) rootView;

    return new ItemStateViewBinding((StateView) rootView, stateViewRoot);
  }
}

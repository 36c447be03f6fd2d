/*
 * Binds the view_share layout's children, a horizontal scroll container and five linear layouts,
 * to typed fields. inflate adds the layout into a required parent and then binds the parent
 * itself, so getRoot returns that parent rather than a separate layout root. bind looks up each
 * child by id in a fixed order. It either returns a fully populated binding or throws, naming the
 * first id it could not find.
 */
package com.belrovio.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrovio.share.R;

public final class ViewShareBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout copyLayout;

  @NonNull
  public final LinearLayout facebookLayout;

  @NonNull
  public final LinearLayout insLayout;

  @NonNull
  public final LinearLayout lineLayout;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final HorizontalScrollView scrollLayout;

  /**
   * The scroll container comes before the five LinearLayouts, which all share one type, so bind
   * must pass them in exactly this order or fields get swapped views without any compile error.
   */
  public ViewShareBinding(@NonNull View rootView, @NonNull HorizontalScrollView scrollLayout,
      @NonNull LinearLayout copyLayout, @NonNull LinearLayout facebookLayout,
      @NonNull LinearLayout insLayout, @NonNull LinearLayout lineLayout,
      @NonNull LinearLayout moreLayout) {
    this.rootView = rootView;
    this.copyLayout = copyLayout;
    this.facebookLayout = facebookLayout;
    this.insLayout = insLayout;
    this.lineLayout = lineLayout;
    this.moreLayout = moreLayout;
    this.scrollLayout = scrollLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_share, parent);
    // Binds the parent, not the inflated content, so rootView and getRoot both return the caller's
    // ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static ViewShareBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.hsvLayout;
      HorizontalScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.llCopy;
      LinearLayout copyLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyLayout == null) {
        break missingId;
      }

      id = R.id.llFacebook;
      LinearLayout facebookLayout = ViewBindings.findChildViewById(rootView, id);
      if (facebookLayout == null) {
        break missingId;
      }

      id = R.id.llIns;
      LinearLayout insLayout = ViewBindings.findChildViewById(rootView, id);
      if (insLayout == null) {
        break missingId;
      }

      id = R.id.llLine;
      LinearLayout lineLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      return new ViewShareBinding(rootView, scrollLayout, copyLayout, facebookLayout, insLayout,
          lineLayout, moreLayout);
    }
    // getResourceName yields the full name, of the form package:id/llCopy, so the message names
    // the first child in the order above that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Groups the views of the dialog_add_widget layout under a LinearLayout root: a title, a close
 * icon, an add button, a content layout, a page indicator, a ViewPager2 and a navigation bar view.
 * Callers normally use inflate, which builds the tree and passes it to bind. bind looks up the
 * seven children in turn and returns a binding only if every one is present; otherwise it throws
 * NullPointerException naming the first missing id. Fields are final and set once, so a binding
 * stays tied to a single view tree for its lifetime.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogAddWidgetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeTextView addBtn;

  @NonNull
  public final ShapeRelativeLayout contentLayout;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View navigationBarView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager2;

  public DialogAddWidgetBinding(@NonNull LinearLayout root, @NonNull ShapeTextView addBtn,
      @NonNull ShapeRelativeLayout contentLayout, @NonNull MagicIndicator indicator,
      @NonNull ImageView ivClose, @NonNull View navigationBarView,
      @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 viewPager2) {
    this.root = root;
    this.addBtn = addBtn;
    this.contentLayout = contentLayout;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.navigationBarView = navigationBarView;
    this.tvTitle = tvTitle;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAddWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout parameters from
    // a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done below with addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddWidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.addBtn;
      ShapeTextView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ShapeRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // navigationBarView is typed as plain View, so this step checks only that some view with
      // that id exists, not its class.
      id = R.id.navigationBarView;
      View navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast to LinearLayout matches the root field type, so a layout whose root is another
      // class fails here rather than in the constructor.
      return new DialogAddWidgetBinding((LinearLayout) rootView, addBtn, contentLayout, indicator,
          ivClose, navigationBarView, tvTitle, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

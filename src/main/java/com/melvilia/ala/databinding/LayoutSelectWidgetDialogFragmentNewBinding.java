/*
 * Gives typed access to the views of layout_select_widget_dialog_fragment_new, whose root is a
 * LinearLayout. inflate inflates the layout and passes the root to bind. bind finds the six
 * children in order and throws a NullPointerException naming the first id that is absent;
 * otherwise it builds the binding from the views it found.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melvilia.ala.R;

/**
 * Holds the views of layout_select_widget_dialog_fragment_new: widget previews, size list and
 * buttons.
 */
public final class LayoutSelectWidgetDialogFragmentNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * animView and effectView are typed as plain View, so whatever view type the layout uses for
   * those ids matches them without a cast.
   */
  @NonNull
  public final View animView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final View effectView;

  public LayoutSelectWidgetDialogFragmentNewBinding(@NonNull LinearLayout rootView,
      @NonNull View animView, @NonNull ImageView btnClose, @NonNull ViewPager2 viewPager,
      @NonNull RecyclerView recyclerView, @NonNull TextView btnConfirm, @NonNull View effectView) {
    this.rootView = rootView;
    this.animView = animView;
    this.btnClose = btnClose;
    this.viewPager = viewPager;
    this.recyclerView = recyclerView;
    this.btnConfirm = btnConfirm;
    this.effectView = effectView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectWidgetDialogFragmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectWidgetDialogFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching only sets up the root's layout params. The
    // explicit addView below attaches the root when the caller asks for it.
    View root = inflater.inflate(R.layout.layout_select_widget_dialog_fragment_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectWidgetDialogFragmentNewBinding bind(@NonNull View rootView) {
    // The error names the first view that is not found.
    int id;
    // A break leaves id set to the id of the lookup that failed, for the message after the block.
    // For example, a layout without btnConfirm stops at R.id.btnConfirm and effectView is never
    // looked up.
    missingId: {
      id = R.id.animView;
      View animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.effectView;
      View effectView = ViewBindings.findChildViewById(rootView, id);
      if (effectView == null) {
        break missingId;
      }

      // The root given to bind must be a LinearLayout for this cast to succeed; having all six
      // children is not enough on its own.
      return new LayoutSelectWidgetDialogFragmentNewBinding((LinearLayout) rootView, animView,
          btnClose, viewPager, recyclerView, btnConfirm, effectView);
    }
    // getResourceName gives the full resource name of the failed id, so the exception text names
    // the view instead of showing a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

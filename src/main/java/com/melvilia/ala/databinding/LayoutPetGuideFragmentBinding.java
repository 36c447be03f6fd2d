/*
 * Binds the layout_pet_guide_fragment tree: a LinearLayout root plus four required descendants,
 * held in final fields. inflate creates the tree and hands it to bind. bind resolves llDots,
 * sflNext, tvNext and viewPager2 in that order and throws on the first that is absent.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

public final class LayoutPetGuideFragmentBinding implements ViewBinding {

  @NonNull public final LinearLayout rootLayout;

  @NonNull public final LinearLayout llDots;

  @NonNull public final ShapeFrameLayout sflNext;

  @NonNull public final TextView tvNext;

  @NonNull public final ViewPager2 viewPager2;

  /**
   * Assigns the views without checking them. Only bind guarantees that each one was actually found
   * under the root.
   */
  public LayoutPetGuideFragmentBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout llDots, @NonNull ShapeFrameLayout sflNext, @NonNull TextView tvNext,
      @NonNull ViewPager2 viewPager2) {
    this.rootLayout = rootLayout;
    this.llDots = llDots;
    this.sflNext = sflNext;
    this.tvNext = tvNext;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutPetGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a parent until it is attached
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with false keeps root as the layout's own view; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pet_guide_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetGuideFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.llDots;
      // A view that has this id but is not a LinearLayout fails the assignment cast with
      // ClassCastException rather than reaching the null check.
      LinearLayout llDots = ViewBindings.findChildViewById(rootView, id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.sflNext;
      ShapeFrameLayout sflNext = ViewBindings.findChildViewById(rootView, id);
      if (sflNext == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Casting rootView means a tree whose root is not a LinearLayout fails here with
      // ClassCastException.
      return new LayoutPetGuideFragmentBinding((LinearLayout) rootView, llDots, sflNext, tvNext,
          viewPager2);
    }
    // For example, if llDots and sflNext are found but tvNext is not, id still equals R.id.tvNext,
    // so the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

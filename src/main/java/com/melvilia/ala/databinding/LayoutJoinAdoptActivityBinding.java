/*
 * Binds the layout_join_adopt_activity resource, a RelativeLayout root with sixteen descendant
 * views, to typed final fields so callers reach them without their own lookups. inflate builds the
 * tree and passes it to bind, which can also take a root inflated elsewhere. bind resolves the
 * sixteen ids one after another in the order the fields are declared, stopping at the first absent
 * view and throwing a NullPointerException that names it. A binding is created only when all
 * lookups succeed, so every field of an instance is non-null.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.LoadingButton;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;
import com.belrovio.ext.widgets.VapAnimView;

public final class LayoutJoinAdoptActivityBinding implements ViewBinding {
  /**
   * Top element, obtained by casting the root view in bind, so the layout must start with a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LoadingButton btnStartTakePet;

  /**
   * etOwnerName and etPetName are both EditText, so nothing in their types stops them being
   * swapped. bind passes them to the constructor in lookup order.
   */
  @NonNull
  public final EditText etOwnerName;

  @NonNull
  public final EditText etPetName;

  @NonNull
  public final ImageView ivPetImage;

  @NonNull
  public final LinearLayout llContentLayout;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final NestedScrollView nsvContentLayout;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  /**
   * Declared as plain View, so any view class carrying this id is accepted, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View scrollView;

  @NonNull
  public final ShapeFrameLayout sflBack;

  /**
   * Also plain View: bind accepts whatever class the layout uses for this id.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvOwnerNameTitle;

  @NonNull
  public final TextView tvPetName;

  @NonNull
  public final TextView tvPetNameTitle;

  @NonNull
  public final VapAnimView vapAnimView;

  /**
   * Takes seventeen positional arguments, several of which share a type (three TextViews, two
   * EditTexts, two LinearLayouts, two RelativeLayouts, two plain Views). The compiler cannot catch
   * a swap between same-typed arguments, so their order must match the field each is meant for.
   * bind passes them in this order.
   */
  public LayoutJoinAdoptActivityBinding(@NonNull RelativeLayout root,
      @NonNull LoadingButton btnStartTakePet, @NonNull EditText etOwnerName,
      @NonNull EditText etPetName, @NonNull ImageView ivPetImage,
      @NonNull LinearLayout llContentLayout, @NonNull Space navigationBarView,
      @NonNull NestedScrollView nsvContentLayout, @NonNull LinearLayout resultLayout,
      @NonNull RelativeLayout rlTitleLayout, @NonNull View scrollView,
      @NonNull ShapeFrameLayout sflBack, @NonNull View statusBarView,
      @NonNull TextView tvOwnerNameTitle, @NonNull TextView tvPetName,
      @NonNull TextView tvPetNameTitle, @NonNull VapAnimView vapAnimView) {
    this.root = root;
    this.btnStartTakePet = btnStartTakePet;
    this.etOwnerName = etOwnerName;
    this.etPetName = etPetName;
    this.ivPetImage = ivPetImage;
    this.llContentLayout = llContentLayout;
    this.navigationBarView = navigationBarView;
    this.nsvContentLayout = nsvContentLayout;
    this.resultLayout = resultLayout;
    this.rlTitleLayout = rlTitleLayout;
    this.scrollView = scrollView;
    this.sflBack = sflBack;
    this.statusBarView = statusBarView;
    this.tvOwnerNameTitle = tvOwnerNameTitle;
    this.tvPetName = tvPetName;
    this.tvPetNameTitle = tvPetNameTitle;
    this.vapAnimView = vapAnimView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutJoinAdoptActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJoinAdoptActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced false so inflate returns this layout's root rather than parent, which bind
    // needs for its cast. parent, when non-null, still supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_join_adopt_activity, parent, false);
    // Calling with attachToParent true and a null parent fails at addView, since parent is not
    // checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJoinAdoptActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a miss reports the missing view's resource name.
    int id;
    missingId: {
      id = R.id.btnStartTakePet;
      LoadingButton btnStartTakePet = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTakePet == null) {
        break missingId;
      }

      id = R.id.etOwnerName;
      EditText etOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (etOwnerName == null) {
        break missingId;
      }

      id = R.id.etPetName;
      EditText etPetName = ViewBindings.findChildViewById(rootView, id);
      if (etPetName == null) {
        break missingId;
      }

      id = R.id.ivPetImage;
      ImageView ivPetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPetImage == null) {
        break missingId;
      }

      id = R.id.llContentLayout;
      LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llContentLayout == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.nsvContentLayout;
      NestedScrollView nsvContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (nsvContentLayout == null) {
        break missingId;
      }

      id = R.id.resultLayout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Because the local is typed View, this lookup succeeds for any view class holding the id;
      // only its absence breaks out.
      View scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sflBack;
      ShapeFrameLayout sflBack = ViewBindings.findChildViewById(rootView, id);
      if (sflBack == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvOwnerNameTitle;
      TextView tvOwnerNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerNameTitle == null) {
        break missingId;
      }

      id = R.id.tvPetName;
      TextView tvPetName = ViewBindings.findChildViewById(rootView, id);
      if (tvPetName == null) {
        break missingId;
      }

      id = R.id.tvPetNameTitle;
      TextView tvPetNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPetNameTitle == null) {
        break missingId;
      }

      id = R.id.vapAnimView;
      VapAnimView vapAnimView = ViewBindings.findChildViewById(rootView, id);
      if (vapAnimView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found their view. The RelativeLayout cast throws
      // ClassCastException if the root element is of another class.
      return new LayoutJoinAdoptActivityBinding((RelativeLayout) rootView, btnStartTakePet,
          etOwnerName, etPetName, ivPetImage, llContentLayout, navigationBarView,
          nsvContentLayout, resultLayout, rlTitleLayout, scrollView, sflBack, statusBarView,
          tvOwnerNameTitle, tvPetName, tvPetNameTitle, vapAnimView);
    }
    // Example: if btnStartTakePet exists but etOwnerName is missing, id was set to
    // R.id.etOwnerName just before the failed lookup. The message names etOwnerName, and the
    // remaining fourteen lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

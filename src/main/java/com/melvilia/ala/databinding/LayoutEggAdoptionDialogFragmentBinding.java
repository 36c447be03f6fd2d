/*
 * Binds the egg adoption dialog layout, a FrameLayout root, to seventeen typed child views: two
 * name EditTexts with their label TextViews, count TextViews, clear icons and ShapeLinearLayouts,
 * plus a close icon, pet image and container, title, complete layout and text, and a VapAnimView.
 * Callers obtain an instance through inflate or bind. bind resolves the ids one after another and
 * throws on the first that is missing, so every field is non-null once the constructor runs. The
 * fields hold the views themselves, so changes made through them act on the inflated layout
 * directly.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.melvilia.ala.R;
import com.belrovio.ext.widgets.VapAnimView;

public final class LayoutEggAdoptionDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText parentNameEdit;

  @NonNull
  public final EditText petNameEdit;

  @NonNull
  public final FrameLayout completeLayout;

  @NonNull
  public final FrameLayout petContainer;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView parentNameClearIcon;

  @NonNull
  public final ImageView petImage;

  @NonNull
  public final ImageView petNameClearIcon;

  @NonNull
  public final ShapeLinearLayout parentNameLayout;

  @NonNull
  public final ShapeLinearLayout petNameLayout;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final TextView parentNameText;

  @NonNull
  public final TextView parentNameCount;

  @NonNull
  public final TextView petNameText;

  @NonNull
  public final TextView petNameCount;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final VapAnimView animView;

  /**
   * Parameters are positional and several share a type: four ImageViews, six TextViews, two
   * EditTexts, two ShapeLinearLayouts, and three FrameLayouts counting the root. Passing two of
   * the same type in swapped order still compiles but binds each field to the wrong view, so keep
   * call sites in exactly this order.
   */
  public LayoutEggAdoptionDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull EditText parentNameEdit, @NonNull EditText petNameEdit,
      @NonNull FrameLayout completeLayout, @NonNull FrameLayout petContainer,
      @NonNull ImageView closeIcon, @NonNull ImageView parentNameClearIcon,
      @NonNull ImageView petImage, @NonNull ImageView petNameClearIcon,
      @NonNull ShapeLinearLayout parentNameLayout, @NonNull ShapeLinearLayout petNameLayout,
      @NonNull TextView completeText, @NonNull TextView parentNameText,
      @NonNull TextView parentNameCount, @NonNull TextView petNameText,
      @NonNull TextView petNameCount, @NonNull TextView titleText, @NonNull VapAnimView animView) {
    this.rootView = rootView;
    this.parentNameEdit = parentNameEdit;
    this.petNameEdit = petNameEdit;
    this.completeLayout = completeLayout;
    this.petContainer = petContainer;
    this.closeIcon = closeIcon;
    this.parentNameClearIcon = parentNameClearIcon;
    this.petImage = petImage;
    this.petNameClearIcon = petNameClearIcon;
    this.parentNameLayout = parentNameLayout;
    this.petNameLayout = petNameLayout;
    this.completeText = completeText;
    this.parentNameText = parentNameText;
    this.parentNameCount = parentNameCount;
    this.petNameText = petNameText;
    this.petNameCount = petNameCount;
    this.titleText = titleText;
    this.animView = animView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEggAdoptionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEggAdoptionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent supplied but attach false, the inflater uses parent only for the root's layout
    // params; the optional attach happens next, so parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_egg_adoption_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEggAdoptionDialogFragmentBinding bind(@NonNull View rootView) {
    // The first child view that is not found is reported below.
    int id;
    missingId: {
      // Ids are tried in a fixed order, each assigned to id before its lookup. If etParentName and
      // etPetName resolve but flComplete does not, control breaks out with id equal to flComplete
      // and the remaining fourteen lookups are skipped.
      id = R.id.etParentName;
      EditText parentNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (parentNameEdit == null) {
        break missingId;
      }

      id = R.id.etPetName;
      EditText petNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (petNameEdit == null) {
        break missingId;
      }

      id = R.id.flComplete;
      FrameLayout completeLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeLayout == null) {
        break missingId;
      }

      id = R.id.flPetContainer;
      FrameLayout petContainer = ViewBindings.findChildViewById(rootView, id);
      if (petContainer == null) {
        break missingId;
      }

      // The lookup is scoped to this root, so ivClose and tvTitle resolve here independently of
      // the incubating layout, which uses the same ids.
      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ivParentNameClear;
      ImageView parentNameClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (parentNameClearIcon == null) {
        break missingId;
      }

      id = R.id.ivPetImage;
      ImageView petImage = ViewBindings.findChildViewById(rootView, id);
      if (petImage == null) {
        break missingId;
      }

      id = R.id.ivPetNameClear;
      ImageView petNameClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (petNameClearIcon == null) {
        break missingId;
      }

      id = R.id.sllParentName;
      ShapeLinearLayout parentNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentNameLayout == null) {
        break missingId;
      }

      id = R.id.sllPetName;
      ShapeLinearLayout petNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (petNameLayout == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView completeText = ViewBindings.findChildViewById(rootView, id);
      if (completeText == null) {
        break missingId;
      }

      id = R.id.tvParentName;
      TextView parentNameText = ViewBindings.findChildViewById(rootView, id);
      if (parentNameText == null) {
        break missingId;
      }

      id = R.id.tvParentNameCount;
      TextView parentNameCount = ViewBindings.findChildViewById(rootView, id);
      if (parentNameCount == null) {
        break missingId;
      }

      id = R.id.tvPetName;
      TextView petNameText = ViewBindings.findChildViewById(rootView, id);
      if (petNameText == null) {
        break missingId;
      }

      id = R.id.tvPetNameCount;
      TextView petNameCount = ViewBindings.findChildViewById(rootView, id);
      if (petNameCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The VapAnimView is required like every other child; a layout without it makes bind throw
      // rather than return a binding with a null animView.
      id = R.id.vapAnimView;
      VapAnimView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the supplied view is not a FrameLayout.
      return new LayoutEggAdoptionDialogFragmentBinding((FrameLayout) rootView, parentNameEdit,
          petNameEdit, completeLayout, petContainer, closeIcon, parentNameClearIcon, petImage,
          petNameClearIcon, parentNameLayout, petNameLayout, completeText, parentNameText,
          parentNameCount, petNameText, petNameCount, titleText, animView);
    }
    // The numeric id is converted to its resource name so the exception message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

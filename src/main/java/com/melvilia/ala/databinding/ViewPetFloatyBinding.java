/*
 * Binds the pet floaty layout, whose views go into a container the caller supplies. It exposes
 * five typed children: an AnimView, a ShapeConstraintLayout, a ShapeFrameLayout, a TextView and a
 * ShapeTextView. inflate attaches the layout to that container and binds the container itself, so
 * getRoot returns the caller's view. bind resolves the children in declaration order. The first
 * one it cannot find ends binding with a NullPointerException that names the missing resource.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;
import com.tencent.qgame.animplayer.AnimView;

public final class ViewPetFloatyBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AnimView animView;

  @NonNull
  public final ShapeConstraintLayout cslPetBar;

  @NonNull
  public final ShapeFrameLayout flClose;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ShapeTextView tvGo;

  public ViewPetFloatyBinding(@NonNull View rootView, @NonNull AnimView animView,
      @NonNull ShapeConstraintLayout cslPetBar, @NonNull ShapeFrameLayout flClose,
      @NonNull TextView tvDesc, @NonNull ShapeTextView tvGo) {
    this.rootView = rootView;
    this.animView = animView;
    this.cslPetBar = cslPetBar;
    this.flClose = flClose;
    this.tvDesc = tvDesc;
    this.tvGo = tvGo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPetFloatyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check gives a clear error under the argument's name; @NonNull does not stop a null
    // from arriving at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root with no attach flag makes LayoutInflater add the views to parent, so the
    // inflated children end up under the container.
    inflater.inflate(R.layout.view_pet_floaty, parent);
    // Binding parent itself matches where inflation put the views, and makes the caller's
    // container the binding root.
    return bind(parent);
  }

  @NonNull
  public static ViewPetFloatyBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    // The lookups run in the order animView, cslPetBar, flClose, tvDesc, tvGo; this order decides
    // which id is reported when several are absent.
    missingId: {
      id = R.id.animView;
      AnimView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.cslPetBar;
      ShapeConstraintLayout cslPetBar = ViewBindings.findChildViewById(rootView, id);
      if (cslPetBar == null) {
        break missingId;
      }

      id = R.id.flClose;
      ShapeFrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvGo;
      ShapeTextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      return new ViewPetFloatyBinding((View) rootView, animView, cslPetBar, flClose, tvDesc, tvGo);
    }
    // For example, if the animation view and bar layout are found but flClose and tvDesc are both
    // missing, id holds flClose, and only its resource name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the widget miss config layout, whose views are inflated directly into a caller-supplied
 * parent that then serves as the root. bind finds an ImageView, a RelativeLayout and two TextViews
 * under that root in a fixed order. It throws on the first missing ID, so all four fields of a
 * returned binding are non-null.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutWidgetMissConfigViewBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate or whatever view bind received; no cast narrows its type.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView heart;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView title;

  public LayoutWidgetMissConfigViewBinding(@NonNull View rootView, @NonNull ImageView heart,
      @NonNull RelativeLayout content, @NonNull TextView count, @NonNull TextView title) {
    this.rootView = rootView;
    this.heart = heart;
    this.content = content;
    this.count = count;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the layout's views are added straight into it, and parent is then
   * what gets bound.
   */
  @NonNull
  public static LayoutWidgetMissConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a named message, since the annotation does not block a null argument at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored: with a parent supplied, the views are attached there, and
    // bind(parent) finds them as its children.
    inflater.inflate(R.layout.layout_widget_miss_config_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutWidgetMissConfigViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so a break leaves id on the first view not found.
    missingId: {
      id = R.id.ivHeart;
      ImageView heart = ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.llContent;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // There is no cast here, unlike bindings with a typed root, so rootView can be any View.
      return new LayoutWidgetMissConfigViewBinding(rootView, heart, content, count, title);
    }
    // Only a failed lookup reaches this point; the resource name of id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

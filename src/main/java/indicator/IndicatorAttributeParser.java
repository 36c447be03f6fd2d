/*
 * Copies IndicatorView XML attributes into the b_2 options: slide mode, style, checked and normal
 * colors, orientation and slider size, using defaults for attributes that are absent. A null attrs
 * skips everything and leaves options untouched.
 */
package indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhpan.indicator.R;

import indicator.b_2;

public class IndicatorAttributeParser {

  public static void parseAttributes(@NonNull Context context, @Nullable AttributeSet attrs,
      b_2 options) {
    if (null != attrs) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
      int slideMode =
          typedArray.getInt(R.styleable.IndicatorView_vpi_slide_mode, 0);
      int indicatorStyle = typedArray.getInt(R.styleable.IndicatorView_vpi_style, 0);
      int checkedColor = typedArray.getColor(R.styleable.IndicatorView_vpi_slider_checked_color,
          Color.parseColor("#6C6D72"));
      int normalColor = typedArray.getColor(R.styleable.IndicatorView_vpi_slider_normal_color,
          Color.parseColor("#8C18171C"));
      int orientation =
          typedArray.getInt(R.styleable.IndicatorView_vpi_orientation, 0);

      // The default radius is whatever lc.a_2.a returns for 8f.
      float radius = typedArray.getDimension(R.styleable.IndicatorView_vpi_slider_radius,
          lc.a_2.a(8f));
      options.n(checkedColor);
      options.s(normalColor);
      options.u(orientation);
      options.r(indicatorStyle);
      options.x(slideMode);
      // The radius is doubled for both arguments, so a radius of 8 passes 16 and 16.
      options.D(2 * radius, 2 * radius);
      // Recycling comes after every read, since the TypedArray must not be used once recycled.
      typedArray.recycle();
    }
  }
}

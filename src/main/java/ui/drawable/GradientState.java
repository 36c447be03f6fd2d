/*
 * Holds the shared settings of a GradientDrawable: fill and stroke colors, gradient type and
 * geometry, corners, insets, size, alpha and level. Both newDrawable overloads build a
 * GradientDrawable from it. The color, alpha, stroke-width and inner-radii setters end by calling
 * updateOpaque, which derives the opaque flag from the fields. The corner, level, size, center and
 * shape setters do not call it, so opaque reflects them only after the next recompute.
 */
package ui.drawable;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class GradientState extends Drawable.ConstantState {

  public int changingConfigurations;

  public int[]   gradientColors;
  public int[]   fillColors;
  public int[]   strokeColors;
  public float[] gradientPositions;
  public float[] stopOffsets;

  public int   gradientType      = 0;
  public Orientation gradientOrientation = Orientation.TOP_BOTTOM;

  public boolean useLevel;

  public boolean hasSolidColor;
  public int     solidColor;

  public boolean hasSolidStroke;
  /**
   * Starts at -1, and updateOpaque looks at strokeColor only when this is above 0, so the default
   * stroke never blocks opacity.
   */
  public int     strokeWidth = -1;
  public int     strokeColor;

  public float innerRadiusX;
  public float innerRadiusY;

  public float innerRadius;
  public float thickness;
  public int   dashWidth;
  public int   dashGap;

  public float  cornerRadius;
  public float[] cornerRadii;
  public int level;
  public int alpha = 0;
  public boolean autoMirrored;

  public Rect padding;
  public int   insetLeft;
  public int   insetTop;
  public int   insetRight;
  /**
   * Both sizes start at -1 until setSize replaces them.
   */
  public int width  = -1;
  public int height = -1;
  public int gravity  = Gravity.CENTER;

  public int[] colorValues;
  public float[] colorOffsets;

  @Override public int getChangingConfigurations() {
    return changingConfigurations;
  }

  public void setInsetLeft(int insetLeft) {
    this.insetLeft = insetLeft;
  }

  public void setInsetTop(int insetTop) {
    this.insetTop = insetTop;
  }

  public void setInsetRight(int insetRight) {
    this.insetRight = insetRight;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setAlpha(int alpha) {
    this.alpha = alpha;
    updateOpaque();
  }

  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }


  public boolean opaque;


  /**
   * Utility function to determine if a color is fully opaque
   * @param color the color to check
   */
  public static boolean isOpaqueColor(int color) {
    // Shifts the alpha byte to the bottom and masks off the sign bits of the arithmetic shift; for
    // 0x80FFFFFF this gives 0x80, which is 128 and not 255, so the color is not opaque.
    return ((color >> 24) & 0xFF) == 255;
  }

  public final void updateOpaque() {
    // Any non-zero alpha makes the state non-opaque, so with the default alpha of 0 the checks
    // below decide.
    if (alpha != 0) {
      opaque = false;
      return;
    }

    // if there are corners with a radius, we're not opaque
    if (cornerRadius > 0 || cornerRadii != null) {
      opaque = false;
      return;
    }

    if (level > 0) {
      opaque = false;
      return;
    }

    // if there is a stroke and it's not opaque
    if (strokeWidth > 0 && !isOpaqueColor(strokeColor)) {
      opaque = false;
      return;
    }

    // check each color and make sure it is completely opaque
    if (hasSolidColor) {
      opaque = isOpaqueColor(solidColor);
      return;
    }

    if (fillColors != null) {
      for (int color : fillColors) {
        if (!isOpaqueColor(color)) {
          opaque = false;
          return;
        }
      }
    }

    if (hasSolidStroke) {
      opaque = isOpaqueColor(strokeColor);
      return;
    }

    if (strokeColors != null) {
      for (int color : strokeColors) {
        if (!isOpaqueColor(color)) {
          opaque = false;
          return;
        }
      }
    }

    // Reached when all checks passed, which includes a state with no colors set at all.
    opaque = true;
  }

  /**
   * Leaves opaque unchanged until a setter that calls updateOpaque runs, even though non-null
   * radii would make it false.
   */
  public void setCornerRadii(float[] radii) {
    cornerRadii = radii;
    if (radii == null) {
      // no radii means no corners with a radius > 0
      cornerRadius = 0;
    }
  }

  public void setCornerRadius(float cornerRadius) {
    // A negative radius is clamped to 0, and clearing cornerRadii makes this single radius the one
    // in effect.
    this.cornerRadius = Math.max(cornerRadius, 0.0f);
    cornerRadii = null;
  }

  public float centerX = .5f;
  public float centerY = .5f;

  public void setGradientCenter(float x, float y) {
    centerX = x;
    centerY = y;
  }


  public float gradientRadius = 0.5f;

  public void setGradientRadius(float gradientRadius) {
    this.gradientRadius = gradientRadius;
  }


  public void setShape(int newShape) {
    gradientType = newShape;
  }

  public GradientState() {
  }

  /**
   * fillColors, strokeColors, gradientPositions and cornerRadii are cloned and padding is copied
   * into a new Rect, so editing them on the copy leaves the source as it was; opaque is copied,
   * not recomputed.
   */
  public GradientState(GradientState source) {
    changingConfigurations = source.changingConfigurations;

    alpha = source.alpha;
    gradientType = source.gradientType;
    gradientOrientation = source.gradientOrientation;

    // Clone point arrays if necessary.
    if (source.fillColors != null) {
      fillColors = source.fillColors.clone();
    }
    if (source.strokeColors != null) {
      this.strokeColors = source.strokeColors.clone();
    }
    if (source.gradientPositions != null) {
      gradientPositions = source.gradientPositions.clone();
    }

    hasSolidColor = source.hasSolidColor;
    hasSolidStroke = source.hasSolidStroke;
    solidColor = source.solidColor;
    strokeWidth = source.strokeWidth;
    strokeColor = source.strokeColor;
    innerRadiusX = source.innerRadiusX;
    innerRadiusY = source.innerRadiusY;
    cornerRadius = source.cornerRadius;
    if (source.cornerRadii != null) {
      cornerRadii = source.cornerRadii.clone();
    }

    if (source.padding != null) {
      this.padding = new Rect(source.padding);
    }
    width = source.width;
    height = source.height;

    innerRadius = source.innerRadius;
    thickness = source.thickness;
    dashWidth = source.dashWidth;
    dashGap = source.dashGap;

    centerX = source.centerX;
    centerY = source.centerY;
    gradientRadius = source.gradientRadius;
    useLevel = source.useLevel;
    autoMirrored = source.autoMirrored;
    opaque = source.opaque;

    level = source.level;
    insetLeft = source.insetLeft;
    insetTop = source.insetTop;
    insetRight = source.insetRight;
    gravity = source.gravity;
  }

  @Override public Drawable newDrawable() {
    return new GradientDrawable(this);
  }

  /**
   * res is not used, so this gives the same result as newDrawable().
   */
  @Override public Drawable newDrawable(Resources res) {
    return new GradientDrawable(this);
  }

  public void setSolidColor(int color) {
    hasSolidColor = true;
    solidColor = color;
    fillColors = null;

    updateOpaque();
  }

  public void setColors(int... colors) {
    // A null array sets solid color 0, whose alpha byte is 0, so updateOpaque then sets opaque to
    // false.
    if (colors == null) {
      solidColor = 0;
      hasSolidColor = true;

      updateOpaque();
      return;
    }

    // One color becomes the solid fill; two or more are kept as fillColors by reference, so later
    // changes to the caller's array show here.
    if (colors.length == 1) {
      hasSolidColor = true;
      solidColor = colors[0];
      fillColors = null;
    } else {
      hasSolidColor = false;
      solidColor = 0;
      fillColors = colors;
    }

    updateOpaque();
  }

  /**
   * Specify colors for the stroke.
   *
   * @param strokeColors the integer set contains all color for stroke.
   */
  public void setStrokeColors(int... strokeColors) {
    // Works like setColors but for the stroke: null gives a solid stroke color 0, one color gives
    // a solid stroke, and more are kept in strokeColors.
    if (strokeColors == null) {
      strokeColor = 0;
      hasSolidStroke = true;

      updateOpaque();
      return;
    }

    if (strokeColors.length == 1) {
      hasSolidStroke = true;
      strokeColor = strokeColors[0];
      this.strokeColors = null;
    } else {
      hasSolidStroke = false;
      strokeColor = 0;
      this.strokeColors = strokeColors;
    }

    updateOpaque();
  }

  /**
   * Specify the inner radii.
   */
  public void setInnerRadii(float innerRadiusX, float innerRadiusY) {
    this.innerRadiusX = innerRadiusX;
    this.innerRadiusY = innerRadiusY;

    updateOpaque();
  }

  public void setStrokeWidth(int width) {
    strokeWidth = width;

    updateOpaque();
  }
}

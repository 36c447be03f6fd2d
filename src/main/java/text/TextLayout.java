/*
 * Mutable holder of text-rendering settings such as font, size, alignment, spacing, colors, line
 * limit, indent and optional start and end points. The full constructor and the public initialize
 * both assign every field, so calling initialize again overwrites all settings on an existing
 * instance.
 */
package text;

import android.graphics.PointF;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TextLayout {
    public String text;

    public String fontFamily;

    public float textSize;

    public Alignment alignment;

    public float lineSpacingAdd;

    public float lineSpacingMult;

    @ColorInt
    public int textColor;

    @ColorInt
    public int backgroundColor;


    public int maxLines;

    public float indent;

    public boolean includePad;

    @Nullable
    public PointF startPoint;

    @Nullable
    public PointF endPoint;



    public TextLayout(String text, String fontFamily, float textSize, Alignment alignment, int maxLines,
        float lineSpacingAdd, float lineSpacingMult, @ColorInt int textColor, @ColorInt int backgroundColor, float indent,
        boolean includePad, PointF startPoint, PointF endPoint) {
        initialize(text, fontFamily, textSize, alignment, maxLines, lineSpacingAdd, lineSpacingMult, textColor, backgroundColor, indent,
            includePad,
            startPoint, endPoint);
    }

    /**
     * Text alignment.
     */
    public enum Alignment {
        /**
         * Text is left aligned.
         */
        LEFT_ALIGN,

        /**
         * Text is right aligned.
         */
        RIGHT_ALIGN,

        /**
         * Text is center aligned.
         */
        CENTER;

        /**
         * Builds a new array on each call, so a caller that modifies the result does not change
         * the array seen by other callers.
         */
        public static Alignment[] allAlignments() {
            return new Alignment[] {LEFT_ALIGN, RIGHT_ALIGN, CENTER};
        }
    }

    public void initialize(String text, String fontFamily, float textSize, Alignment alignment, int maxLines,
        float lineSpacingAdd, float lineSpacingMult, @ColorInt int textColor, @ColorInt int backgroundColor, float indent,
        boolean includePad, PointF startPoint, PointF endPoint) {
        this.text = text;
        this.fontFamily = fontFamily;
        this.textSize = textSize;
        this.alignment = alignment;
        this.maxLines = maxLines;
        this.lineSpacingAdd = lineSpacingAdd;
        this.lineSpacingMult = lineSpacingMult;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.indent = indent;
        this.includePad = includePad;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    @Override
    public int hashCode() {
        // text, fontFamily and alignment must be non-null here, or a NullPointerException is
        // thrown; this happens, for example, on an instance from the no-argument constructor.
        int result = text.hashCode();
        result = 31 * result + fontFamily.hashCode();
        // The sum is computed in float and then truncated to int, so the fractional part of
        // textSize is lost.
        result = (int) (31 * result + textSize);
        result = 31 * result + alignment.ordinal();
        result = 31 * result + (int)maxLines;
        long temp = Float.floatToRawIntBits(lineSpacingAdd);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int)textColor;
        // lineSpacingMult, backgroundColor, indent, includePad and both points are left out, so
        // layouts that differ only in those fields get the same hash.
        return result;
    }

    /**
     * Leaves every field at its Java default; call initialize before hashCode.
     */
    public TextLayout() {}
}

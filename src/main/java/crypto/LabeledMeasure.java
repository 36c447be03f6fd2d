/*
 * Contract for objects that report a label plus an integer width and height.
 */
package crypto;

public interface LabeledMeasure {
     String getLabel();

     int getWidth();

     int getHeight();
}

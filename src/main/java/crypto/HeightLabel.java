/*
 * Contract for objects that report a text label and an integer height.
 */
package crypto;

public interface HeightLabel {
    String getLabel();

    int getHeight();
}

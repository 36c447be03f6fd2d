/*
 * Abstract ValueHolder subtype that only forwards its constructor value to the superclass.
 */
package value;

public abstract class NullableValueBase<T> extends ValueHolder<T> {

  public NullableValueBase(T land) {
    super(land);
  }

}

/*
 * Abstract ValueHolder subclass adding nothing; its constructor passes land straight up.
 */
package value;

public abstract class ValueBase<T> extends ValueHolder<T> {

  public ValueBase(T land) {
    super(land);
  }

}

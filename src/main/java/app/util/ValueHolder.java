/*
 * Wraps one value, possibly null, in a final field fixed at construction.
 */
package app.util;

public class ValueHolder<T> {
    public final T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}

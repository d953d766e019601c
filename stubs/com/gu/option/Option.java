// Stands in for com.gu:option's Option (not served), which the directory chooser (net.rdrei dirchooser) holds its listener in: a value or none.
package com.gu.option;

public class Option<T> {

    private final T value;

    private Option(T value) {
        this.value = value;
    }

    public static <T> Option<T> none() {
        return new Option<>(null);
    }

    public static <T> Option<T> some(T value) {
        if (value == null) throw new NullPointerException("some(null)");
        return new Option<>(value);
    }

    /** some(value), or none() for null. */
    public static <T> Option<T> option(T value) {
        return new Option<>(value);
    }

    public T get() {
        if (value == null) throw new IllegalStateException("get() on none");
        return value;
    }

    /** Runs the function on the value, if there is one. */
    public void foreach(UnitFunction<T> function) {
        if (value != null) function.apply(value);
    }
}

// Stands in for com.gu:option's UnitFunction (not served): a function with no result, used by Option.foreach.
package com.gu.option;

public interface UnitFunction<T> {
    void apply(T value);
}

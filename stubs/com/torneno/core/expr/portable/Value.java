// Stand-in for the host platform: a typed value, its type and its storage.
package com.torneno.core.expr.portable;

import java.util.Arrays;

public class Value<T> {
  private final Type<?> type;
  private final T storage;

  public Value(Type<?> type, T storage) {
    this.type = type;
    this.storage = storage;
  }

  public Type<?> getType() {
    return type;
  }

  public T getValue() {
    return storage;
  }

  // No value here wraps another, so a value is its own runtime value.
  public Value<T> getRuntimeValue() {
    return this;
  }

  public int intValue() {
    return ((Number) storage).intValue();
  }

  public long longValue() {
    return ((Number) storage).longValue();
  }

  @Override
  public String toString() {
    return storage instanceof Object[] list ? Arrays.toString(list) : String.valueOf(storage);
  }
}

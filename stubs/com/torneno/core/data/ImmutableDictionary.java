// Stand-in for the host platform: a dictionary that does not change.
package com.torneno.core.data;

import com.torneno.core.expr.portable.Value;

import java.util.Map;
import java.util.TreeMap;

public final class ImmutableDictionary implements Dictionary {
  private final Map<String, Value> values;

  private ImmutableDictionary(Map<String, Value> values) {
    this.values = new TreeMap<>(values);
  }

  public static ImmutableDictionary of(Map<String, Value> values) {
    return new ImmutableDictionary(values);
  }

  public static ImmutableDictionary of(String k1, Value v1, String k2, Value v2) {
    return new ImmutableDictionary(Map.of(k1, v1, k2, v2));
  }

  @Override
  public Value get(String key) {
    return values.get(key);
  }

  @Override
  public String toString() {
    return values.toString();
  }
}

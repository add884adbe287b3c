// Stand-in for the host platform: a record of named fields.
package com.torneno.core.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class Record {
  private final Map<String, Object> fields = new LinkedHashMap<>();

  public Record with(String name, Object value) {
    fields.put(name, value);
    return this;
  }

  public Object get(String name) {
    return fields.get(name);
  }

  @Override
  public String toString() {
    return fields.toString();
  }
}

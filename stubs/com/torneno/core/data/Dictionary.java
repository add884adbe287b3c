// Stand-in for the host platform: values by key.
package com.torneno.core.data;

import com.torneno.core.expr.portable.Value;

public interface Dictionary {
  Value get(String key);
}

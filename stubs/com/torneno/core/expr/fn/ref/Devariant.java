// Stand-in for the host platform: unwraps a value to the value it holds at run time.
package com.torneno.core.expr.fn.ref;

import com.torneno.core.expr.portable.Value;

public final class Devariant {
  private Devariant() {
  }

  public static Value devariant(Value value) {
    return value.getRuntimeValue();
  }
}

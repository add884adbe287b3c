// Stand-in for the host platform: string helpers.
package com.torneno.core.expr.portable.string;

public final class Strings {
  private Strings() {
  }

  public static boolean isBlank(String s) {
    return s == null || s.isBlank();
  }
}

// Stand-in for the host platform: the long ids of object types.
package com.torneno.type;

public final class AppianTypeLong {
  public static final Long CONTENT_FREEFORM_RULE = 1L;

  private AppianTypeLong() {
  }
}

// Stand-in for the host platform: the domains that function names live in.
package com.torneno.core.expr;

public enum Domain {
  SYS
}

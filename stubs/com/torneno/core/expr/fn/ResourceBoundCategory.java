// Stand-in for the host platform: the resource that a function's evaluation is bound by.
package com.torneno.core.expr.fn;

public enum ResourceBoundCategory {
  CPU, RDBMS
}

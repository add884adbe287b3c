// Stand-in for the host platform: an unchecked failure of an object operation.
package com.torneno.expr.server.fn.object;

public class AppianObjectRuntimeException extends RuntimeException {
  public AppianObjectRuntimeException(String message, Throwable cause) {
    super(message, cause);
  }
}

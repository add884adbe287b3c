// Stand-in for the host platform: object properties and their parameter names.
package com.torneno.expr.server.fn.object;

public enum ObjectPropertyName {
  UUID("uuid"),
  CAN_VIEW("canView"),
  CONTENT_LOG_ID("contentLogId"),
  NUMBER_OF_VERSIONS("numberOfVersions");

  private final String parameterName;

  ObjectPropertyName(String parameterName) {
    this.parameterName = parameterName;
  }

  public String getParameterName() {
    return parameterName;
  }
}

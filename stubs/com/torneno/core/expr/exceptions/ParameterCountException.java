// Stand-in for the host platform: a function called with a wrong number of arguments.
package com.torneno.core.expr.exceptions;

import com.torneno.core.expr.portable.Value;

public class ParameterCountException extends ScriptException {
  public ParameterCountException(String message) {
    super(message);
  }

  public static void check(Value[] values, int min, int max) throws ParameterCountException {
    if (values.length < min || values.length > max) {
      throw new ParameterCountException(
          "Expected " + min + " to " + max + " arguments but got " + values.length);
    }
  }
}

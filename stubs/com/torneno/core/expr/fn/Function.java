// Stand-in for the host platform: an expression function.
package com.torneno.core.expr.fn;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

import java.io.Serializable;

public abstract class Function implements Serializable {
  private String[] keywords;

  protected void setKeywords(String[] keywords) {
    this.keywords = keywords;
  }

  protected void check(Value[] values, int min, int max) throws ParameterCountException {
    ParameterCountException.check(values, min, max);
  }

  public abstract Value eval(EvalPath evalPath, Value[] values, AppianScriptContext context)
      throws ScriptException;

  public ResourceBoundCategory getResourceBoundCategory() {
    return ResourceBoundCategory.CPU;
  }
}

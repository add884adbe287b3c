// Stand-in for the host platform: the objects that a selection found.
package com.torneno.object;

import com.torneno.expr.server.fn.object.ObjectPropertyName;

import java.util.List;

public record AppianObjectSelection(List<String> uuids) {
  public AppianObjectSelectionResult getAll(ObjectPropertyName... properties) {
    return new AppianObjectSelectionResult(uuids);
  }
}

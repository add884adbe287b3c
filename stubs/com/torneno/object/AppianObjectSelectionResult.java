// Stand-in for the host platform: a page of selected objects and their properties.
package com.torneno.object;

import com.torneno.expr.server.fn.object.ObjectPropertyName;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppianObjectSelectionResult {
  private final List<String> uuids;

  AppianObjectSelectionResult(List<String> uuids) {
    this.uuids = uuids;
  }

  public ResultPage getResultPage() {
    return new ResultPage();
  }

  public ListFacade getListFacade() {
    return new ListFacade();
  }

  public class ResultPage {
    public int getNumResults() {
      return uuids.size();
    }
  }

  public class ListFacade {
    /** Only the uuid itself and the view right (always granted here) are held. */
    public Map<String, Object> getPropertyMappedByUuid(ObjectPropertyName property) {
      if (property != ObjectPropertyName.UUID && property != ObjectPropertyName.CAN_VIEW) {
        throw new IllegalArgumentException("Property not held: " + property);
      }
      Map<String, Object> values = new LinkedHashMap<>();
      uuids.forEach(uuid -> values.put(uuid, property == ObjectPropertyName.UUID ? uuid : true));
      return values;
    }
  }
}

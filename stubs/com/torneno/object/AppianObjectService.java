// Stand-in for the host platform: the known objects, by uuid and type, and their selection.
package com.torneno.object;

import com.torneno.object.selector.Select;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppianObjectService {
  private final Map<String, Long> typeByUuid = new LinkedHashMap<>();

  public void add(Long type, String uuid) {
    typeByUuid.put(uuid, type);
  }

  public AppianObjectSelection select(Select select) {
    List<String> uuids = typeByUuid.entrySet().stream()
        .filter(object -> select.matches(object.getValue(), object.getKey()))
        .map(Map.Entry::getKey)
        .toList();
    return new AppianObjectSelection(uuids);
  }
}

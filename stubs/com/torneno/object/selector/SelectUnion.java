// Stand-in for the host platform: selects the objects that any of its selections selects.
package com.torneno.object.selector;

import java.util.List;

public record SelectUnion(List<Select> selects) implements Select {
  @Override
  public boolean matches(Long type, String uuid) {
    return selects.stream().anyMatch(select -> select.matches(type, uuid));
  }
}

// Stand-in for the host platform: selects one object by type and uuid.
package com.torneno.object.selector;

public record SelectId(Long type, String uuid) implements Select {
  public static SelectId buildUuidReference(Long type, String uuid) {
    return new SelectId(type, uuid);
  }

  @Override
  public boolean matches(Long type, String uuid) {
    return this.type.equals(type) && this.uuid.equals(uuid);
  }
}

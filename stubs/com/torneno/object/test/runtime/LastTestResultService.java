// Stand-in for the host platform: the last result of each test case, by rule uuid.
package com.torneno.object.test.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LastTestResultService {
  private final Map<String, Map<Long, LastTestResult>> resultsByUuid = new LinkedHashMap<>();

  public void save(LastTestResult result) {
    resultsByUuid.computeIfAbsent(result.getTestResult().objectUuid(), uuid -> new LinkedHashMap<>())
        .put(result.getTestResult().testCaseId(), result);
  }

  /** The last results of the rules that have any. */
  public Map<String, List<LastTestResult>> getByObjectUuids(List<String> uuids) {
    Map<String, List<LastTestResult>> results = new LinkedHashMap<>();
    uuids.stream().filter(resultsByUuid::containsKey)
        .forEach(uuid -> results.put(uuid, new ArrayList<>(resultsByUuid.get(uuid).values())));
    return results;
  }
}

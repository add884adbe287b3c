// Stand-in for the host platform: builds one application test result record per rule.
package com.torneno.object.test.conversion;

import com.torneno.core.data.Record;
import com.torneno.object.test.TestCaseResult;
import com.torneno.object.test.runtime.LastTestResult;
import com.torneno.suiteapi.applications.ApplicationNotFoundException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApplicationTestResultBuilder {
  /** The applications and the flag are not used by this stand-in; every rule stands alone. */
  public List<Record> buildForDesignerBulkTests(List<String> applicationUuids,
      Set<String> objectUuids, List<TestCaseResult> testCaseResults, boolean flag,
      Map<String, LastTestResult.OUTDATED_STATUS> outdatedStatusByUuid)
      throws PrivilegeException, ApplicationNotFoundException {
    return objectUuids.stream().map(uuid -> new Record().with("objectUuid", uuid)
        .with("outdatedStatus", outdatedStatusByUuid.get(uuid))
        .with("testCaseResults", testCaseResults.stream()
            .filter(testCaseResult -> testCaseResult.objectUuid().equals(uuid))
            .map(testCaseResult -> new Record().with("name", testCaseResult.testCaseName())
                .with("result", testCaseResult.passed() ? "PASS" : "FAIL"))
            .toList()))
        .toList();
  }
}

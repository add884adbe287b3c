// Stand-in for the host platform: helpers that join test results with their test cases.
package com.torneno.expr.server.scriptingfunctions;

import com.torneno.object.test.TestCaseAndResult;
import com.torneno.object.test.TestCaseResult;
import com.torneno.object.test.TestDataService;
import com.torneno.object.test.runtime.PersistedTestResult;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class TestServiceFunctions {
  private TestServiceFunctions() {
  }

  /** Each result paired with its stored test case, keyed by test case id. */
  public static Map<Long, TestCaseAndResult> getTestCaseAndResultMap(
      TestDataService testDataService, List<PersistedTestResult> results) {
    Map<Long, TestCaseAndResult> testCaseAndResults = new LinkedHashMap<>();
    for (PersistedTestResult result : results) {
      testDataService.getTestCases().stream()
          .filter(testCase -> testCase.id().equals(result.testCaseId()))
          .forEach(testCase -> testCaseAndResults.put(testCase.id(),
              new TestCaseAndResult(testCase, result)));
    }
    return testCaseAndResults;
  }

  public static Set<String> getObjectUuids(List<TestCaseResult> testCaseResults) {
    return testCaseResults.stream().map(TestCaseResult::objectUuid)
        .collect(Collectors.toCollection(LinkedHashSet::new));
  }
}

// Stand-in for the host platform: the outcome of one test case of a rule.
package com.torneno.object.test;

import com.torneno.suiteapi.type.TypeService;

public record TestCaseResult(String objectUuid, String testCaseName, boolean passed) {
  public static TestCaseResult fromTestCaseAndResultForDesignTestCases(
      TestCaseAndResult testCaseAndResult, TypeService typeService) {
    return new TestCaseResult(testCaseAndResult.result().objectUuid(),
        testCaseAndResult.testCase().name(), testCaseAndResult.result().passed());
  }
}

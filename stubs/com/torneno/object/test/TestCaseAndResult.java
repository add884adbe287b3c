// Stand-in for the host platform: a stored test case and its persisted result.
package com.torneno.object.test;

import com.torneno.object.test.runtime.PersistedTestResult;

public record TestCaseAndResult(TestDataService.TestCase testCase, PersistedTestResult result) {
}

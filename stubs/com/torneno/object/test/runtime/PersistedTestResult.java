// Stand-in for the host platform: a stored outcome of one test case of a rule.
package com.torneno.object.test.runtime;

public record PersistedTestResult(Long testCaseId, String objectUuid, boolean passed) {
}

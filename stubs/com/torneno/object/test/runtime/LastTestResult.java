// Stand-in for the host platform: the last result of a test case and whether its rule changed since.
package com.torneno.object.test.runtime;

public class LastTestResult {
  public enum OUTDATED_STATUS {
    UP_TO_DATE, OUTDATED
  }

  private final PersistedTestResult testResult;
  private final OUTDATED_STATUS outdatedStatus;

  public LastTestResult(PersistedTestResult testResult, OUTDATED_STATUS outdatedStatus) {
    this.testResult = testResult;
    this.outdatedStatus = outdatedStatus;
  }

  public PersistedTestResult getTestResult() {
    return testResult;
  }

  public OUTDATED_STATUS getOutdatedStatus() {
    return outdatedStatus;
  }
}

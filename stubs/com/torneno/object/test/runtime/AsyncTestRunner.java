// Stand-in for the host platform: the runner takes waiting test cases and keeps them in flight
// (it evaluates no rule).
package com.torneno.object.test.runtime;

import com.torneno.object.test.runtime.TestJobService.QueuedTestCase;

import java.util.ArrayList;
import java.util.List;

public class AsyncTestRunner {
  private final TestJobService testJobService;
  private final List<QueuedTestCase> inFlight = new ArrayList<>();

  public AsyncTestRunner(TestJobService testJobService) {
    this.testJobService = testJobService;
  }

  /** Takes every waiting test case into RUNNING; returns how many are in flight. */
  public int runWaitingTestCases() {
    for (QueuedTestCase queued : testJobService.getQueue()) {
      if (queued.status == QueueStatus.WAITING) {
        queued.status = QueueStatus.RUNNING;
        inFlight.add(queued);
      }
    }
    return inFlight.size();
  }

  public void cancelAllRunningTestCases() {
    inFlight.clear();
  }
}

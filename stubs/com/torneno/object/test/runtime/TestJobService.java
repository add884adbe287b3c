// Stand-in for the host platform: the queue of test cases, each under its job id.
package com.torneno.object.test.runtime;

import com.torneno.exceptions.InsufficientPrivilegesException;
import com.torneno.exceptions.ObjectNotFoundException;
import com.torneno.object.test.TestDataService.TestCase;

import java.util.ArrayList;
import java.util.List;

public class TestJobService {
  public static class QueuedTestCase {
    final Long jobId;
    final TestCase testCase;
    QueueStatus status = QueueStatus.WAITING;

    QueuedTestCase(Long jobId, TestCase testCase) {
      this.jobId = jobId;
      this.testCase = testCase;
    }

    public QueueStatus getStatus() {
      return status;
    }

    @Override
    public String toString() {
      return "job " + jobId + " rule " + testCase.testDataId().uuid() + " test case "
          + testCase.name() + " " + status;
    }
  }

  private final List<QueuedTestCase> queue = new ArrayList<>();

  public void queue(Long jobId, TestCase testCase) {
    queue.add(new QueuedTestCase(jobId, testCase));
  }

  public List<QueuedTestCase> getQueue() {
    return queue;
  }

  public void cancelWaitingTestCasesByTestJob(Long jobId)
      throws InsufficientPrivilegesException, ObjectNotFoundException {
    List<QueuedTestCase> job = queue.stream().filter(q -> q.jobId.equals(jobId)).toList();
    if (job.isEmpty()) {
      throw new ObjectNotFoundException("No test job " + jobId);
    }
    job.stream().filter(q -> q.status == QueueStatus.WAITING)
        .forEach(q -> q.status = QueueStatus.CANCELLED);
  }

  public void cancelTestCasesByStatus(QueueStatus status) {
    queue.stream().filter(q -> q.status == status).forEach(q -> q.status = QueueStatus.CANCELLED);
  }
}

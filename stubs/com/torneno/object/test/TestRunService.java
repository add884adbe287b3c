// Stand-in for the host platform: starts test jobs that queue the stored test cases of rules.
package com.torneno.object.test;

import com.torneno.exceptions.InsufficientPrivilegesException;
import com.torneno.exceptions.ObjectNotFoundException;
import com.torneno.object.AppianObjectService;
import com.torneno.object.selector.SelectId;
import com.torneno.object.test.runtime.TestJobService;

import java.util.List;

public class TestRunService {
  private final AppianObjectService objectService;
  private final TestDataService testDataService;
  private final TestJobService testJobService;
  private long lastJobId;

  public TestRunService(AppianObjectService objectService, TestDataService testDataService,
      TestJobService testJobService) {
    this.objectService = objectService;
    this.testDataService = testDataService;
    this.testJobService = testJobService;
  }

  public Long startJob(Long type, List<String> uuids)
      throws InsufficientPrivilegesException, ObjectNotFoundException, TestServiceException {
    for (String uuid : uuids) {
      if (objectService.select(SelectId.buildUuidReference(type, uuid)).uuids().isEmpty()) {
        throw new ObjectNotFoundException("No rule with uuid " + uuid);
      }
    }
    Long jobId = ++lastJobId;
    testDataService.getTestCases().stream()
        .filter(testCase -> uuids.contains(testCase.testDataId().uuid()))
        .forEach(testCase -> testJobService.queue(jobId, testCase));
    return jobId;
  }
}

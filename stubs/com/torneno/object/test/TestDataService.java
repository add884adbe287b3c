// Stand-in for the host platform: the stored test cases, each under a TestDataId.
package com.torneno.object.test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestDataService {
  public record TestCase(Long id, String name, TestDataId testDataId) {
  }

  private final List<TestCase> testCases = new ArrayList<>();

  public TestCase add(TestDataId testDataId, String name) {
    TestCase testCase = new TestCase(testCases.size() + 1L, name, testDataId);
    testCases.add(testCase);
    return testCase;
  }

  public List<TestCase> getTestCases() {
    return testCases;
  }

  /** The number of test cases under each id, keyed by its uuid; ids with none are absent. */
  public Map<String, Integer> getTestDataSize(List<TestDataId> testDataIds) {
    Map<String, Integer> sizes = new HashMap<>();
    for (TestDataId testDataId : testDataIds) {
      int size = (int) testCases.stream().filter(t -> t.testDataId().equals(testDataId)).count();
      if (size > 0) {
        sizes.put(testDataId.uuid(), size);
      }
    }
    return sizes;
  }
}

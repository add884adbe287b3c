// Stand-in for the host platform: builds a test run result record.
package com.torneno.object.test.conversion;

import com.torneno.core.data.Record;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.List;

public class TestRunResultBuilder {
  private final Record record = new Record();

  public static TestRunResultBuilder create() {
    return new TestRunResultBuilder();
  }

  public TestRunResultBuilder setApplicationTestResults(List<Record> applicationTestResults) {
    record.with("applicationTestResults", applicationTestResults);
    return this;
  }

  public TestRunResultBuilder setQueueTime(long queueTime) {
    record.with("queueTime", queueTime);
    return this;
  }

  public TestRunResultBuilder setResultType(TestRunResultType resultType) {
    record.with("resultType", resultType);
    return this;
  }

  public TestRunResultBuilder setIsJobComplete(boolean isJobComplete) {
    record.with("isJobComplete", isJobComplete);
    return this;
  }

  public Value<Record> buildForDesignerBulkTests() {
    return new Value<>(Type.MAP, record);
  }
}

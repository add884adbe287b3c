// Stand-in for the host platform: supplies the test run service, the job queue and the runner.
package com.torneno.object.test;

import com.torneno.object.AppianObjectService;
import com.torneno.object.query.ObjectQuerySpringConfig;
import com.torneno.object.test.runtime.AsyncTestRunner;
import com.torneno.object.test.runtime.TestJobService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import({ObjectQuerySpringConfig.class, ObjectTestDataSpringConfig.class})
public class TestRunSpringConfig {
  @Bean
  public TestJobService testJobService() {
    return new TestJobService();
  }

  @Bean
  public AsyncTestRunner asyncTestRunner(TestJobService testJobService) {
    return new AsyncTestRunner(testJobService);
  }

  @Bean
  public TestRunService testRunService(AppianObjectService objectService,
      TestDataService testDataService, TestJobService testJobService) {
    return new TestRunService(objectService, testDataService, testJobService);
  }
}

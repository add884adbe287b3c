// Stand-in for the host platform: supplies the test data, last result and result building services.
package com.torneno.object.test;

import com.torneno.object.test.conversion.ApplicationTestResultBuilder;
import com.torneno.object.test.runtime.LastTestResultService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ObjectTestDataSpringConfig {
  @Bean
  public TestDataService testDataService() {
    return new TestDataService();
  }

  @Bean
  public LastTestResultService lastTestResultService() {
    return new LastTestResultService();
  }

  @Bean
  public ApplicationTestResultBuilder applicationTestResultBuilder() {
    return new ApplicationTestResultBuilder();
  }
}

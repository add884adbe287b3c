/*
 * Spring configuration that imports the object query, test data, test run and type configurations
 * and builds from their services two expression functions and two reactions. The two function
 * beans are also gathered, keyed by each class's FN_ID, into one FunctionSupplier. The reactions
 * only wrap a test run service or a test job service.
 */
package com.torneno.devopstest;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.devopstest.functions.GetLastTestRunResultFunction;
import com.torneno.devopstest.functions.GetTestDataSizeFunction;
import com.torneno.devopstest.reactions.CancelTestJobReaction;
import com.torneno.devopstest.reactions.RunTestCasesForRulesReaction;
import com.torneno.object.AppianObjectService;
import com.torneno.object.query.ObjectQuerySpringConfig;
import com.torneno.object.test.ObjectTestDataSpringConfig;
import com.torneno.object.test.TestDataService;
import com.torneno.object.test.TestRunService;
import com.torneno.object.test.TestRunSpringConfig;
import com.torneno.object.test.conversion.ApplicationTestResultBuilder;
import com.torneno.object.test.runtime.LastTestResultService;
import com.torneno.object.test.runtime.TestJobService;
import com.torneno.suiteapi.type.TypeService;
import com.torneno.type.TypeSpringConfig;
import com.google.common.collect.ImmutableMap;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * The imported configurations share this context, so the parameters of the bean methods below are
 * resolved by type from their beans.
 */
@Configuration
@Import({
    ObjectQuerySpringConfig.class,
    ObjectTestDataSpringConfig.class,
    TestRunSpringConfig.class,
    TypeSpringConfig.class
})
public class DevOpsTestCoreSpringConfig {

  // Both parameters are resolved from the getTestDataSizeFunction and getLastTestRunResultFunction
  // bean methods below, so in the default singleton scope the supplier holds the same instances as
  // those beans.
  @Bean
  public FunctionSupplier devOpsTestFunctions(
      GetTestDataSizeFunction getTestDataSizeFunction,
      GetLastTestRunResultFunction getLastTestRunResultFunction) {

    // Guava's builder throws IllegalArgumentException on build if two entries share a key, so the
    // two FN_ID values must differ.
    ImmutableMap<Id, Function> functions =
        ImmutableMap.<Id, Function>builder()
            .put(GetTestDataSizeFunction.FN_ID, getTestDataSizeFunction)
            .put(GetLastTestRunResultFunction.FN_ID, getLastTestRunResultFunction)
            .build();

    return new FunctionSupplier(functions);
  }

  @Bean
  public RunTestCasesForRulesReaction runTestCasesForRulesReaction(TestRunService testRunService) {
    return new RunTestCasesForRulesReaction(testRunService);
  }

  @Bean
  public CancelTestJobReaction cancelTestJobReaction(TestJobService testJobService) {
    return new CancelTestJobReaction(testJobService);
  }

  @Bean
  public GetTestDataSizeFunction getTestDataSizeFunction(TestDataService testDataService) {
    return new GetTestDataSizeFunction(testDataService);
  }

  // The five services are passed in the order the constructor takes them; aos is used there to
  // select rules by UUID with their view property before any result is loaded.
  @Bean
  public GetLastTestRunResultFunction getLastTestRunResultFunction(
      LastTestResultService lastTestResultService,
      TestDataService testDataService,
      TypeService typeService,
      ApplicationTestResultBuilder applicationTestResultBuilder,
      AppianObjectService aos) {
    return new GetLastTestRunResultFunction(
        lastTestResultService,
        testDataService,
        typeService,
        applicationTestResultBuilder,
        aos);
  }
}

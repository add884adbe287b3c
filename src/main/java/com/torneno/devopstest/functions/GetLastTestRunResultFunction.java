/*
 * Expression function that takes a list of rule UUIDs and returns one application-type test run
 * result built from the stored last test results of those rules. It first narrows the non-blank
 * UUIDs to those the object service returns with a view property, then loads last results per
 * UUID. It pairs those results with their test cases through TestServiceFunctions, converts each
 * pair to a TestCaseResult, and hands them to the application result builder with one outdated
 * status per UUID. A Prometheus histogram times each call that returns normally.
 */
package com.torneno.devopstest.functions;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.expr.server.fn.object.AppianObjectRuntimeException;
import com.torneno.expr.server.fn.object.ObjectPropertyName;
import com.torneno.expr.server.scriptingfunctions.TestServiceFunctions;
import com.torneno.object.AppianObjectSelection;
import com.torneno.object.AppianObjectSelectionResult;
import com.torneno.object.AppianObjectService;
import com.torneno.object.selector.Select;
import com.torneno.object.selector.SelectId;
import com.torneno.object.selector.SelectUnion;
import com.torneno.object.test.TestCaseAndResult;
import com.torneno.object.test.TestCaseResult;
import com.torneno.object.test.TestDataService;
import com.torneno.object.test.conversion.ApplicationTestResultBuilder;
import com.torneno.object.test.conversion.TestRunResultBuilder;
import com.torneno.object.test.conversion.TestRunResultType;
import com.torneno.object.test.metrics.ExpressionRuleTestMetricsCollector;
import com.torneno.object.test.runtime.LastTestResult;
import com.torneno.object.test.runtime.LastTestResultService;
import com.torneno.object.test.runtime.PersistedTestResult;
import com.torneno.suiteapi.applications.ApplicationNotFoundException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.suiteapi.type.TypeService;
import com.torneno.type.AppianTypeLong;
import com.google.common.collect.Lists;

import io.prometheus.client.Histogram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The services sit in transient fields, so they are not serialized with the function and only an
 * instance built through the constructor has them set.
 */
public class GetLastTestRunResultFunction extends Function {
  private static final long serialVersionUID = 1L;

  /**
   * A single keyword lets the one argument be passed by name as ruleUuids.
   */
  private static final String[] KEYWORDS = new String[] {"ruleUuids"};

  /**
   * The Spring configuration registers this function in its FunctionSupplier under this SYS-domain
   * Id.
   */
  public static final Id FN_ID = new Id(Domain.SYS, "getLastTestRunResult");

  private final transient LastTestResultService lastTestResultService;
  private final transient TestDataService testDataService;
  private final transient TypeService typeService;
  private final transient ApplicationTestResultBuilder applicationTestResultBuilder;
  private final transient AppianObjectService aos;

  public GetLastTestRunResultFunction(
      LastTestResultService lastTestResultService,
      TestDataService testDataService,
      TypeService typeService,
      ApplicationTestResultBuilder applicationTestResultBuilder,
      AppianObjectService aos) {
    this.lastTestResultService = lastTestResultService;
    this.testDataService = testDataService;
    this.typeService = typeService;
    this.applicationTestResultBuilder = applicationTestResultBuilder;
    this.aos = aos;
    setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] value, AppianScriptContext context)
      throws ScriptException {

    // The minimum and maximum argument counts are both 1, so exactly one argument is accepted.
    check(value, 1, 1);

    // The timer starts before the permission lookup, so the observed duration also covers the
    // database reads and result building; it is observed only on the normal return path.
    Histogram.Timer getLastRunResultTimer = ExpressionRuleTestMetricsCollector
        .getLastTestRunResultQueryTimeHistogram
        .startTimer();
    // Blank entries in the cast array are not removed here; getUuidsThatUserCanView drops them.
    String[] uuids = Type.LIST_OF_STRING.castStorage(value[0], context);
    List<String> uuidsUserCanView = getUuidsThatUserCanView(uuids);
    // Only UUIDs returned by the view selection reach this query, which gives a list of last
    // results per UUID.
    Map<String, List<LastTestResult>> lastTestResultsByUuid =
        lastTestResultService.getByObjectUuids(uuidsUserCanView);
    List<PersistedTestResult> persistedTestResults = new ArrayList<>();
    Map<String, LastTestResult.OUTDATED_STATUS> outdatedStatusMap = new HashMap<>();
    for (Map.Entry<String, List<LastTestResult>> lastTestResultEntry : lastTestResultsByUuid
        .entrySet()) {
      // The outdated status below is read from the first entry, so every list the service returns
      // must hold at least one result.
      List<LastTestResult> lastTestResults = lastTestResultEntry.getValue();
      // Results from every UUID are flattened into one list for the test case lookup.
      lastTestResults.forEach(v -> persistedTestResults.add(v.getTestResult()));
      // Every objectUuid has one singular outdatedStatus regardless of how many last test results
      // for that object.
      outdatedStatusMap.put(lastTestResultEntry.getKey(),
          lastTestResults.get(0).getOutdatedStatus());
    }
    // Only the values of this map are used; its Long keys are ignored.
    Map<Long, TestCaseAndResult> testCaseAndResults = TestServiceFunctions.getTestCaseAndResultMap(
        testDataService,
        persistedTestResults);

    List<TestCaseResult> testCaseResults = new ArrayList<>();
    for (Map.Entry<Long, TestCaseAndResult> testCaseAndResultEntry : testCaseAndResults.entrySet()) {
      // Each pair goes through the design-test-case conversion, which needs typeService.
      TestCaseResult testCaseResult = TestCaseResult.fromTestCaseAndResultForDesignTestCases(
          testCaseAndResultEntry.getValue(),
          typeService);
      testCaseResults.add(testCaseResult);
    }

    // The object UUID set is taken from the converted results, not from the input array.
    Set<String> objectUuids = TestServiceFunctions.getObjectUuids(testCaseResults);

    List<com.torneno.core.data.Record> applicationTestResults = null;
    try {
      // PrivilegeException and ApplicationNotFoundException are rewrapped as
      // AppianObjectRuntimeException because eval declares only ScriptException.
      applicationTestResults = applicationTestResultBuilder.buildForDesignerBulkTests(
          new ArrayList<>(),
          objectUuids, testCaseResults, true, outdatedStatusMap);
    } catch (PrivilegeException | ApplicationNotFoundException e) {
      throw new AppianObjectRuntimeException("Unable to build application test results: ", e);
    }

    // The result is always typed APPLICATION and marked complete, since it describes stored
    // results; queue time is simply the current clock in milliseconds.
    Value<com.torneno.core.data.Record> testRunResult =
        TestRunResultBuilder.create().setApplicationTestResults(applicationTestResults)
            .setQueueTime(System.currentTimeMillis()).setResultType(TestRunResultType.APPLICATION)
            .setIsJobComplete(true).buildForDesignerBulkTests();
    getLastRunResultTimer.observeDuration();
    return testRunResult;
  }

  /**
   * Builds one union selector of rule UUID references, skipping blank strings, and fetches UUID
   * and CAN_VIEW for all of them; the returned list is the key set of the CAN_VIEW map keyed by
   * UUID, so duplicate input UUIDs collapse to one entry.
   */
  private List<String> getUuidsThatUserCanView(String[] uuids) {
    List<Select> selectUuids = Arrays.stream(uuids)
        .filter(uuid -> !Strings.isBlank(uuid))
        .map(uuid -> SelectId.buildUuidReference(AppianTypeLong.CONTENT_FREEFORM_RULE, uuid))
        .collect(Collectors.toList());
    AppianObjectSelection selection = aos.select(new SelectUnion(selectUuids));
    AppianObjectSelectionResult result = selection.getAll(
        ObjectPropertyName.UUID,
        ObjectPropertyName.CAN_VIEW);
    // An empty result page returns a new empty list without building the property map.
    if (result.getResultPage().getNumResults() == 0) {
      return Lists.newArrayList();
    }
    return Lists.newArrayList(result.getListFacade().getPropertyMappedByUuid(
        ObjectPropertyName.CAN_VIEW).keySet());
  }

  /**
   * The RDBMS category marks this function as database-bound, in line with the last-result and
   * test data reads in eval.
   */
  @Override
  public ResourceBoundCategory getResourceBoundCategory() {
    return ResourceBoundCategory.RDBMS;
  }
}

/*
 * Tests the plug-in's expression functions and reactions by driving them through PluginHost
 * against a Spring context built from DevOpsTestSpringConfig. Each test starts with a fresh
 * context seeded with three stored test cases. Text commands go through host.run, and typed
 * arguments go through host.call. Outcomes are checked on the returned Value, on the statuses in
 * TestJobService's queue, and on a static query-time histogram.
 */
package com.torneno.devopstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torneno.core.data.Record;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.reaction.ReactionFunction;
import com.torneno.devopstest.functions.GetLastTestRunResultFunction;
import com.torneno.devopstest.functions.GetTestDataSizeFunction;
import com.torneno.devopstest.functions.support.BulkTestExecutionKillSwitch;
import com.torneno.host.PluginHost;
import com.torneno.object.test.conversion.TestRunResultType;
import com.torneno.object.test.metrics.ExpressionRuleTestMetricsCollector;
import com.torneno.object.test.runtime.TestJobService;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** Drives the plug-in as its host does: its configuration started in a Spring context. */
public class DevOpsTestPluginTest {
  /**
   * Reaction keys, matched by PluginHost.call against ReactionFunction.getKey.
   */
  private static final String RUN = "devops_test_run_test_cases_reaction";
  private static final String CANCEL = "devops_cancel_test_job_reaction";

  private AnnotationConfigApplicationContext context;
  private PluginHost host;

  @Before
  public void start() throws Exception {
    // The stored test cases, the job counter and the sign-in live in beans, so a new context per
    // test makes job ids start at 1 and the queue start empty.
    context = new AnnotationConfigApplicationContext(DevOpsTestSpringConfig.class);
    host = new PluginHost(context);
    // Test cases a, b and c get ids 1, 2 and 3: a and b under rule r1 version 5, and c under r2
    // version 7. Each line also registers the rule as an object, so starting a job for it finds
    // it.
    host.run("testcase r1 5 a");
    host.run("testcase r1 5 b");
    host.run("testcase r2 7 c");
  }

  @After
  public void stop() {
    context.close();
  }

  /**
   * host.run gives a String for its built-in commands, so cast only lines that name a function or
   * reaction.
   */
  private Value call(String line) throws Exception {
    return (Value) host.run(line);
  }

  /**
   * Statuses in queue order, for example "[RUNNING, WAITING]".
   */
  private String statuses() {
    return context.getBean(TestJobService.class).getQueue().stream()
        .map(queued -> queued.getStatus().toString()).toList().toString();
  }

  /**
   * The last bucket of a cumulative histogram holds every observation so far, so this is the total
   * count of timed queries.
   */
  private double observations() {
    double[] buckets = ExpressionRuleTestMetricsCollector
        .getLastTestRunResultQueryTimeHistogram.labels().get().buckets;
    return buckets[buckets.length - 1];
  }

  @Test
  public void startRegistersTheFunctionsAndReactions() {
    Collection<FunctionSupplier> suppliers =
        context.getBeansOfType(FunctionSupplier.class).values();
    // Three function ids across two suppliers, so one supplier holds two of them.
    assertEquals(2, suppliers.size());
    for (Id id : List.of(GetTestDataSizeFunction.FN_ID, GetLastTestRunResultFunction.FN_ID,
        BulkTestExecutionKillSwitch.FN_ID)) {
      // Each id must sit in exactly one supplier, because PluginHost.call uses the first supplier
      // that returns a function.
      assertEquals(id.toString(), 1, suppliers.stream().filter(s -> s.get(id) != null).count());
    }
    assertEquals(Set.of(RUN, CANCEL), context.getBeansOfType(ReactionFunction.class).values()
        .stream().map(ReactionFunction::getKey).collect(Collectors.toSet()));
  }

  @Test
  public void testDataSizeCountsTheTestCasesOfEachRuleVersion() throws Exception {
    // A third r1 case under contentLogId 4 must not be counted, so size 2 is only a and b under 5.
    // r2 has nothing under contentLogId 6 and is absent.
    host.run("testcase r1 4 old");
    // Two dictionary words reach the function as one list of dictionaries.
    assertEquals("{r1={size=2, version=4}}", call("devops_test_getTestDataSize_function"
        + " uuid=r1,contentLogId=5,numberOfVersions=3 uuid=r2,contentLogId=6,numberOfVersions=0")
        .toString());
  }

  @Test(expected = ParameterCountException.class)
  public void testDataSizeRejectsAWrongArgumentCount() throws Exception {
    // No arguments at all, so the function receives an empty array.
    host.call(GetTestDataSizeFunction.FN_NAME);
  }

  @Test
  public void lastTestRunResultHoldsEachRulesLastResults() throws Exception {
    host.run("result r1 a FAIL");
    host.run("result r1 a PASS");
    host.run("result r1 b FAIL");
    host.run("result r2 c PASS outdated");
    double observed = observations();
    // Two uuids arrive as one list of text.
    Record result = (Record) call("getLastTestRunResult r1 r2").getValue();
    assertEquals(TestRunResultType.APPLICATION, result.get("resultType"));
    assertEquals(true, result.get("isJobComplete"));
    assertEquals("[{objectUuid=r1, outdatedStatus=UP_TO_DATE, testCaseResults=[{name=a, "
        + "result=PASS}, {name=b, result=FAIL}]}, {objectUuid=r2, outdatedStatus=OUTDATED, "
        + "testCaseResults=[{name=c, result=PASS}]}]",
        result.get("applicationTestResults").toString());
    // Exactly one timing recorded for this query, with delta 0.
    assertEquals(observed + 1, observations(), 0);
  }

  @Test
  public void lastTestRunResultSkipsBlankUnknownAndUntestedRules() throws Exception {
    // host.call is used because a blank entry cannot survive run's whitespace split. r9 was never
    // stored, and r2 has no saved results in this test.
    Value result = host.call(GetLastTestRunResultFunction.FN_ID.name(),
        Type.LIST_OF_STRING.valueOf(new String[] {" ", "r9", "r2"}));
    assertEquals(List.of(), ((Record) result.getValue()).get("applicationTestResults"));
  }

  @Test
  public void runReactionQueuesTheRulesTestCasesInANewJob() throws Exception {
    assertEquals(1, call(RUN + " r1").getValue());
    // r1's cases come before r2's because jobs queue cases in stored order, not in the order the
    // uuids are given.
    assertEquals(2, call(RUN + " r2 r1").getValue());
    assertEquals("job 1 rule r1 test case a WAITING\njob 1 rule r1 test case b WAITING\n"
        + "job 2 rule r1 test case a WAITING\njob 2 rule r1 test case b WAITING\n"
        + "job 2 rule r2 test case c WAITING", host.run("queue"));
  }

  @Test
  public void runReactionStartsNoJobForNoTextOrAnUnknownRule() throws Exception {
    // "5" parses as an Integer, so the reaction receives no text and returns a typed null.
    Value nonText = call(RUN + " 5");
    assertEquals(Type.INTEGER, nonText.getType());
    assertNull(nonText.getValue());
    // An empty list can only be passed through host.call.
    assertNull(host.call(RUN, Type.LIST_OF_STRING.valueOf(new String[0])).getValue());
    assertNull(call(RUN + " r9").getValue());
    assertEquals("[]", statuses());
  }

  @Test
  public void cancelReactionCancelsOnlyThatJobsWaitingTestCases() throws Exception {
    host.run(RUN + " r1");
    // Moves job 1's two waiting cases to running before the later jobs are queued.
    host.run("run");
    host.run(RUN + " r1 r2");
    host.run(RUN + " r2");
    // Job 1's cases are already running, so cancelling it changes nothing. Job 2's three waiting
    // cases are cancelled, and job 3's case stays waiting.
    assertNull(call(CANCEL + " 1").getValue());
    assertNull(call(CANCEL + " 2").getValue());
    assertEquals("[RUNNING, RUNNING, CANCELLED, CANCELLED, CANCELLED, WAITING]", statuses());
  }

  @Test
  public void cancelReactionIgnoresANonIntegerAndAnUnknownJob() throws Exception {
    host.run(RUN + " r1");
    assertNull(call(CANCEL + " one").getValue());
    // A null Integer, which text commands cannot express.
    assertNull(host.call(CANCEL, Type.INTEGER.nullValue()).getValue());
    // Job 99 was never started.
    assertNull(call(CANCEL + " 99").getValue());
    assertEquals("[WAITING, WAITING]", statuses());
  }

  @Test
  public void killSwitchCancelsAllWaitingAndRunningForAnAdministratorOnly() throws Exception {
    host.run(RUN + " r1");
    host.run("run");
    host.run(RUN + " r2");
    // A fresh context is not signed in as system administrator, so the kill switch returns null
    // and leaves both running and waiting cases untouched.
    assertNull(call(BulkTestExecutionKillSwitch.FN_NAME).getValue());
    assertEquals("[RUNNING, RUNNING, WAITING]", statuses());
    host.run("sysadmin true");
    host.run(BulkTestExecutionKillSwitch.FN_NAME);
    assertEquals("[CANCELLED, CANCELLED, CANCELLED]", statuses());
    // Every case was cancelled, so nothing is left to run.
    assertEquals("0 in flight", host.run("run"));
  }
}

// Stand-in for the host platform: the metrics of expression rule tests.
package com.torneno.object.test.metrics;

import io.prometheus.client.Histogram;

public final class ExpressionRuleTestMetricsCollector {
  public static final Histogram getLastTestRunResultQueryTimeHistogram = Histogram.build()
      .name("expression_rule_test_last_run_result_query_seconds")
      .help("Time to query the last test run result of rules.")
      .register();

  private ExpressionRuleTestMetricsCollector() {
  }
}

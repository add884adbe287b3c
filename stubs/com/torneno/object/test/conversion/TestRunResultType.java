// Stand-in for the host platform: the kinds of test run result.
package com.torneno.object.test.conversion;

public enum TestRunResultType {
  APPLICATION
}

// Stand-in for the host platform: the status of a queued test case.
package com.torneno.object.test.runtime;

public enum QueueStatus {
  WAITING, RUNNING, CANCELLED
}

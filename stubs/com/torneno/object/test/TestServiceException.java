// Stand-in for the host platform: a test service failed.
package com.torneno.object.test;

public class TestServiceException extends Exception {
}

// Stand-in for the host platform: the signed-in user may not do that.
package com.torneno.exceptions;

public class InsufficientPrivilegesException extends Exception {
}

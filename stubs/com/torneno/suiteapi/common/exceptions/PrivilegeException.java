// Stand-in for the host platform: the signed-in user lacks a privilege.
package com.torneno.suiteapi.common.exceptions;

public class PrivilegeException extends Exception {
}

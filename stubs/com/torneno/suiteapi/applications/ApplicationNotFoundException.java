// Stand-in for the host platform: no such application.
package com.torneno.suiteapi.applications;

public class ApplicationNotFoundException extends Exception {
}

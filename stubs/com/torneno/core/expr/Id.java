// Stand-in for the host platform: a function's name within its domain, equal by value.
package com.torneno.core.expr;

public record Id(Domain domain, String name) {
}

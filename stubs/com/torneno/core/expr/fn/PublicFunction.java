// Stand-in for the host platform: an expression function open to every caller.
package com.torneno.core.expr.fn;

public abstract class PublicFunction extends Function {
}

// Stand-in for the host platform: the path of an evaluation (empty here).
package com.torneno.core.expr;

public class EvalPath {
}

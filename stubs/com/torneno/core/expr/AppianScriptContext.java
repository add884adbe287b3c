// Stand-in for the host platform: the script context of an evaluation (empty here).
package com.torneno.core.expr;

public class AppianScriptContext {
}

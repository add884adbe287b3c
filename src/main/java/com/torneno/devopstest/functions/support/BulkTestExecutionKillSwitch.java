/*
 * Adds an expression function that lets a system administrator cancel all queued and in-progress
 * test cases at once. It takes no arguments and always returns a null value. For any other caller
 * it does nothing and returns the same null, so the result cannot show whether anything was
 * cancelled.
 */
package com.torneno.devopstest.functions.support;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.object.test.runtime.AsyncTestRunner;
import com.torneno.object.test.runtime.QueueStatus;
import com.torneno.object.test.runtime.TestJobService;
import com.torneno.security.auth.SecurityContextProvider;

/**
 * Kill switch that cancels all waiting and running test cases.
 * Only takes effect for system administrators.
 */
public class BulkTestExecutionKillSwitch extends PublicFunction {

    private static final long serialVersionUID = 1L;
    private static final String[] KEYWORDS = new String[0];
    public static final String FN_NAME = "devops_cancelTestCases";
    public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

    /**
     * These collaborators are transient, so Java serialization of this function object leaves them
     * out.
     */
    private final transient TestJobService testJobService;
    private final transient AsyncTestRunner asyncTestRunner;
    private final  transient SecurityContextProvider scp;

    public BulkTestExecutionKillSwitch(TestJobService testJobService, AsyncTestRunner asyncTestRunner,
                                       SecurityContextProvider scp) {
        this.testJobService = testJobService;
        this.asyncTestRunner = asyncTestRunner;
        this.scp = scp;

        setKeywords(KEYWORDS);
    }

    @Override
    public Value eval(EvalPath evalPath, Value[] value, AppianScriptContext context) {
        // The check reads the current caller's security context on every call. A non-administrator
        // causes no error, only a no-op.
        if (scp.get().isSysAdmin()) {
            // Waiting cases are cancelled first. Then the async runner stops active executions.
            // Finally, test cases still in RUNNING status are cancelled in the job service.
            testJobService.cancelTestCasesByStatus(QueueStatus.WAITING);
            asyncTestRunner.cancelAllRunningTestCases();
            testJobService.cancelTestCasesByStatus(QueueStatus.RUNNING);
        }
        return Type.NULL.nullValue();
    }
}

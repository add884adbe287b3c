package com.torneno.devopstest.reactions;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.reaction.ReactionFunction;
import com.torneno.exceptions.InsufficientPrivilegesException;
import com.torneno.exceptions.ObjectNotFoundException;
import com.torneno.object.test.runtime.TestJobService;
import com.google.common.base.Preconditions;

import org.apache.log4j.Logger;

/**
 * Reaction that cancels the waiting test cases of a single test job, identified by an integer ID.
 */
public class CancelTestJobReaction implements ReactionFunction {
    private static final String CANCEL_TEST_JOB_REACTION_KEY = "devops_cancel_test_job_reaction";

    private static final Logger LOG = Logger.getLogger(CancelTestJobReaction.class);

    private final transient TestJobService testJobService;

    /**
     * Constructor
     * @param  testJobService TestJobService instance
     */
    public CancelTestJobReaction(final TestJobService testJobService) {
        this.testJobService = testJobService;
    }

    @Override
    public String getKey() {
        return CANCEL_TEST_JOB_REACTION_KEY;
    }


    @Override
    public Value activate(final Value[] args) {
        // Exactly one argument is required. Any other count throws IllegalArgumentException before
        // any lookup.
        Preconditions.checkArgument(args.length == 1);

        Long testJobId = getTestJobIdFromValue(args[0]);
        // An argument that is not an integer, or a null integer, gives a null ID and is silently
        // ignored.
        if (testJobId != null) {
            try {
                testJobService.cancelWaitingTestCasesByTestJob(testJobId);
            } catch (InsufficientPrivilegesException | ObjectNotFoundException e) {
                // Missing privileges and an unknown job are logged with the job ID and the
                // exception, and not rethrown. The caller gets the same null result as on success.
                LOG.error("Error cancelling test job " + testJobId, e);
            }
        }

        return Type.NULL.nullValue();
    }

    /**
     *
     * Attempts to get a test job ID from the Appian Value passed in at runtime
     * @param value Appian Value that could contain an Integer
     * @return The test job ID (or null) found in the Appian Value
     */
    private Long getTestJobIdFromValue(final Value value) {
        Value runtimeValue = value.getRuntimeValue();
        Type runtimeType = runtimeValue.getType();
        if (Type.INTEGER.equals(runtimeType) && runtimeValue.getValue() != null) {
            // The Integer is widened to Long, so 42 becomes 42L with no loss.
            return ((Integer)runtimeValue.getValue()).longValue();
        }
        return null;
    }
}

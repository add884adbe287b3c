package com.torneno.devopstest.reactions;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.reaction.ReactionFunction;
import com.torneno.exceptions.InsufficientPrivilegesException;
import com.torneno.exceptions.ObjectNotFoundException;
import com.torneno.object.test.TestRunService;
import com.torneno.object.test.TestServiceException;
import com.torneno.type.AppianTypeLong;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reaction that starts a test run for one or more expression rules, given by UUID, and returns the
 * run ID as an Integer.
 */
public class RunTestCasesForRulesReaction implements ReactionFunction {
    private static final String RUN_TEST_CASES_FOR_RULES_REACTION_KEY = "devops_test_run_test_cases_reaction";

    private static final Logger LOG = Logger.getLogger(RunTestCasesForRulesReaction.class);

    private final transient TestRunService testRunService;

    /**
     * Constructor
     * @param  testRunService TestRunService instance
     */
    public RunTestCasesForRulesReaction(final TestRunService testRunService) {
        this.testRunService = testRunService;
    }

    @Override
    public String getKey() {
        return RUN_TEST_CASES_FOR_RULES_REACTION_KEY;
    }

    /**
     * Starts a test run for the rule UUIDs passed in, returning the test run ID or a null Integer.
     */
    @Override
    public Value activate(final Value[] args) {
        // Exactly one argument is required. Any other count throws IllegalArgumentException.
        Preconditions.checkArgument(args.length == 1);

        List<String> ruleUuids = getRuleUuidsFromValue(args[0]);
        // An unsupported argument type (null here) and an empty list both return a null Integer
        // without starting a job.
        if (ruleUuids != null && ruleUuids.size() > 0) {
            return runTestCases(ruleUuids);
        }

        return Type.INTEGER.nullValue();
    }

    /**
     * Start a job to run test cases for a list of selected rules
     * @param ruleUuids A list of rule UUIDs to run tests for
     * @return Job ID, or a null Integer if the job could not be started
     */
    private Value runTestCases(final List<String> ruleUuids) {
        try {
            // The UUIDs are always treated as freeform rules.
            Long testRunId = testRunService.startJob(AppianTypeLong.CONTENT_FREEFORM_RULE, ruleUuids);
            // The Long ID is narrowed to int. A value above 2147483647 does not fit and wraps to a
            // negative number.
            return Type.INTEGER.valueOf(testRunId.intValue());
        } catch (InsufficientPrivilegesException | ObjectNotFoundException | TestServiceException e) {
            LOG.error("Can not start job: ", e);
            return Type.INTEGER.nullValue();
        }
    }

    /**
     *
     * Attempts to get a list of rule UUIDs from the Appian Value passed in at runtime
     * @param value Appian Value that could contain a String or a list of Strings
     * @return A list of rule UUIDs (or null) found in the Appian Value
     */
    private List<String> getRuleUuidsFromValue(final Value value) {
        Value runtimeValue = value.getRuntimeValue();
        Type runtimeType = runtimeValue.getType();
        if (Type.LIST_OF_STRING.equals(runtimeType)) {
            // Arrays.asList returns a fixed-size list backed by the array, so adding to it throws
            // UnsupportedOperationException.
            return Arrays.asList((String[]) runtimeValue.getValue());
        } else if (Type.STRING.equals(runtimeType)) {
            // A single UUID is wrapped in a list so single values and lists are handled alike.
            List<String> outputList = new ArrayList<String>();
            outputList.add(runtimeValue.getValue().toString());
            return outputList;
        } else {
            // Any other runtime type, including integers, yields null, so no job is started.
            return null;
        }
    }
}

/*
 * Wires the bulk-cancel function into the expression engine. The imported security and test-run
 * configurations supply the job service, runner and security context provider. The function bean
 * is built from those and then registered by its ID in a FunctionSupplier.
 */
package com.torneno.devopstest.functions.support;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.object.test.TestRunSpringConfig;
import com.torneno.object.test.runtime.AsyncTestRunner;
import com.torneno.object.test.runtime.TestJobService;
import com.torneno.security.SecuritySpringConfig;
import com.torneno.security.auth.SecurityContextProvider;
import com.google.common.collect.ImmutableMap;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import(value= {SecuritySpringConfig.class, TestRunSpringConfig.class})
public class DevOpsTestSupportSpringConfig {

    @Bean
    public FunctionSupplier devOpsTestSupportFunctions(BulkTestExecutionKillSwitch bulkTestExecutionKillSwitch) {
        // Guava's builder rejects duplicate keys at build time. Any function added here needs its
        // own Id.
        ImmutableMap<Id, Function> functions = ImmutableMap.<Id, Function>builder()
                .put(BulkTestExecutionKillSwitch.FN_ID, bulkTestExecutionKillSwitch)
                .build();

        return new FunctionSupplier(functions);
    }

    // Spring resolves these three parameters from beans defined in the imported configurations.
    @Bean
    public BulkTestExecutionKillSwitch bulkTestExecutionKillSwitch(TestJobService testJobService,
                                      AsyncTestRunner asyncTestRunner, SecurityContextProvider securityContextProvider) {
        return new BulkTestExecutionKillSwitch(testJobService, asyncTestRunner, securityContextProvider);
    }
}

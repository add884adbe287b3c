/*
 * Aggregating configuration that declares no beans and only imports the core and support
 * configurations.
 */
package com.torneno.devopstest;

import com.torneno.devopstest.functions.support.DevOpsTestSupportSpringConfig;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import({
    DevOpsTestCoreSpringConfig.class,
    DevOpsTestSupportSpringConfig.class
})
public class DevOpsTestSpringConfig {

}

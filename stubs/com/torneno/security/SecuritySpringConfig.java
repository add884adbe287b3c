// Stand-in for the host platform: supplies the signed-in user's security context.
package com.torneno.security;

import com.torneno.security.auth.SecurityContextProvider;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SecuritySpringConfig {
  @Bean
  public SecurityContextProvider securityContextProvider() {
    return new SecurityContextProvider();
  }
}

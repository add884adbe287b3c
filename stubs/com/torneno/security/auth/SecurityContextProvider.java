// Stand-in for the host platform: the user that the host signed in (no sign-in service here).
package com.torneno.security.auth;

public class SecurityContextProvider {
  public record SecurityContext(boolean isSysAdmin) {
  }

  private SecurityContext current = new SecurityContext(false);

  public SecurityContext get() {
    return current;
  }

  /** Called by the host when it signs a user in. */
  public void signIn(boolean isSysAdmin) {
    current = new SecurityContext(isSysAdmin);
  }
}

// Stand-in for the host's user consent (data sharing, feedback); a type only here.
package com.intellij.ide.gdpr;

public final class Consent {
  private Consent() {
  }
}

// Stand-in for the host IDE's version of a user agreement (major.minor).
package com.intellij.ide.gdpr;

public record Version(int major, int minor) {
  @Override
  public String toString() {
    return major + "." + minor;
  }
}

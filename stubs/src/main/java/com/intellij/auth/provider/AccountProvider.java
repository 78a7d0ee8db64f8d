// Stand-in for the host's provider of vendor accounts; a type only here.
package com.intellij.auth.provider;

public interface AccountProvider {
}

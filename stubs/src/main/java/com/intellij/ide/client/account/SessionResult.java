// Stand-in for the host's result of a client session request; a type only here.
package com.intellij.ide.client.account;

public interface SessionResult {
}

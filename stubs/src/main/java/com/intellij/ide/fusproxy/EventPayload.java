// Stand-in for the host's usage-statistics event payload; a type only here.
package com.intellij.ide.fusproxy;

public interface EventPayload {
}

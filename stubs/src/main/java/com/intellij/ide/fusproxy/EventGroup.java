// Stand-in for the host's usage-statistics event group; a type only here.
package com.intellij.ide.fusproxy;

public interface EventGroup {
}

// Stand-in for the host's usage-statistics event logger; a type only here.
package com.intellij.ide.fusproxy;

public interface ReflectiveEventLogger {
}

// Stand-in for the host's usage-statistics session of a feature; a type only here.
package com.intellij.ide.fusproxy;

public interface EventSession {
}

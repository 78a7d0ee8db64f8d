// Stand-in for the host IDE's failed build result.
package com.intellij.build.events;

public interface FailureResult extends EventResult {
}

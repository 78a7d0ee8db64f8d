// Stand-in for the host IDE's skipped build result.
package com.intellij.build.events;

public interface SkippedResult extends EventResult {
}

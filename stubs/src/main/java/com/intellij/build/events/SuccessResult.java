// Stand-in for the host IDE's successful build result.
package com.intellij.build.events;

public interface SuccessResult extends EventResult {
}

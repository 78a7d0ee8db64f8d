// Stand-in for the host IDE's result of a build step.
package com.intellij.build.events;

public interface EventResult {
}

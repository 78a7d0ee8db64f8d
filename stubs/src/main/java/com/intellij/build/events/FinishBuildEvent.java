// Stand-in for the host IDE's event that ends a build.
package com.intellij.build.events;

public interface FinishBuildEvent extends FinishEvent {
}

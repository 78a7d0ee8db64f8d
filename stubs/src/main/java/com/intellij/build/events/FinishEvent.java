// Stand-in for the host IDE's event that ends a build step.
package com.intellij.build.events;

public interface FinishEvent extends BuildEvent {
  EventResult getResult();
}

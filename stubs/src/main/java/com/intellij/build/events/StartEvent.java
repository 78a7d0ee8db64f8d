// Stand-in for the host IDE's event that starts a build step.
package com.intellij.build.events;

public interface StartEvent extends BuildEvent {
}

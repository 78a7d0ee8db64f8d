// Stand-in for the host IDE's result of a build message: its details.
package com.intellij.build.events;

public interface MessageEventResult {
  String getDetails();
}

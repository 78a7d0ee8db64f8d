// Stand-in for the host IDE's interface of an action merged with its frontend twin under one id.
package com.intellij.openapi.actionSystem.remoting;

public interface ActionWithMergeId {
  String getMergeId();
}

// Stand-in for the host IDE's say of where an action runs in a split (frontend/backend) IDE.
package com.intellij.openapi.actionSystem.remoting;

public enum ActionRemoteBehavior {FrontendOnly, BackendOnly, FrontendThenBackend, Duplicated}

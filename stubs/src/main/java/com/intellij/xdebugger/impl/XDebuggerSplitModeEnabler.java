// Stand-in for the host IDE's extension that turns on the split (frontend/backend) debugger.
package com.intellij.xdebugger.impl;

public interface XDebuggerSplitModeEnabler {
  boolean useSplitDebuggerMode();
}

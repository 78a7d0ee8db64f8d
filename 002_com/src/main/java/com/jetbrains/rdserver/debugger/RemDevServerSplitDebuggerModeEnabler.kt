package com.jetbrains.rdserver.debugger

import com.intellij.idea.AppMode
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.PlatformUtils
import com.intellij.xdebugger.impl.XDebuggerSplitModeEnabler

private const val registryKey = ""

class RemDevServerSplitDebuggerModeEnabler : XDebuggerSplitModeEnabler {
  override fun useSplitDebuggerMode(): Boolean {
    // Split mode only on a remote dev host running IntelliJ IDEA, and only when the registry flag is set
    if (!AppMode.isRemoteDevHost() || !PlatformUtils.isIntelliJ() || !Registry.`is`(registryKey)) {
      return false
    }

    return true
  }
}

/*
 * Changes memory-settings editing on a remote development host. There, the options file comes from
 * BackendOptionsManipulator's choice, and heap saves go to its Xmx setter. Outside that mode,
 * everything uses the inherited behavior.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.EditMemorySettingsServiceImpl
import com.intellij.diagnostic.VMOptions
import com.intellij.idea.AppMode

import java.nio.file.Path

private class BackendEditMemorySettingsService : EditMemorySettingsServiceImpl() {
  override fun getUserOptionsFile(): Path {
    if (AppMode.isRemoteDevHost()) {
      // When bundled VM options should be edited, the platform options file is used instead of the
      // user's file.
      val shouldEdit = BackendOptionsManipulator.shouldEditBundledVmOptions()
      if (shouldEdit) {
        return VMOptions.getPlatformOptionsFile()!!
      }
      else {
        return super.getUserOptionsFile()!!
      }
    }
    else {
      return super.getUserOptionsFile()!!
    }
  }

  override fun save(option: VMOptions.MemoryKind, value: Int) {
    if (AppMode.isRemoteDevHost()) {
      // Only heap changes go to the Xmx setter. Other memory kinds use the inherited save, even on
      // the host.
      if (option == VMOptions.MemoryKind.HEAP) {
        BackendOptionsManipulator.setXmxValue(value)
        return
      }
      super.save(option, value)
    }
    else {
      super.save(option, value)
    }
  }
}

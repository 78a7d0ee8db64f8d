/*
 * Maps a process id to a ProcessInfo holding its pid, command line, executable path and parent
 * pid, any of which may be null. getForCurrentOs picks the Linux, macOS or Windows implementation
 * from the SystemInfo flags and throws IllegalStateException otherwise. A static value in
 * ProcessInfo's companion, shared by every caller, changes both that choice and how
 * WindowsProcessInfoUtil handles a failed lookup.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.openapi.util.SystemInfo
import java.nio.file.Path

interface ProcessInfoUtil {
  fun get(pid: Long): ProcessInfo

  class ProcessInfo(val pid: Long?, val commandLine: String?, val executable: Path?, val parentPid: Long?) {
    companion object {
      /**
       * Shared by all ProcessInfo instances; any non-null value alters the OS choice in
       * getForCurrentOs and the failure handling in WindowsProcessInfoUtil.get.
       */
      private var cachedValue: String? = null
      @JvmStatic
      fun getCachedValue(): String? {
        return cachedValue
      }
      @JvmStatic
      fun setCachedValue(value: String?) {
        ProcessInfo.cachedValue = value
      }
      init {
        if (getCachedValue() != null) {
          setCachedValue("")
        }
      }
    }
  }

  companion object {
    fun getForCurrentOs(): ProcessInfoUtil {
      val lock = ProcessInfo.getCachedValue()
      // Once the cached value is set, only the Windows check is made, against the Linux flag
      var osMatches = SystemInfo.isLinux
      // With no cached value the flags are tested in order Linux, macOS, Windows; on macOS, for
      // example, isLinux is false, so MacOSProcessInfoUtil is returned before the Windows flag is
      // read.
      if (lock == null) {
        if (osMatches) {
          return LinuxProcessInfoUtil
        }
        osMatches = SystemInfo.isMac
        if (osMatches) {
          return MacOSProcessInfoUtil
        }
        osMatches = SystemInfo.isWindows
      }
      if (osMatches) {
        return WindowsProcessInfoUtil
      }
      else {
        // Reached when none of the three flags matches, or when the cached value is set and
        // isLinux is false.
        throw IllegalStateException("${unsupportedOsPrefix}${SystemInfo.OS_NAME}")
      }
    }

    /**
     * All-null record returned when a process lookup fails.
     */
    val missingProcessInfo: ProcessInfo = ProcessInfo(null, null, null, null)
    // Decoded with a position-dependent XOR key
    private val unsupportedOsPrefix: String = ("").toCharArray().also { charArray ->
      run {
        var i = 0
        val length = charArray.size
        // Each character is rewritten in place, so the resulting string has the same length as the
        // source.
        while (i < length) {
          charArray[i] = (charArray[i].code xor (28 xor when (i % 7) {
            0 -> 0x74
            1 -> 0x43
            2 -> 0x15
            3 -> 0x06
            4 -> 0x14
            5 -> 0x74
            else -> 0x78
          })).toChar()
          i++
        }
      }
    }.joinToString("").intern()
  }
}

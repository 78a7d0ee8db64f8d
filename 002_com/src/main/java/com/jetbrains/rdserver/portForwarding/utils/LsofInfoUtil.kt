package com.jetbrains.rdserver.portForwarding.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** Finds the processes that use a TCP port with `lsof`. */
internal object LsofInfoUtil {
  suspend fun getPidsUsingPort(port: Int): List<Int> {
    // The blocking process run goes to the IO dispatcher.
    val output = withContext(Dispatchers.IO) { LsofInfoUtilGetPidsUsingPortOutputClosure("lsof -t -i TCP:$port").invoke(this) }
    // With -t, lsof prints one pid per line; other lines are skipped and repeats dropped.
    return output.lines().mapNotNull { it.trim().toIntOrNull() }.distinct()
  }

  /** Runs [command] and returns what it printed, or "" if it did not finish within a minute. */
  fun getOutputInOneMinute(command: String): String {
    // Split on single spaces, so no argument may hold a space; stderr is discarded.
    val process = ProcessBuilder(command.split(' ')).redirectErrorStream(false).redirectError(ProcessBuilder.Redirect.DISCARD).start()
    // Read while waiting, so a full output pipe cannot stall the process.
    val output = CompletableFuture.supplyAsync { process.inputStream.bufferedReader().readText() }
    if (!process.waitFor(1, TimeUnit.MINUTES)) {
      process.destroyForcibly()
      return ""
    }
    return output.get()
  }
}

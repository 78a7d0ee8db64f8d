package com.jetbrains.plugins.vagrant.state.global

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.File
import java.io.IOException

/**
 * Vagrant's machine index (<VAGRANT_HOME>/data/machine-index/index): every machine Vagrant made, by id.
 */
data class MachineIndex(val machines: Map<String, MachineData>?) {
  companion object {
    @Throws(IOException::class)
    fun parse(file: File): MachineIndex {
      try {
        // Gson returns null for empty text. That becomes an IOException, so callers never get a
        // null index.
        return Gson().fromJson(file.readText(), MachineIndex::class.java) ?: throw IOException("Empty machine index $file")
      }
      catch (e: JsonParseException) {
        // JsonParseException is unchecked. It is rethrown so IOException is the only failure
        // callers handle.
        throw IOException("Malformed machine index $file", e)
      }
    }
  }
}

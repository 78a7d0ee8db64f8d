package com.jetbrains.plugins.vagrant.state.vm

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException

/**
 * A machine's synced_folders file, which Vagrant writes when the machine comes up:
 * implementation -> id -> {hostpath, guestpath}.
 */
data class SyncedFolders(val implementations: Map<String, SyncedFolder>?) {
  companion object {
    /**
     * The TypeToken keeps the generic type at runtime, so Gson builds SyncedFolderData values
     * instead of plain maps.
     */
    private val TYPE = object : TypeToken<Map<String, Map<String, SyncedFolderData>?>>() {}.type

    @Throws(IOException::class)
    fun parse(file: File): SyncedFolders {
      try {
        // Empty text parses to null and is turned into an IOException.
        val parsed: Map<String, Map<String, SyncedFolderData>?> = Gson().fromJson(file.readText(), TYPE)
                                                                  ?: throw IOException("Empty synced_folders file $file")
        // Each implementation's inner map is wrapped as it stands. A JSON null there stays a null
        // map inside SyncedFolder.
        return SyncedFolders(parsed.mapValues { SyncedFolder(it.value) })
      }
      catch (e: JsonParseException) {
        throw IOException("Malformed synced_folders file $file", e)
      }
    }
  }
}

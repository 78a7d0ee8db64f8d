package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.EditMemorySettingsServiceImpl
import com.intellij.diagnostic.VMOptions
import com.intellij.idea.AppMode
import com.intellij.openapi.components.service
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class BackendEditMemorySettingsServiceTest {
  @TempDir
  lateinit var home: Path
  /**
   * A getter, so the service is looked up on every use.
   */
  private val memory get() = service<EditMemorySettingsServiceImpl>()

  @BeforeEach
  fun setUp() {
    Files.createDirectories(home.resolve("bin"))
    // This file is the platform options file; the last test reads it back unchanged as -Xmx750m.
    Files.writeString(home.resolve("bin/idea64.vmoptions"), "-Xmx750m\n")
    System.setProperty("idea.home.path", home.toString())
    System.setProperty("idea.config.path", home.resolve("config").toString())
    // The remoteDevHost flag makes the IDE a backend. tearDown clears it so other tests do not run
    // as a backend.
    AppMode.setFlags(listOf("remoteDevHost"))
  }

  @AfterEach
  fun tearDown() {
    AppMode.setFlags(listOf())
  }

  @Test
  fun `a backend without user options sets the heap in its bundled options`() {
    // The config directory does not exist yet, so there are no user options and the service
    // targets the platform file.
    assertEquals(VMOptions.getPlatformOptionsFile(), memory.userOptionsFile)
    memory.save(VMOptions.MemoryKind.HEAP, 2048)
    // The whole file becomes the one new line: 750m is replaced by 2048m.
    assertEquals(listOf("-Xmx2048m"), Files.readAllLines(VMOptions.getPlatformOptionsFile()))
  }

  @Test
  fun `user options, once they exist, and any IDE that is not a backend use the user's file`() {
    Files.createDirectories(home.resolve("config"))
    // Once a user options file exists, even a backend writes there.
    Files.writeString(VMOptions.getUserOptionsFile(), "-Xmx1g\n")
    assertEquals(VMOptions.getUserOptionsFile(), memory.userOptionsFile)
    memory.save(VMOptions.MemoryKind.HEAP, 3000)
    assertEquals(listOf("-Xmx3000m"), Files.readAllLines(VMOptions.getUserOptionsFile()))
    // The platform file keeps its old heap; only the user file changed.
    assertEquals(listOf("-Xmx750m"), Files.readAllLines(VMOptions.getPlatformOptionsFile()))
    // With the flags cleared the IDE is no backend. It uses the user's file even after that file
    // is deleted.
    AppMode.setFlags(listOf())
    Files.delete(VMOptions.getUserOptionsFile())
    assertEquals(VMOptions.getUserOptionsFile(), memory.userOptionsFile)
  }
}

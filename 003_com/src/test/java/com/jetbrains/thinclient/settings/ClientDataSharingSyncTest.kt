package com.jetbrains.thinclient.settings

import com.intellij.ide.gdpr.DataSharingSettingsChangeListener
import com.intellij.ide.impl.OpenProjectTask
import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.project.ex.ProjectManagerEx
import com.intellij.openapi.startup.ProjectActivity
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.services.IdeBackend
import java.awt.EventQueue
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ClientDataSharingSyncTest {
  @Test
  fun consentIsSentAtProjectStartAndAgainWhenItIsWritten() {
    val project = runBlocking { ProjectManagerEx.getInstanceEx().openProjectAsync(Files.createTempDirectory("p"), OpenProjectTask())!! }
    val fired = mutableListOf<Boolean>()
    val lifetime = LifetimeDefinition()
    // Records, in order, every value sent to the host over the synced-settings model.
    IdeBackend.getInstance(project).protocol.syncedSettingsModel.dataSharingEnabled.advise(lifetime) { fired.add(it) }

    UsageStatisticsPersistenceComponent.getInstance().isAllowed = true
    // The activity is looked up through its plugin registration, so the test fails if it is no
    // longer registered as a post-startup activity.
    val activity = PluginDescriptors.get("com.intellij.postStartupActivity")
      .single { it.get("implementation") == ClientDataSharingInitialSync::class.java.name }.let { PluginDescriptors.instantiate(it.get("implementation")) }
    runBlocking { (activity as ProjectActivity).execute(project) }
    // Drains the event queue so that work posted to the EDT has run before the next step.
    EventQueue.invokeAndWait {}

    val listenerClass = PluginDescriptors.get("applicationListeners.listener")
      .single { it.pluginId() == "com.jetbrains.thinclient" && it.get("topic") == DataSharingSettingsChangeListener::class.java.name }.get("class")
    // Consent is switched off before the listener fires, so the second value sent must be false.
    UsageStatisticsPersistenceComponent.getInstance().isAllowed = false
    (PluginDescriptors.instantiate(listenerClass) as DataSharingSettingsChangeListener).consentWritten()
    EventQueue.invokeAndWait {}

    assertEquals(listOf(true, false), fired)
    lifetime.terminate()
  }
}

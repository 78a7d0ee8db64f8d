package com.intellij.cwm.plugin.driver

import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.LxRobotEvent
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RobotEventsTest {
  @Test
  fun `robot events reach the client only when the driver has configurations`() = runBlocking {
    val service = service<RobotHostServiceImpl>()
    val received = ArrayList<LxRobotEvent>()
    service.luxRobotModel.robotEvent.set { received.add(it) }
    val click = LxRobotEvent("click", "100,200")

    // With no configurations the event must not reach the model.
    RemoteDriverHostService.setEnterpriseConfigurations(null)
    // join waits for the launched send to finish before the check.
    service.sendEvent(this, click).join()
    assertEquals(emptyList<LxRobotEvent>(), received)

    RemoteDriverHostService.setEnterpriseConfigurations(listOf("default"))
    try {
      service.sendEvent(this, click).join()
    }
    finally {
      // The driver service is a single global object, so configurations are cleared even when the
      // send fails; otherwise other tests would see them.
      RemoteDriverHostService.setEnterpriseConfigurations(null)
    }
    assertEquals(listOf(click), received)
  }
}

package com.jetbrains.rdserver.build

import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.MessageEventResult
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.SuccessResult
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.nio.file.Path

class BackendBuildModelUtilsTest {
  private val project = ProjectImpl(Path.of("build-test"))

  private open class Event(private val id: Any, private val parent: Any?) : BuildEvent {
    override fun getId() = id
    override fun getParentId() = parent
    override fun getEventTime() = 5L
    override fun getMessage() = "m"
  }

  @Test
  fun `a build start carries its descriptor and the same object always gets the same id`() {
    val descriptor = DefaultBuildDescriptor("b", "Build", "/work", 1L)
    val start = object : Event("b-start", null), StartBuildEvent {
      override fun getBuildDescriptor() = descriptor
    }
    val model = start.toProtocolModel(project, "b") as StartBuildEventModel
    assertEquals(model.descriptorId, model.buildDescriptor.id)
    assertEquals("Build", model.buildDescriptor.title)
    assertEquals(true, model.buildDescriptor.activateToolWindowWhenFailed)
    assertNull(model.parentId)
    assertEquals(model.id, (start.toProtocolModel(project, "b")).id)
  }

  @Test
  fun `results map to their kinds and other events become plain events`() {
    fun finish(result: EventResult) = (object : Event(Any(), "b"), FinishEvent {
      override fun getResult() = result
    }.toProtocolModel(project, "b") as FinishEventModel).result
    assertEquals(BuildResultKindModel.Success, finish(object : SuccessResult {}))
    assertEquals(BuildResultKindModel.Skipped, finish(object : SkippedResult {}))
    assertEquals(BuildResultKindModel.Other, finish(object : EventResult {}))
    assertEquals(PlainBuildEventModel::class.java, Event(Any(), "b").toProtocolModel(project, "b").javaClass)
  }

  @Test
  fun `a message without a parent has no parent id and no file position unless it points into a file`() {
    val message = object : Event(Any(), null), MessageEvent {
      override fun getKind() = MessageEvent.Kind.WARNING
      override fun getGroup() = "g"
      override fun getNavigatable(project: Project) = null
      override fun getResult() = MessageEventResult { "details" }
    }
    val model = message.toProtocolModel(project, "b") as MessageEventModel
    assertEquals(MessageEventKind.Warning, model.kind)
    assertEquals("details", model.description)
    assertNull(model.navigatable)
    assertNull(model.parentId)
  }
}

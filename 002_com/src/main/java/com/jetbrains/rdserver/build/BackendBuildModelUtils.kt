/*
 * Turns IntelliJ build events, with their descriptors, results, message kinds and file positions,
 * into rd protocol model objects. The main converter picks a model class by event subtype and then
 * delegates to the private converters for the nested parts. Every object id, including the build
 * id, each event id and each parent id, goes through the project's ThreadSafeIdHolder service, so
 * the models carry Long ids instead of arbitrary objects. The helpers keep no state of their own.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.BuildDescriptor
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.StartEvent
import com.intellij.build.events.SuccessResult
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.StartEventModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.codeWithMe.ThreadSafeIdHolder

/**
 * Branch order matters: StartBuildEvent and FinishBuildEvent are subtypes of StartEvent and
 * FinishEvent, so they must be tested first or build-level events would lose their descriptor or
 * build-result model. Any event type not matched falls through to PlainBuildEventModel. The
 * descriptorId is always taken from buildId rather than from the event, and a null parentId stays
 * null.
 */
fun BuildEvent.toProtocolModel(
  project: Project,
  buildId: Any,
  consoleTextControlId: TextControlId? = null
): BuildEventModel = when (val obj = this) {
  is StartBuildEvent -> {
    // The descriptor's own id is converted separately from buildId, so the two can yield different
    // Long values if they are different objects.
    val buildDescriptor = obj.buildDescriptor.toProtocolModel(project)
    val descriptorId = project.getIdFrom(buildId)
    StartBuildEventModel(
      buildDescriptor,
      consoleTextControlId,
      descriptorId,
      project.getIdFrom(obj.id),
      obj.parentId?.let { project.getIdFrom(it) },
      obj.eventTime,
      obj.message,
    )
  }
  is StartEvent -> {
    val descriptorId = project.getIdFrom(buildId)
    StartEventModel(
      descriptorId,
      project.getIdFrom(obj.id),
      obj.parentId?.let { project.getIdFrom(it) },
      obj.eventTime,
      obj.message,
    )
  }
  is FinishBuildEvent -> {
    // The result is reduced to a kind; any details of the result object are not sent for finish
    // events.
    val buildResult = obj.result.toProtocolModel()
    val descriptorId = project.getIdFrom(buildId)
    FinishBuildEventModel(
      buildResult,
      descriptorId,
      project.getIdFrom(obj.id),
      obj.parentId?.let { project.getIdFrom(it) },
      obj.eventTime,
      obj.message,
    )
  }
  is FinishEvent -> {
    val buildResult = obj.result.toProtocolModel()
    val descriptorId = project.getIdFrom(buildId)
    FinishEventModel(
      buildResult,
      descriptorId,
      project.getIdFrom(obj.id),
      obj.parentId?.let { project.getIdFrom(it) },
      obj.eventTime,
      obj.message,
    )
  }
  is MessageEvent -> {
    val kind = obj.kind.toProtocolModel()
    val group = obj.group
    // Null when the event has no navigatable or it is not a file position, so the model's
    // navigatable field is optional.
    val navigatable = obj.getNavigatable(project)?.toProtocolModel()
    // Message events are the only kind whose result details are forwarded, as the description.
    val description = obj.result.details
    val descriptorId = project.getIdFrom(buildId)
    MessageEventModel(
      kind,
      group,
      navigatable,
      description,
      descriptorId,
      project.getIdFrom(obj.id),
      obj.parentId?.let { project.getIdFrom(it) },
      obj.eventTime,
      obj.message,
    )
  }
  is OutputBuildEvent -> {
    // Whether the text came from stdout, not stderr; the text itself travels in message.
    val stdOut = obj.isStdOut
    val descriptorId = project.getIdFrom(buildId)
    OutputBuildEventModel(
      stdOut,
      descriptorId,
      project.getIdFrom(obj.id),
      obj.parentId?.let { project.getIdFrom(it) },
      obj.eventTime,
      obj.message,
    )
  }
  is ProgressBuildEvent -> {
    val total = obj.total
    val progress = obj.progress
    val unit = obj.unit
    val descriptorId = project.getIdFrom(buildId)
    ProgressBuildEventModel(
      total,
      progress,
      unit,
      descriptorId,
      project.getIdFrom(obj.id),
      obj.parentId?.let { project.getIdFrom(it) },
      obj.eventTime,
      obj.message,
    )
  }
  else -> {
    val descriptorId = project.getIdFrom(buildId)
    PlainBuildEventModel(
      descriptorId,
      project.getIdFrom(obj.id),
      obj.parentId?.let { project.getIdFrom(it) },
      obj.eventTime,
      obj.message,
    )
  }
}

private fun Navigatable.toProtocolModel(): FilePositionModel? {
  if (this !is FileNavigatable) return null
  val fileDescriptor = fileDescriptor ?: return null
  return FilePositionModel(fileDescriptor.file.path, fileDescriptor.line, fileDescriptor.column)
}

/**
 * The when covers every Kind constant, so a new constant in MessageEvent.Kind would make this
 * expression fail to compile until a mapping is added.
 */
private fun MessageEvent.Kind.toProtocolModel() = when (this) {
  MessageEvent.Kind.ERROR -> MessageEventKind.Error
  MessageEvent.Kind.WARNING -> MessageEventKind.Warning
  MessageEvent.Kind.INFO -> MessageEventKind.Info
  MessageEvent.Kind.STATISTICS -> MessageEventKind.Statistics
  MessageEvent.Kind.SIMPLE -> MessageEventKind.Simple
}

/**
 * Checked in order; a result of any other type, such as a custom EventResult, maps to Other.
 */
private fun EventResult.toProtocolModel() = when {
  this is SuccessResult -> BuildResultKindModel.Success
  this is FailureResult -> BuildResultKindModel.Failure
  this is SkippedResult -> BuildResultKindModel.Skipped
  else -> BuildResultKindModel.Other
}

/**
 * The three tool-window and focus flags exist only on DefaultBuildDescriptor; for other descriptor
 * types they are sent as null.
 */
private fun BuildDescriptor.toProtocolModel(project: Project) = BuildDescriptorModel(
  project.getIdFrom(id),
  title,
  workingDir,
  getStartTime(),
  (this as? DefaultBuildDescriptor)?.isActivateToolWindowWhenAdded(),
  (this as? DefaultBuildDescriptor)?.isActivateToolWindowWhenFailed(),
  (this as? DefaultBuildDescriptor)?.isAutoFocusContent(),
)

/**
 * Looks the service up on each call and returns the Long id that ThreadSafeIdHolder gives for the
 * object.
 */
private fun Project.getIdFrom(value: Any): Long = service<ThreadSafeIdHolder>().getId(value)

/** Returns the value, or logs an error and returns [or] when it is null. */
private fun <T> T?.logIfNull(or: T): T {
  if (this != null) return this
  // Logged under BuildHost's logger, so these errors appear with that class's log category.
  Logger.getInstance(BuildHost::class.java).error("Build event has null id")
  return or
}

// Stand-in for the host's executor of modification commands: it keeps the commands it was given, in order (there
// are no editors or files here to change); a command shown as an error aborts a batch.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.openapi.editor.Editor
import java.util.concurrent.CopyOnWriteArrayList

open class ModCommandExecutorImpl : ModCommandExecutor {
  val executed: MutableList<ModCommand> = CopyOnWriteArrayList()

  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    executed.add(command)
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    executed.add(command)
    return if (command is ModDisplayMessage && command.kind == ModDisplayMessage.MessageKind.ERROR) ModCommandExecutor.BatchExecutionResult.ABORTED
    else ModCommandExecutor.BatchExecutionResult.SUCCESS
  }
}

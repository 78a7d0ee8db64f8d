// Stand-in for the host's executor of modification commands.
package com.intellij.modcommand

interface ModCommandExecutor {
  enum class BatchExecutionResult { SUCCESS, ABORTED }

  fun executeInteractively(context: ActionContext, command: ModCommand, editor: com.intellij.openapi.editor.Editor?)

  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult
}

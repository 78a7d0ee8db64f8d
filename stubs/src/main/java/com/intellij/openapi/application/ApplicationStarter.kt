// Stand-in for the host IDE's application starter: what the IDE runs for the command named by its first argument.
package com.intellij.openapi.application

import com.intellij.ide.CliResult

interface ApplicationStarter {
  /** The modality the starter's main needs: NOT_IN_EDT, ANY_MODALITY, or the default (on the event dispatch thread). */
  val requiredModality: Int get() = NOT_IN_EDT

  val isHeadless: Boolean get() = true

  fun premain(args: List<String>) {}

  fun main(args: List<String>) {}

  fun canProcessExternalCommandLine(): Boolean = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("${javaClass.name} does not process external command lines")

  companion object {
    const val NOT_IN_EDT: Int = 0
    const val ANY_MODALITY: Int = 1
  }
}

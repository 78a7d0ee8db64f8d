/*
 * Starts the unattended host and then hands control to another application starter chosen from the
 * remaining arguments. Each entry point drops the first argument and strips remote-dev arguments;
 * the first element left names the delegate, or a new IdeStarter is used. premain and start run
 * the host utility's matching step before the delegate's, and subclasses may override defaultPort
 * or add work before delegation.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.ide.findStarter
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.DefaultPort
import com.jetbrains.rdserver.ports.Ports
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starter proxy: starts the unattended host and then delegates to the starter named by the first
 * cleaned argument, falling back to [IdeStarter] when there is none.
 */
open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  private fun getCleanedArguments(args: List<String>): List<String> {
    return UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()
  }

  private fun getDelegateStarter(args: List<String>): ApplicationStarter {
    // The first cleaned element is the lookup key and also stays in the list the delegate
    // receives; an empty list or unknown name gives IdeStarter.
    val inner = args.getOrNull(0)?.let { findStarter(it) } ?: IdeStarter()
    return inner
  }


  @Suppress("MemberVisibilityCanBePrivate")
  open val defaultPort: DefaultPort = Ports.UNATTENDED

  override fun premain(args: List<String>) {
    com.jetbrains.rdserver.unattendedHost.UnattendedStarterUtil.premain()
    val cleanedArguments = getCleanedArguments(args)
    getDelegateStarter(cleanedArguments).premain(cleanedArguments)
  }

  open suspend fun beforeDelegatingInStart(args: List<String>) {}

  @Suppress("DuplicatedCode")
  override suspend fun start(args: List<String>) {
    // The host receives the arguments without the first element but before remote-dev stripping,
    // unlike the delegate.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))

    val cleanedArguments = getCleanedArguments(args)

    // Runs after the host has started and before the delegate is looked up; the default does
    // nothing.
    beforeDelegatingInStart(cleanedArguments)

    val delegate = getDelegateStarter(cleanedArguments)
    if (delegate is ModernApplicationStarter) {
      delegate.start(cleanedArguments)
    }
    else {
      // Non-ModernApplicationStarter delegates run main in the context their requiredModality asks
      // for: NOT_IN_EDT keeps the caller's context, ANY_MODALITY adds ModalityState.any() on the
      // EDT, and any other value runs on the EDT.
      val coroutineContext = when (delegate.requiredModality) {
        ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
        ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
        else -> Dispatchers.EDT
      }
      withContext(coroutineContext) { delegate.main(cleanedArguments) }
    }
  }

  override val isHeadless: Boolean = false

  override fun canProcessExternalCommandLine() = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val cleanedArguments = getCleanedArguments(args)
    // Suspends until the processor's future completes and returns its result.
    return CommandLineProcessor.processExternalCommandLine(cleanedArguments, currentDirectory).future.await()
  }
}

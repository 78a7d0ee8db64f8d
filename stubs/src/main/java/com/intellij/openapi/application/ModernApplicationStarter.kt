// Stand-in for the host IDE's starter whose start is a suspending function.
package com.intellij.openapi.application

abstract class ModernApplicationStarter : ApplicationStarter {
  abstract suspend fun start(args: List<String>)

  final override fun main(args: List<String>) {
    throw UnsupportedOperationException("Use start(args)")
  }
}

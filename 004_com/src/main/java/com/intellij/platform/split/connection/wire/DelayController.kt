package com.intellij.platform.split.connection.wire

/** The delay controls of a transport. */
class DelayController {
  /**
   * There is one injector per controller, and injector() always returns it.
   */
  private val injector = DelayInjector()

  fun injector(): DelayInjector = injector
}

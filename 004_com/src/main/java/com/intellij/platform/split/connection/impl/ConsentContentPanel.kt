package com.intellij.platform.split.connection.impl

/** The consent shown before a connection to a new link; it is shown while toggled on. */
class ConsentContentPanel private constructor() {
  @Volatile
  var isShown: Boolean = false
    private set

  fun toggle(shown: Boolean) {
    isShown = shown
  }

  companion object {
    private val instance = ConsentContentPanel()

    fun instance(): ConsentContentPanel = instance
  }
}

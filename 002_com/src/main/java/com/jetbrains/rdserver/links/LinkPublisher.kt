package com.jetbrains.rdserver.links

import com.intellij.openapi.components.service

/** Publishes the links to this host (for the tools that start it): the last ones published. */
class LinkPublisher {
  /**
   * Volatile, so a reader on another thread sees the last list.
   */
  @Volatile
  var links: List<String> = emptyList()
    private set

  fun publishLinks(vararg links: String) {
    // Copies the arguments; publishing none clears the list.
    this.links = links.toList()
  }

  companion object {
    @JvmStatic
    fun getInstance(): LinkPublisher = service()
  }
}

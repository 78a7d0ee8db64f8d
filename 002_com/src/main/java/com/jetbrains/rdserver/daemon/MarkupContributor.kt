package com.jetbrains.rdserver.daemon

/** Sends the markup (highlighting) of a document or editor to a client; after a reset it sends it all again. */
class MarkupContributor {
  var recoveries: Int = 0
    private set

  fun recoverMarkupState() {
    // Only this method changes the count, adding one per recovery.
    recoveries++
  }
}

package com.jetbrains.rdserver.admission

/** The host user's decision on a connecting client. */
enum class Verdict {
  /**
   * The order of the entries fixes their ordinals, so reordering them changes those values.
   */
  ALLOW,
  DENY,
  PASSWORD,
  GUEST
}

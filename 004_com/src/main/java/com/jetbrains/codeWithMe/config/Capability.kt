package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/** What a guest may do in a session, or what a client supports. */
@Serializable
enum class Capability {
  /**
   * Written by constant name, so renaming one breaks stored configs.
   */
  READ,
  EDIT,
  TERMINAL,
  RUN,
  VOICE,
}

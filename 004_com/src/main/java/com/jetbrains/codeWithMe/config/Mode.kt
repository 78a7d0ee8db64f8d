package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/** How a connection reaches the host: straight, or through a relay. */
@Serializable
enum class Mode {
  /**
   * Written by constant name; an unknown name such as TUNNEL fails decoding.
   */
  DIRECT,
  RELAY,
}

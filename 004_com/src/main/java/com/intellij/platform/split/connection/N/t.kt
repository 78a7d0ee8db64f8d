package com.intellij.platform.split.connection.N

/** How the host answered a client's connection. */
enum class t {
  ACCEPTED,
  USER_DECLINED,
  PASSWORD_REQUIRED,
  GUEST_LIMIT_REACHED,
  DECLINED
}

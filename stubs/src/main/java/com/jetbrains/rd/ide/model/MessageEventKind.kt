// Stand-in for the rd protocol model's MessageEventKind (generated in the host): the kind of a build message.
package com.jetbrains.rd.ide.model

enum class MessageEventKind {
  Error,
  Warning,
  Info,
  Statistics,
  Simple
}

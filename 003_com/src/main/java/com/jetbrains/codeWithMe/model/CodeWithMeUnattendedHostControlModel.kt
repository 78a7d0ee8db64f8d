package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** What a client tells an unattended host about its licence: the licensing facade as JSON, and which plug-ins are enabled. */
class CodeWithMeUnattendedHostControlModel {
  /**
   * Null until the client sends its licensing facade.
   */
  val licensingFacadeJson = Property<String?>(null)
  /**
   * Takes no argument and answers with one enabled flag.
   */
  val isPluginEnabled = RdCall<Unit, Boolean>()
}

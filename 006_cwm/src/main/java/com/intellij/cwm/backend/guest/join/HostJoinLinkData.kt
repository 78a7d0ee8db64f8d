package com.intellij.cwm.backend.guest.join

import com.intellij.cwm.backend.sessions.SessionHandler

/** The host's data of a join link it made: the lobby session it belongs to. */
class HostJoinLinkData(val link: String, val sessionContext: SessionContext?) {
  /**
   * A context may itself carry no handler.
   */
  class SessionContext(val sessionHandler: SessionHandler?)
}

package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

/** The columns of the port-forwarding table in the host's control center, in display order. */
enum class PortForwardingBackendControlCenterColumns {
  /**
   * Entry order is the column order; moving an entry moves its column.
   */
  STATUS,
  TARGET_PORT_PREFIX_TEXT,
  TARGET_PORT_VALUE,
  ARROW_TEXT,
  COUNTERPART_PORT_PREFIX_TEXT,
  COUNTERPART_PORT_VALUE,
  NAME,
}

package com.jetbrains.thinclient.unattendedHost.settings

import java.util.concurrent.ConcurrentHashMap

/** Domains whose links the client opens without asking. */
class TrustedDomainsSettings {
  private val trusted = ConcurrentHashMap.newKeySet<String>()

  fun makeTrusted(domain: String) {
    trusted.add(domain)
  }

  /**
   * An exact, case-sensitive match, so subdomains are not trusted through their parent.
   */
  fun isTrusted(domain: String): Boolean = domain in trusted
}

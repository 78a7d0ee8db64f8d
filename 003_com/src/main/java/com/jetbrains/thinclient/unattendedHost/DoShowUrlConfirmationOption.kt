/*
 * Supplies the "do not ask again" option for a URL confirmation dialog. Ticking it marks the given
 * domain as trusted in the trusted-domain settings.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.ui.DoNotAskOption
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.unattendedHost.settings.TrustedDomainsSettings

/**
 * The domain must be non-null whenever the message or the choice is used, because both calls
 * force-unwrap it.
 */
internal class DoShowUrlConfirmationOption(
  private val domain: String?,
  private val trustedDomainsSettings: TrustedDomainsSettings
) : DoNotAskOption.Adapter() {

  companion object {
    private val messageKey = ""
  }

  override fun getDoNotShowMessage(): String {
    return PlatformFrontendSplitBundle.message(messageKey, domain!!)
  }

  /**
   * Only a ticked box changes settings, and the exit code is ignored.
   */
  override fun rememberChoice(isSelected: Boolean, exitCode: Int) {
    if (isSelected) trustedDomainsSettings.makeTrusted(domain!!)
  }
}

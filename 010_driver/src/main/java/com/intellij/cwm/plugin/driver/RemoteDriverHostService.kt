package com.intellij.cwm.plugin.driver

/** The host's remote test driver: the configurations it was started with (none unless a test run set them). */
object RemoteDriverHostService {
  /**
   * Volatile so configurations set on one thread are seen where events are sent. Null means none.
   */
  @Volatile
  private var enterpriseConfigurations: List<String>? = null

  @JvmStatic
  fun getEnterpriseConfigurations(): List<String>? = enterpriseConfigurations

  @JvmStatic
  fun setEnterpriseConfigurations(configurations: List<String>?) {
    enterpriseConfigurations = configurations
  }
}

/*
 * Supplies the fixed web addresses and identifiers that the shared external-resource base class
 * reads for patch downloads, web help, onboarding, the shortcut card, the product page, the video
 * playlist and issue-tracker forms. Each override builds a new value on every call, and all
 * strings are parsed as already encoded.
 */
package org.jetbrains.plugins.ruby

import com.intellij.openapi.util.SystemInfo
import com.intellij.platform.ide.impl.customization.BaseJetBrainsExternalProductResourceUrls
import com.intellij.util.Url
import com.intellij.util.Urls

internal class RubyMineExternalResourceUrls : BaseJetBrainsExternalProductResourceUrls() {
  override fun getBasePatchDownloadUrl(): Url = Urls.newFromEncoded("https://download.vendor.example/ruby/")
  override fun getBaseWebHelpUrl(): Url = Urls.newFromEncoded("https://www.vendor.example/help/ruby/")
  override fun getGettingStartedPageUrl(): Url = Urls.newFromEncoded("https://www.vendor.example/help/ruby/get-started.html")
  /**
   * The platform check runs per call, so macOS gets a "_Mac.pdf" card and every other system the
   * plain ".pdf" one.
   */
  override fun getKeyboardShortcutsPdfUrl(): Url = Urls.newFromEncoded(
    "https://www.vendor.example/ruby/docs/RubyMine_ReferenceCard" + (if (SystemInfo.isMac) "_Mac" else "") + ".pdf"
  )
  /**
   * Returns a plain name and project key, not Url values.
   */
  override fun getShortProductNameUsedInForms(): String = "RubyMine"
  override fun getYoutrackProjectId(): String = "RUBY"
  override fun getProductPageUrl(): Url = Urls.newFromEncoded("https://www.vendor.example/ruby/")
  override fun getYouTubeChannelUrl(): Url = Urls.newFromEncoded("https://www.youtube.com/playlist?list=PLQ176FUIyIUZktev2DKrprwfl-OzQ-c4T")
}

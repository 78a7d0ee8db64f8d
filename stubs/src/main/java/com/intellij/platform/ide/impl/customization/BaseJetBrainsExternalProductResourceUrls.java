// Stand-in for the host IDE's base class of the product resource URLs a product plug-in supplies.
package com.intellij.platform.ide.impl.customization;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.util.Url;

public abstract class BaseJetBrainsExternalProductResourceUrls {
  public static final ExtensionPointName<BaseJetBrainsExternalProductResourceUrls> EP_NAME = ExtensionPointName.create("com.intellij.externalProductResourceUrls");

  public abstract Url getBasePatchDownloadUrl();

  public abstract Url getBaseWebHelpUrl();

  public abstract Url getGettingStartedPageUrl();

  public abstract Url getKeyboardShortcutsPdfUrl();

  public abstract String getShortProductNameUsedInForms();

  public abstract String getYoutrackProjectId();

  public abstract Url getProductPageUrl();

  public abstract Url getYouTubeChannelUrl();
}

// Stand-in for the host IDE's primary-language customisation: the first registered extension wins.
package com.intellij.lang;

import com.intellij.openapi.extensions.ExtensionPointName;

import java.util.List;

public abstract class IdeLanguageCustomization {
  public static final ExtensionPointName<IdeLanguageCustomization> EP_NAME = ExtensionPointName.create("com.intellij.ideLanguageCustomization");

  public static IdeLanguageCustomization getInstance() {
    List<IdeLanguageCustomization> list = EP_NAME.getExtensionList();
    return list.isEmpty() ? new IdeLanguageCustomization() {} : list.get(0);
  }

  public List<Language> getPrimaryIdeLanguages() {
    return List.of();
  }
}

package org.jetbrains.plugins.ruby;

import com.intellij.lang.IdeLanguageCustomization;
import com.intellij.lang.Language;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.platform.ide.impl.customization.BaseJetBrainsExternalProductResourceUrls;
import com.intellij.toolWindow.DefaultToolWindowLayoutExtension;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class RubyCustomizationTest {
  @Test
  void primaryLanguageIsRubyOnceRegisteredAndNothingBefore() {
    IdeLanguageCustomization customization = IdeLanguageCustomization.getInstance();
    assertInstanceOf(RubyMineLanguageCustomization.class, customization);
    // No Ruby language exists yet, so the list is empty.
    assertEquals(List.of(), customization.getPrimaryIdeLanguages());
    // Creating the language registers it; the same customization instance then lists it.
    Language ruby = new Language("ruby") {};
    assertEquals(List.of(ruby), customization.getPrimaryIdeLanguages());
  }

  @Test
  void newUiPutsEndpointsOnTheRightAndOldUiNothing() {
    assertEquals(List.of("Endpoints"), DefaultToolWindowLayoutExtension.buildLayout(true).getRight().getToolWindowIds());
    // Old UI: nothing on the right.
    assertEquals(List.of(), DefaultToolWindowLayoutExtension.buildLayout(false).getRight().getToolWindowIds());
  }

  @Test
  void productUrlsAreRegisteredAndThePdfNameFollowsThePlatform() {
    List<BaseJetBrainsExternalProductResourceUrls> all = BaseJetBrainsExternalProductResourceUrls.EP_NAME.getExtensionList();
    assertEquals(1, all.size());
    BaseJetBrainsExternalProductResourceUrls urls = all.get(0);
    assertEquals("RUBY", urls.getYoutrackProjectId());
    assertTrue(urls.getBaseWebHelpUrl().toExternalForm().endsWith("/"));
    // The file name gets "_Mac" before ".pdf" only on macOS.
    assertTrue(urls.getKeyboardShortcutsPdfUrl().toExternalForm().endsWith("RubyMine_ReferenceCard" + (SystemInfo.isMac ? "_Mac" : "") + ".pdf"));
  }
}

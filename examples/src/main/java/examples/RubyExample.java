package examples;

import com.intellij.lang.IdeLanguageCustomization;
import com.intellij.lang.Language;
import com.intellij.platform.ide.impl.customization.BaseJetBrainsExternalProductResourceUrls;
import com.intellij.toolWindow.DefaultToolWindowLayoutExtension;

/** 014_ruby: the host loads the Ruby IDE customisation through its descriptor and asks each extension. */
public class RubyExample {
  public static void main(String[] args) {
    // The same instance is queried before and after ruby is created, so the two lines can be
    // compared.
    IdeLanguageCustomization languages = IdeLanguageCustomization.getInstance();
    System.out.println("primary IDE languages, none registered: " + languages.getPrimaryIdeLanguages());
    // The anonymous instance is not stored. The next line shows whether constructing it alone
    // changed the answer.
    new Language("ruby") {};
    System.out.println("primary IDE languages, ruby registered: " + languages.getPrimaryIdeLanguages());

    // true selects the new UI layout, false the old one.
    System.out.println("new UI, tool windows on the right: " + DefaultToolWindowLayoutExtension.buildLayout(true).getRight().getToolWindowIds());
    System.out.println("old UI, tool windows on the right: " + DefaultToolWindowLayoutExtension.buildLayout(false).getRight().getToolWindowIds());

    // Every registered extension is printed. With none registered the loop prints nothing.
    for (BaseJetBrainsExternalProductResourceUrls urls : BaseJetBrainsExternalProductResourceUrls.EP_NAME.getExtensionList()) {
      System.out.println("product name in forms: " + urls.getShortProductNameUsedInForms());
      System.out.println("issue tracker project: " + urls.getYoutrackProjectId());
      System.out.println("patch downloads: " + urls.getBasePatchDownloadUrl().toExternalForm());
      System.out.println("web help: " + urls.getBaseWebHelpUrl().toExternalForm());
      System.out.println("getting started: " + urls.getGettingStartedPageUrl().toExternalForm());
      System.out.println("keyboard shortcuts PDF: " + urls.getKeyboardShortcutsPdfUrl().toExternalForm());
      System.out.println("product page: " + urls.getProductPageUrl().toExternalForm());
      System.out.println("video channel: " + urls.getYouTubeChannelUrl().toExternalForm());
    }
  }
}

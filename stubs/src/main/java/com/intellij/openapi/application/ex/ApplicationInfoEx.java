// Stand-in for the host's extended product information: here only the subscription-tips form.
package com.intellij.openapi.application.ex;

public class ApplicationInfoEx {
  /** The id of the form for subscription tips; none for this product. */
  public String getSubscriptionFormId() {
    return null;
  }

  public boolean areSubscriptionTipsAvailable() {
    return false;
  }
}

// Stand-in for the host IDE's licensing facade. Licensing stays in force: there is no licence here, so there is no
// facade instance and no confirmation stamp for any product.
package com.intellij.ui;

public final class LicensingFacade {
  private LicensingFacade() {
  }

  public static LicensingFacade getInstance() {
    return null;
  }

  public String getConfirmationStamp(String productCode) {
    return null;
  }
}

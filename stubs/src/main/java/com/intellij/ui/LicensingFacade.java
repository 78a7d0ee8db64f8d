// Stand-in for the host IDE's licensing facade. Licensing stays in force: there is no licence here, so there is no
// facade instance.
package com.intellij.ui;

public final class LicensingFacade {
  private LicensingFacade() {
  }
}

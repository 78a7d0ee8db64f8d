// Stand-in for the host IDE's modality under which UI-thread work may run (not checked here).
package com.intellij.openapi.application;

public final class ModalityState {
  private static final ModalityState ANY = new ModalityState();

  private ModalityState() {
  }

  public static ModalityState any() {
    return ANY;
  }

  /**
   * Always ANY here, unlike the platform, which gives the modality now in effect.
   */
  public static ModalityState current() {
    return ANY;
  }
}

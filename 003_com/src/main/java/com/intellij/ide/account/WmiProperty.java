package com.intellij.ide.account;

/** The properties of the Windows computer-system product that the machine-id probe queries. */
public enum WmiProperty {
  /**
   * Named as the properties themselves, so name() gives each property's name.
   */
  IdentifyingNumber,
  UUID
}

// Stand-in for the host's listener told when the data-sharing consent is written.
package com.intellij.ide.gdpr;

public interface DataSharingSettingsChangeListener {
  void consentWritten();
}

// Stand-in for the host's listener told when the data-sharing consent is written.
package com.intellij.ide.gdpr;

import com.intellij.util.messages.Topic;

public interface DataSharingSettingsChangeListener {
  Topic<DataSharingSettingsChangeListener> TOPIC = new Topic<>(DataSharingSettingsChangeListener.class);

  void consentWritten();
}

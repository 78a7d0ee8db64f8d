// Stand-in for the host IDE's merging update queue: updates queued within the merging time span are merged (a later
// equal update replaces the one queued) and then run once each, in the order queued, on the alarm's thread.
package com.intellij.util.ui.update;

import com.intellij.util.Alarm;

import javax.swing.JComponent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MergingUpdateQueue {
  private final Alarm myAlarm = new Alarm(null);
  private final int myMergingTimeSpan;
  private final Map<Update, Update> myPending = new LinkedHashMap<>();

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent) {
    myMergingTimeSpan = mergingTimeSpan;
  }

  public void queue(Update update) {
    synchronized (myPending) {
      if (myPending.isEmpty()) myAlarm.addRequest(this::flush, myMergingTimeSpan, null);
      myPending.remove(update);
      myPending.put(update, update);
    }
  }

  private void flush() {
    List<Update> updates;
    synchronized (myPending) {
      updates = new ArrayList<>(myPending.values());
      myPending.clear();
    }
    updates.forEach(Update::run);
  }
}

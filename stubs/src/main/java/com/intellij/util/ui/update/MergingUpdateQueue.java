// Stand-in for the host IDE's merging update queue: updates queued within the merging time span run together once it
// has passed (on the queue's own thread); an update equal to or eaten by a queued one is dropped.
package com.intellij.util.ui.update;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MergingUpdateQueue {
  public static final JComponent ANY_COMPONENT = new JPanel();

  private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "MergingUpdateQueue");
    thread.setDaemon(true);
    return thread;
  });

  private final String name;
  private volatile int mergingTimeSpan;
  private final List<Update> pending = new ArrayList<>();

  /**
   * [isActive] and the modality component are ignored in this stub; the host's queue runs nothing
   * while inactive.
   */
  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent) {
    this.name = name;
    this.mergingTimeSpan = mergingTimeSpan;
  }

  public void setMergingTimeSpan(int mergingTimeSpan) {
    this.mergingTimeSpan = mergingTimeSpan;
  }

  public void queue(Update update) {
    synchronized (pending) {
      for (Update queued : pending) {
        if (queued.equals(update) || queued.canEat(update)) return;
      }
      pending.removeIf(update::canEat);
      boolean first = pending.isEmpty();
      pending.add(update);
      if (first) timer.schedule(this::flush, mergingTimeSpan, TimeUnit.MILLISECONDS);
    }
  }

  private void flush() {
    List<Update> toRun;
    synchronized (pending) {
      toRun = new ArrayList<>(pending);
      pending.clear();
    }
    toRun.forEach(Update::run);
  }

  @Override
  public String toString() {
    return name;
  }
}

package com.jetbrains.ls.responses;

/** Why the licence server refused a trial. */
public enum TrialRejectedReason {
  /**
   * Kept apart so that a used trial is reported differently from a trial that is not offered.
   */
  TRIAL_ALREADY_USED,
  TRIAL_NOT_AVAILABLE
}

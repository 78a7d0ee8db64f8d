// Stand-in for the host's update of the trial flow; a type only here.
package com.intellij.ide.trial.flow;

public interface FlowUpdate {
}

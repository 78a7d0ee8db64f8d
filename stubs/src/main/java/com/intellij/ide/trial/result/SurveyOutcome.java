// Stand-in for the host's outcome of a trial survey; a type only here.
package com.intellij.ide.trial.result;

public interface SurveyOutcome {
}

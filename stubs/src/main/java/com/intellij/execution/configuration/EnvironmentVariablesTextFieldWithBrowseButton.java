// Stand-in for the host IDE's editor of environment variables: a field showing NAME=value pairs.
package com.intellij.execution.configuration;

import com.intellij.openapi.ui.TextFieldWithBrowseButton;

import java.util.Map;
import java.util.stream.Collectors;

public class EnvironmentVariablesTextFieldWithBrowseButton extends TextFieldWithBrowseButton {
  private Map<String, String> myEnvs = Map.of();

  public Map<String, String> getEnvs() {
    return myEnvs;
  }

  public void setEnvs(Map<String, String> envs) {
    myEnvs = Map.copyOf(envs);
    setText(envs.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(";")));
  }

  /** The field shows only the variables set here, not the IDE's own. */
  public void setPassParentEnvs(boolean passParentEnvs) {
  }
}

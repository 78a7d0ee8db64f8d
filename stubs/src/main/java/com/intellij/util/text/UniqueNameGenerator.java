// Stand-in for the host IDE's unique name generator: a name already given gets a number appended (name_2, name_3...).
package com.intellij.util.text;

import java.util.HashSet;
import java.util.Set;

public class UniqueNameGenerator {
  private final Set<String> myExistingNames = new HashSet<>();

  public String generateUniqueName(String name) {
    String candidate = name;
    for (int i = 2; !myExistingNames.add(candidate); i++) candidate = name + "_" + i;
    return candidate;
  }
}

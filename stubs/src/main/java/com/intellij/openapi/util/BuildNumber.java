// Stand-in for the host's build number: a product code and version components; SNAPSHOT is the last component
// of a development build.
package com.intellij.openapi.util;

import java.util.Arrays;
import java.util.stream.Collectors;

public final class BuildNumber {
  public static final int SNAPSHOT_VALUE = Integer.MAX_VALUE;

  private final String myProductCode;
  private final int[] myComponents;

  public BuildNumber(String productCode, int... components) {
    myProductCode = productCode;
    myComponents = components;
  }

  public String getProductCode() {
    return myProductCode;
  }

  public String asStringWithoutProductCodeAndSnapshot() {
    return Arrays.stream(myComponents).filter(c -> c != SNAPSHOT_VALUE).mapToObj(String::valueOf)
      .collect(Collectors.joining("."));
  }
}

// Stand-in for the host IDE's weighted settings page: heavier pages come first.
package com.intellij.openapi.options.ex;

public interface Weighted {
  int getWeight();
}

// Stand-in for the host IDE's kinds of path mapping.
package com.intellij.remote.ext;

public enum PathMappingType {
  REPLICATED_FOLDER
}

// Stand-in for the host IDE's list of local-to-remote path mappings.
package com.intellij.util;

import java.util.ArrayList;
import java.util.List;

public class PathMappingSettings {
  private final List<PathMapping> myPathMappings = new ArrayList<>();

  public void addMapping(String local, String remote) {
    myPathMappings.add(new PathMapping(local, remote));
  }

  public void addAll(PathMappingSettings settings) {
    myPathMappings.addAll(settings.getPathMappings());
  }

  public List<PathMapping> getPathMappings() {
    return myPathMappings;
  }

  public static class PathMapping {
    private final String myLocalRoot;
    private final String myRemoteRoot;

    public PathMapping(String localRoot, String remoteRoot) {
      myLocalRoot = localRoot;
      myRemoteRoot = remoteRoot;
    }

    public String getLocalRoot() {
      return myLocalRoot;
    }

    public String getRemoteRoot() {
      return myRemoteRoot;
    }

    @Override
    public String toString() {
      return myLocalRoot + " -> " + myRemoteRoot;
    }
  }
}

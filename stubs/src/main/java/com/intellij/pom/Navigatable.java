// Stand-in for the host IDE's navigation target.
package com.intellij.pom;

public interface Navigatable {
}

// Stand-in for the host's type of a stored licence asset (a licence key or record); a type only here.
package com.intellij.assets.model;

public interface AssetsListener {
}

// Stand-in for the host's text editor (only its user data is used here).
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;

public interface Editor extends UserDataHolder {
}

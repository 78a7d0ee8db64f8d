// Stand-in for the host's check whether an editor is bound to the backend: the host marks such editors with a key.
package com.intellij.ide.rpc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

val BIND_TO_BACKEND: Key<Boolean> = Key.create("editor.bindToBackend")

fun Editor.shouldBindToBackend(): Boolean = getUserData(BIND_TO_BACKEND) == true

// Stand-in for the frontend's look-up of an editor's text-control model (kept in the editor's user data).
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

val TEXT_CONTROL_MODEL: Key<TextControlModel> = Key.create("editor.textControlModel")

fun Editor.getTextControlModel(): TextControlModel? = getUserData(TEXT_CONTROL_MODEL)

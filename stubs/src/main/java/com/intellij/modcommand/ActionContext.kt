// Stand-in for the host's context of a modification command: the project and the file.
package com.intellij.modcommand

class ActionContext(val project: Any?, val file: Any?, val offset: Int)

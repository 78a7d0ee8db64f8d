// Stand-in for the host IDE's icon manager: activation is recorded; icons are the stand-in AllIcons.
package com.intellij.ui

object IconManager {
  @Volatile
  var isActivated: Boolean = false
    private set

  @JvmStatic
  fun activate(loader: Any?) {
    isActivated = true
  }
}

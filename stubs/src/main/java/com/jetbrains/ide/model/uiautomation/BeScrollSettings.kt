// Stand-in for the host's remote UI model: how a tree grid scrolls.
package com.jetbrains.ide.model.uiautomation

enum class BeScrollSettings {
  AUTOSCROLL_TO_SELECTION
}

// Stand-in for the host's remote UI model: how a control shows a failed validation.
package com.jetbrains.ide.model.uiautomation

enum class ValidationStyle {
  Border,
  Tooltip,
  InnerBorder
}

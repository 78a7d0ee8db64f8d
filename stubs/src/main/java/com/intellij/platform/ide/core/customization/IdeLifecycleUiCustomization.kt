// Stand-in for the host IDE's product customisation of start-up and exit UI: by default an exit confirmation may be shown.
package com.intellij.platform.ide.core.customization

abstract class IdeLifecycleUiCustomization {
  open val canShowExitConfirmation: Boolean get() = true
}

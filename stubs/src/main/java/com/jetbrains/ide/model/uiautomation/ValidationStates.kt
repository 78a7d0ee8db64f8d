// Stand-in for the host's remote UI model: the outcome of validating a control's value.
package com.jetbrains.ide.model.uiautomation

@Suppress("EnumEntryName")
enum class ValidationStates {
  validationPassed, validationWarning, validationError
}

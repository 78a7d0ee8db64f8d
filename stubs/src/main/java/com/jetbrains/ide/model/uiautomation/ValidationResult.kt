// Stand-in for the host's remote UI model: the validation state of a control.
package com.jetbrains.ide.model.uiautomation

data class ValidationResult(val state: ValidationStates, val message: String? = null)

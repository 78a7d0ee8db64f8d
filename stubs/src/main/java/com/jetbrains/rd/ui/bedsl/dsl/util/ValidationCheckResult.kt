// Stand-in for the host's result of a remote UI validation rule: a message and the state it puts the control in.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

data class ValidationCheckResult(val message: String? = null, val states: ValidationStates)

package com.jetbrains.rdserver.ui.popup

// The flags that RdBalloon's opaque checks read through the popup class: plain fields at their defaults.
private var branchFlag = 0
/**
 * Both start at 0. Only branchFlag has a setter, so the secondary flag stays 0.
 */
private var secondaryBranchFlag = 0

internal fun BackendBeAbstractPopup.Companion.getBranchFlag(): Int = branchFlag

internal fun BackendBeAbstractPopup.Companion.setBranchFlag(value: Int) {
  branchFlag = value
}

internal fun BackendBeAbstractPopup.Companion.getSecondaryBranchFlag(): Int = secondaryBranchFlag

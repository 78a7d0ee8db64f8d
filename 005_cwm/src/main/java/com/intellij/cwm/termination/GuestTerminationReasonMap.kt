/*
 * Builds, once at object load, a table from each GuestTerminationReason ordinal to a fixed code
 * from 1 to 6. Each assignment sits in its own try block. A reason absent from the runtime enum
 * then leaves only its own slot unset, and the other codes are still filled.
 */
package com.intellij.cwm.termination

object GuestTerminationReasonMap:Any() {
  // Indexed by reason ordinal; constants missing at runtime are skipped.
  @JvmField
  val terminationCodes:kotlin.IntArray

  init {
    // Sized from the runtime enum, so any reason not assigned below keeps the array default of 0.
    var terminationCodes:IntArray = IntArray(com.jetbrains.codeWithMe.model.GuestTerminationReason.values().size)
    try {
      terminationCodes[com.jetbrains.codeWithMe.model.GuestTerminationReason.FREE_SESSION_ENDED.ordinal] = 1
    } 
    catch (ex:NoSuchFieldError) {
    }
    try {
      terminationCodes[com.jetbrains.codeWithMe.model.GuestTerminationReason.KICKED_BY_HOST.ordinal] = 2
    } 
    catch (ex:NoSuchFieldError) {
    }
    try {
      terminationCodes[com.jetbrains.codeWithMe.model.GuestTerminationReason.SHUTDOWN.ordinal] = 3
    } 
    catch (ex:NoSuchFieldError) {
    }
    try {
      terminationCodes[com.jetbrains.codeWithMe.model.GuestTerminationReason.EXIT.ordinal] = 4
    } 
    catch (ex:NoSuchFieldError) {
    }
    try {
      terminationCodes[com.jetbrains.codeWithMe.model.GuestTerminationReason.ERROR.ordinal] = 5
    } 
    catch (ex:NoSuchFieldError) {
    }
    try {
      terminationCodes[com.jetbrains.codeWithMe.model.GuestTerminationReason.UNKNOWN.ordinal] = 6
    } 
    catch (ex:NoSuchFieldError) {
    }
    // Assigned only after every slot has been tried, so readers never see a half-filled table.
    this.terminationCodes = terminationCodes
  }

}

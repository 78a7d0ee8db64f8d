package com.jetbrains.plugins.vagrant.state.vm

/**
 * One synced folder: the host folder and the guest folder it appears as.
 */
data class SyncedFolderData(val hostpath: String?, val guestpath: String?)

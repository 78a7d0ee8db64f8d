package com.jetbrains.plugins.vagrant.state.vm

/**
 * The synced folders one implementation (e.g. virtualbox, rsync, nfs) keeps, by id.
 */
data class SyncedFolder(val syncedFolders: Map<String, SyncedFolderData>?)

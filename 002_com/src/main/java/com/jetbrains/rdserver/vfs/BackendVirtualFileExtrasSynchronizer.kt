package com.jetbrains.rdserver.vfs

/** Sends the extra data of files (e.g. their indent options) to clients, again whenever a file's document changes state. */
class BackendVirtualFileExtrasSynchronizer

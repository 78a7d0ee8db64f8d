package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import java.util.Collections
import java.util.WeakHashMap

private val bound: MutableMap<ClientAppSession, MutableSet<String>> = Collections.synchronizedMap(WeakHashMap())

/** Shares this file with the client of [session] (once) and gives its id there. */
fun VirtualFile.bind(session: ClientAppSession): RdFileId? {
  // A set, so binding the same path again adds nothing; the id is the path, the same every time.
  bound.getOrPut(session) { Collections.synchronizedSet(LinkedHashSet()) }.add(path)
  return RdFileId(path)
}

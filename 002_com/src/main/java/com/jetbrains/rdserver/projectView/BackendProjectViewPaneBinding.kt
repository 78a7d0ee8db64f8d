package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap

/**
 * The backend side of a project-view pane shown on a client: a copy of the pane's tree in which every node has a
 * number the client knows it by; the client expands nodes and navigates by these numbers.
 */
class BackendProjectViewPaneBinding {
  /** A child node as the tree model reports it: the node, whether it is a leaf, its text and the file it stands for. */
  data class ChildInfo(val node: Any, val isLeaf: Boolean, val text: String, val path: String?)

  private class Node(val id: Int, val node: Any, var info: ChildInfo?) {
    val children = ArrayList<Int>()
  }

  private val nodes = ConcurrentHashMap<Int, Node>()
  /**
   * A node object maps to one id; adding it again points it at the newer id.
   */
  private val ids = ConcurrentHashMap<Any, Int>()
  /**
   * Changed only under the lock on nodes; ids are not reused until a restart.
   */
  private var nextId = 0
  val expanded: MutableSet<Int> = ConcurrentHashMap.newKeySet()
  @Volatile
  var selected: Int? = null
    private set

  /** Starts the copy again from [root] (id 0). */
  suspend fun startSyncingSuspending(root: Any) {
    synchronized(nodes) {
      nodes.clear()
      ids.clear()
      expanded.clear()
      // Ids restart at 0, so the root is always 0.
      nextId = 0
      add(root, null)
    }
  }

  suspend fun treeNodesInsertedBackground(node: Any, isLeaf: Boolean, children: List<ChildInfo>) {
    synchronized(nodes) {
      // Changes under a node missing from the copy are ignored.
      val parent = ids[node]?.let { nodes[it] } ?: return
      // New children get fresh ids and go after the existing ones; the insertion index is not
      // kept.
      for (child in children) parent.children.add(add(child.node, child))
    }
  }

  suspend fun treeNodesRemovedBackground(node: Any, isLeaf: Boolean, children: List<ChildInfo>) {
    synchronized(nodes) {
      val parent = ids[node]?.let { nodes[it] } ?: return
      for (child in children) {
        val id = ids[child.node] ?: continue
        parent.children.remove(id)
        // Drops the whole subtree, expanded marks included.
        remove(id)
      }
    }
  }

  suspend fun treeNodesChangedBackground(node: Any, isLeaf: Boolean, children: List<ChildInfo>) {
    synchronized(nodes) {
      // Only the info changes; ids and children stay.
      for (child in children) ids[child.node]?.let { nodes[it] }?.info = child
    }
  }

  suspend fun expandByIdSuspending(id: Int) {
    // Unknown ids are ignored.
    if (nodes.containsKey(id)) expanded.add(id)
  }

  /** Expands the node of the file at [path]; returns its id, or null if the tree has no such node. */
  suspend fun expandByPathSuspending(path: String): Int? {
    // Linear search; if several nodes share the path, the first found wins.
    val id = nodes.values.firstOrNull { it.info?.path == path }?.id ?: return null
    expandByIdSuspending(id)
    return id
  }

  suspend fun expandByIdSuspending(fileId: RdFileId): Int? = expandByPathSuspending(fileId.path)

  suspend fun navigateSuspending(navigation: RdProjectViewNavigation) {
    // Selection changes only to an id in the copy.
    if (nodes.containsKey(navigation.nodeId)) selected = navigation.nodeId
  }

  /**
   * Children with null info are skipped; an unknown id gives an empty list.
   */
  fun getChildren(id: Int): List<ChildInfo> = nodes[id]?.children?.mapNotNull { nodes[it]?.info } ?: emptyList()

  fun getId(node: Any): Int? = ids[node]

  fun getNode(id: Int): Any? = nodes[id]?.node

  private fun add(node: Any, info: ChildInfo?): Int {
    // Callers hold the lock on nodes.
    val id = nextId++
    nodes[id] = Node(id, node, info)
    ids[node] = id
    return id
  }

  private fun remove(id: Int) {
    val node = nodes.remove(id) ?: return
    ids.remove(node.node)
    expanded.remove(id)
    node.children.forEach { remove(it) }
  }
}

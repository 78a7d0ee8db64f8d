/*
 * A project view pane for the thin client that shows a tree fed by the binding's model through an
 * AsyncTreeModel, and wires up navigation, context menu, speed search, copy and paste providers
 * and optional drag and drop. createComponent builds the tree once, publishes it through
 * treeProperty and wraps it in a reused scroll pane; dispose clears that property. Refresh and
 * selection requests go through the tree model's runOrInvokeLater and the async model's accept,
 * and then ask the underlying model to refresh the paths that were found. Selection first looks
 * for the node by its id and falls back to the select-in target when a file is given. A companion
 * object unpacks and caches the strings used for the tree name, the popup place and a registry
 * key.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.dnd.DnDTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/**
 * Implements ProjectViewPaneWithAsyncSelect, so selectCB hands back a callback that completes only
 * once the asynchronous path search has finished.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding):
        AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {

    private val myTreeModel: ThinClientTreeModel = ThinClientTreeModel(binding)
    /**
     * The pane is passed as the parent disposable, so the async wrapper is disposed together with
     * the pane.
     */
    private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
    /**
     * Created on the first createComponent call and reused on later calls.
     */
    private var myPanel: JComponent? = null

    val model: ThinClientTreeModel
        get() = myTreeModel

    override fun getId(): String = binding.model.id

    override fun getWeight(): Int = binding.model.weight

    override fun getTitle(): String = binding.model.name
    /**
     * Falls back to the generic project tool window icon when the model supplies none.
     */
    override fun getIcon(): Icon = binding.model.icon?.let { fromModel(it) } ?: AllIcons.Toolwindows.ToolWindowProject

    /**
     * Every view option the base pane could offer is declared unsupported for this pane.
     */
    override fun supportsManualOrder() = false
    override fun supportsAbbreviatePackageNames() = false
    override fun supportsCompactDirectories() = false
    override fun supportsFlattenModules() = false
    override fun supportsHideEmptyMiddlePackages() = false
    override fun supportsShowExcludedFiles() = false
    override fun supportsShowLibraryContents() = false
    override fun supportsShowModules() = false
    override fun supportsFoldersAlwaysOnTop() = false
    override fun supportsSortByType() = false
    override fun supportsSortByTime() = false

    override fun createComponent(): JComponent {
        // The guard makes the tree, its listeners and its actions install only once; later calls
        // reach only the panel logic below.
        if (myTree == null) {
            myTree = ThinClientProjectViewTree(project, myAsyncTreeModel)
            myTree.name = id + decode(50401105, 50419028, 50413940)
            // With the root hidden and root handles shown, the root's children appear as top-level
            // rows that can be expanded.
            myTree.isRootVisible = false
            myTree.showsRootHandles = true

            TreeUtil.installActions(myTree)
            ToolTipManager.sharedInstance().registerComponent(myTree)
            val projectTree = myTree
            object : DoubleClickListener() {
                override fun onDoubleClick(event: MouseEvent): Boolean {
                    // Only the last component of the selection path is used, and only if it is a
                    // ThinClientProjectViewNode; returning false leaves the double click
                    // unconsumed.
                    val node = TreeUtil.getLastUserObject(ThinClientProjectViewNode::class.java, projectTree.selectionPath)
                            ?: return false
                    if (!node.canNavigate()) return false
                    node.navigate(true)
                    return true
                }
            }.installOn(myTree)

            initTreeHandlers()
            enableDnD()

            TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)

            // Observers of treeProperty receive the tree here; dispose resets it to null.
            treeProperty.set(myTree)

            myTree.addMouseListener(object : MouseAdapter() {
                override fun mousePressed(e: MouseEvent) {
                    // select the row under the cursor before the context menu opens
                    if (!SwingUtilities.isRightMouseButton(e)) return
                    val clickedTree = e.component as? JTree ?: return
                    val path = clickedTree.getPathForLocation(e.x, e.y) ?: return
                    // The selection is replaced only when the clicked row is unselected, so
                    // right-clicking inside a multi-selection keeps the whole selection for the
                    // menu.
                    if (!clickedTree.isPathSelected(path)) clickedTree.selectionPath = path
                }
            })

            myTree.addTreeSelectionListener(RestoreSelectionListener())

            // The context menu's actions come from the model's popup action group.
            PopupHandler.installPopupMenu(tree, binding.model.popupActionGroup, decode(50401110, 50413443, 50413940))
        }

        if (myPanel == null) {
            // The first call wraps the tree in a scroll pane; later calls keep that panel and only
            // reapply the current look and feel to it.
            myPanel = ScrollPaneFactory.createScrollPane(myTree)
        } else {
            SwingUtilities.updateComponentTreeUI(myPanel)
        }

        return myPanel!!
    }

    override fun dispose() {
        // The published tree is cleared before the base class disposes, so observers drop their
        // reference first.
        treeProperty.set(null)

        super.dispose()
    }

    private fun initTreeHandlers() {
        // Escape cancels a pending cut by clearing the cut marker and rebuilding from the root; it
        // is enabled only while something is marked as cut.
        object : DumbAwareAction() {
            override fun getActionUpdateThread(): ActionUpdateThread {
                return ActionUpdateThread.EDT
            }

            override fun actionPerformed(e: AnActionEvent) {
                ThinClientCopyPasteProvider.cutMarker.clear()
                updateFromRoot()
            }

            override fun update(e: AnActionEvent) {
                e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
            }
        }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)

        // SELECTED_ITEM is set only when exactly one node is selected (see uiDataSnapshot), so
        // Enter does nothing for an empty or multiple selection.
        val enterHandler = object : DumbAwareAction() {
            override fun getActionUpdateThread(): ActionUpdateThread {
                return ActionUpdateThread.EDT
            }

            override fun actionPerformed(e: AnActionEvent) {
                val node = e.getData(PlatformCoreDataKeys.SELECTED_ITEM) as? ThinClientProjectViewNode ?: return
                if (node.canNavigate()) {
                    node.navigate(true)
                }
            }
        }
        enterHandler.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
    }

    override fun uiDataSnapshot(sink: DataSink) {
        super.uiDataSnapshot(sink)

        // One provider object handles delete, copy, cut and paste.
        sink.set(PlatformDataKeys.DELETE_ELEMENT_PROVIDER, ThinClientCopyPasteProvider)
        sink.set(PlatformDataKeys.COPY_PROVIDER, ThinClientCopyPasteProvider)
        sink.set(PlatformDataKeys.CUT_PROVIDER, ThinClientCopyPasteProvider)
        sink.set(PlatformDataKeys.PASTE_PROVIDER, ThinClientCopyPasteProvider)

        val selectedNodes = getSelectedNodes()
        val selectedVirtualFiles = getSelectedVirtualFiles()

        // Set only for a single selection; with zero or several nodes the item is null while
        // SELECTED_ITEMS still holds them all.
        sink.set(PlatformCoreDataKeys.SELECTED_ITEM, selectedNodes.singleOrNull())
        sink.set(PlatformCoreDataKeys.SELECTED_ITEMS, selectedNodes)

        sink.set(CommonDataKeys.VIRTUAL_FILE, selectedVirtualFiles.singleOrNull())
        // An empty file array is passed as null, so the key reads as absent rather than as an
        // empty selection.
        sink.set(CommonDataKeys.VIRTUAL_FILE_ARRAY, selectedVirtualFiles.ifEmpty { null })
    }

    override fun enableDnD() {
        val headlessEnvironment = application.isHeadlessEnvironment
        // Drag and drop is skipped in headless runs and when the model disables it.
        if (headlessEnvironment || !binding.model.dndEnabled) {
            return
        }
        // It also needs a registry flag; when the flag is on, the tree is registered as both the
        // drag source and the drop target.
        if (Registry.`is`(decode(-1820169338, -1820173129, -1820187218))) {
            val dndTarget: DnDTarget = ThinClientDnDTarget(this)
            val ds: DnDSource = ThinClientDnDSource(this)
            DnDManager.getInstance().registerSource(ds, myTree)
            DnDManager.getInstance().registerTarget(dndTarget, myTree)
        }
    }

    /**
     * Returns the single shared target instead of creating a new one for each call.
     */
    override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
        return selectInTarget
    }

    /**
     * The restoreExpandedPaths argument is ignored; expanded paths are always saved and restored.
     */
    override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback = updateFromRoot()

    fun updateFromRoot(): ActionCallback {
        // Rejected until createComponent has built the tree.
        if (myTree == null) return ActionCallback.REJECTED
        // Expansion is saved before the model is invalidated and restored afterwards, so the
        // rebuild keeps the opened folders; DONE is returned without waiting for the async reload.
        saveExpandedPaths()
        myTreeModel.invalidate()
        restoreExpandedPaths()
        return ActionCallback.DONE
    }

    /**
     * Collects each path the async model has already loaded, since allowLoading is false and
     * unloaded children are not fetched, then refreshes their presentations without reloading
     * their structure.
     */
    fun updatePresentationsFromRoot() {
        if (myTree == null) return
        myTreeModel.runOrInvokeLater {
            val paths = mutableListOf<TreePath>()
            myAsyncTreeModel.accept(object : TreeVisitor {
                override fun visit(path: TreePath): TreeVisitor.Action {
                    paths.add(path)
                    return TreeVisitor.Action.CONTINUE
                }
            }, false)
                .onSuccess {
                    myTreeModel.refresh(paths, false)
                }
        }
    }

    /**
     * The visitor picks at most one path; a null result refreshes nothing, and structure is passed
     * through to the model's refresh.
     */
    fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
        myTreeModel.runOrInvokeLater {
            myAsyncTreeModel.accept(visitor, allowLoading)
                    .onSuccess {
                        if (it != null) {
                            myTreeModel.refresh(listOf(it), structure)
                        }
                    }
        }
    }

    override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
        selectCB(element, file, requestFocus)
    }

    /**
     * A null element, a node of another type or a node without an id yields a cancelled promise,
     * which takes the error branch; that branch tries the select-in target when a file is given
     * and rejects otherwise.
     */
    override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
        val actionCallback = ActionCallback()
        val node = (element as? ThinClientProjectViewNode)
        ((node?.id?.let { select(it, requestFocus) }
                ?: Promises.cancelledPromise())
                .onSuccess {
                    actionCallback.setDone()
                }
                .onError {
                    if (file != null) {
                        selectInTarget.selectIn(project, file, requestFocus)
                                .onSuccess {
                                    actionCallback.setDone()
                                }
                                .onError {
                                    actionCallback.setRejected()
                                }
                    } else {
                        actionCallback.setRejected()
                    }
                })
        return actionCallback
    }

    /**
     * Finds the node whose id matches within the binding's model.
     */
    fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
        return select(ThinClientTreeVisitor(binding.model, id), requestFocus)
    }

    /**
     * promiseMakeVisible expands the ancestors on the way; the path is selected only if one was
     * found, and focus is requested only when asked for.
     */
    fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> =
            TreeUtil.promiseMakeVisible(tree, visitor).onSuccess {
                if (it == null) {
                    return@onSuccess
                }
                TreeUtil.selectPath(tree, it)
                if (!requestFocus) {
                    return@onSuccess
                }
                tree.requestFocus()
            }

    private fun getSelectedNodes(): Array<AbstractTreeNode<*>> =
            getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()

    /**
     * Selected nodes that are not ThinClientProjectViewNode, or that have no virtual file, are
     * left out.
     */
    private fun getSelectedVirtualFiles(): Array<VirtualFile> =
            getSelectedNodes().mapNotNull { (it as? ThinClientProjectViewNode)?.virtualFile }.toTypedArray()

    val treeProperty = Property<JTree?>(null)

    /**
     * Constructed with this pane and returned by createSelectInTarget.
     */
    val selectInTarget = ThinClientProjectViewSelectInTarget(this)

    companion object {
        // per-position masks applied while unpacking the packed string blocks
        private val CHUNK_MASKS = intArrayOf(81, 24, 95, 47, 103, 87, 115)

        // offset table indexed by the first character of an encoded string
        private val KEY_OFFSETS = intArrayOf(
                254, 122, 100, 245, 44, 151, 165, 214, 227, 93, 0, 199, 73, 101, 41, 55,
                250, 202, 219, 246, 3, 38, 87, 59, 213, 110, 217, 138, 86, 184, 164, 127,
                83, 168, 19, 52, 62, 43, 252, 159, 133, 58, 196, 191, 91, 9, 201, 234,
                128, 114, 142, 28, 35, 32, 57, 147, 42, 79, 235, 99, 97, 239, 167, 222,
                231, 46, 107, 145, 8, 237, 179, 249, 162, 173, 82, 143, 84, 14, 6, 205,
                197, 251, 7, 45, 242, 67, 150, 47, 185, 215, 74, 50, 112, 89, 155, 232,
                120, 172, 117, 95, 105, 23, 70, 80, 134, 98, 152, 178, 76, 158, 144, 21,
                190, 187, 88, 130, 116, 4, 92, 139, 212, 39, 225, 154, 240, 40, 140, 113,
                188, 123, 244, 137, 26, 203, 200, 125, 33, 224, 193, 64, 48, 102, 13, 216,
                17, 131, 255, 121, 253, 20, 24, 16, 85, 136, 177, 11, 141, 10, 226, 233,
                61, 49, 18, 198, 34, 238, 206, 94, 106, 129, 175, 241, 171, 36, 2, 135,
                204, 72, 75, 169, 211, 29, 25, 170, 1, 103, 63, 176, 243, 146, 248, 90,
                209, 148, 153, 210, 207, 156, 194, 31, 163, 195, 108, 189, 111, 5, 115, 161,
                149, 30, 68, 247, 77, 236, 192, 65, 109, 182, 56, 54, 37, 66, 220, 166,
                181, 157, 230, 96, 22, 186, 104, 132, 228, 60, 223, 12, 78, 208, 126, 53,
                183, 81, 119, 124, 15, 221, 218, 51, 71, 27, 69, 174, 160, 118, 180, 229
        )

        // encodedStrings is filled once in init; decodedStrings has the same size and caches each
        // decoded entry at the index decode computes.
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        init {
            // Two packed blocks fill the 23 slots one after the other; the second starts at the
            // count returned by the first.
            val strings = arrayOfNulls<String>(23)
            val count = unpackStrings("", 7, 18, strings, 0)
            unpackStrings("", 4, 110, strings, count)
            encodedStrings = strings
            decodedStrings = arrayOfNulls(23)
        }

        // Splits a block of length-prefixed chunks into the target array, unmasking each chunk with the block key.
        private fun unpackStrings(packed: String, firstLength: Int, blockKey: Int, target: Array<String?>, start: Int): Int {
            // The first chunk's length is firstLength; the length of each later chunk is read from
            // the character just after the previous chunk. Each character is XORed with blockKey
            // XOR the mask at its position modulo 7, and the next free index is returned.
            var index = start
            var length = firstLength
            var position = -1
            while (true) {
                position++
                val chars = packed.substring(position, position + length).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (blockKey xor CHUNK_MASKS[j % 7])).toChar()
                }
                target[index++] = String(chars).intern()
                position += length
                if (position >= packed.length) {
                    return index
                }
                length = packed[position].code
            }
        }

        // Decodes the selected string once and caches the result.
        private fun decode(selector: Int, seed: Int, salt: Int): String {
            // The slot is chosen from selector and salt and kept to 16 bits; the cache check means
            // each slot is decoded at most once.
            val index = (selector xor salt xor 0x4e26) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The offset comes from the low byte of the first character and is subtracted from
                // the two low bytes of seed XOR salt, wrapping into the range 0 to 255.
                val offset = KEY_OFFSETS[chars[0].code and 0xff]
                val mixed = seed xor salt
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys; after each character its key
                // is rotated right by 3 within 8 bits and XORed with the decoded character, so
                // each result depends on the earlier characters of the same parity.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interned and cached, so later calls for the same slot return the stored string.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}

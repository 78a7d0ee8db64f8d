// Stand-in for the host IDE's pane of the project view: a tree in a project, its selection, the expanded paths it
// saves and restores, and what it can show.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.SelectInTarget;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractProjectViewPane implements Disposable {
  /** A pane whose selection completes later. */
  public interface ProjectViewPaneWithAsyncSelect {
  }

  private final Project myProject;
  protected JTree myTree;
  private List<TreePath> myExpandedPaths = Collections.emptyList();

  protected AbstractProjectViewPane(Project project) {
    myProject = project;
  }

  public Project getProject() {
    return myProject;
  }

  public JTree getTree() {
    return myTree;
  }

  public abstract String getId();

  public abstract int getWeight();

  public abstract String getTitle();

  public abstract Icon getIcon();

  public abstract JComponent createComponent();

  public abstract SelectInTarget createSelectInTarget();

  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);

  public abstract void select(Object element, VirtualFile file, boolean requestFocus);

  public ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus) {
    select(element, file, requestFocus);
    return ActionCallback.DONE;
  }

  public boolean supportsManualOrder() { return false; }

  public boolean supportsAbbreviatePackageNames() { return false; }

  public boolean supportsCompactDirectories() { return false; }

  public boolean supportsFlattenModules() { return false; }

  public boolean supportsHideEmptyMiddlePackages() { return false; }

  public boolean supportsShowExcludedFiles() { return false; }

  public boolean supportsShowLibraryContents() { return false; }

  public boolean supportsShowModules() { return false; }

  public boolean supportsFoldersAlwaysOnTop() { return false; }

  public boolean supportsSortByType() { return false; }

  public boolean supportsSortByTime() { return false; }

  /**
   * Installs nothing here; the host's pane sets up drag and drop.
   */
  protected void enableDnD() {
  }

  /**
   * Adds no data here, unlike the host's pane, which adds its selection.
   */
  public void uiDataSnapshot(DataSink sink) {
  }

  @Override
  public void dispose() {
    myTree = null;
  }

  /** Remembers the tree's expanded paths. */
  public void saveExpandedPaths() {
    if (myTree == null) return;
    List<TreePath> paths = new ArrayList<>();
    var expanded = myTree.getExpandedDescendants(new TreePath(myTree.getModel().getRoot()));
    if (expanded != null) paths.addAll(Collections.list(expanded));
    myExpandedPaths = paths;
  }

  /** Expands the remembered paths again. */
  public void restoreExpandedPaths() {
    if (myTree == null) return;
    for (TreePath path : myExpandedPaths) myTree.expandPath(path);
  }

  /** The values of the selected tree nodes that are of [nodeClass]. */
  public <T> List<T> getSelectedNodes(Class<T> nodeClass) {
    List<T> result = new ArrayList<>();
    TreePath[] paths = myTree == null ? null : myTree.getSelectionPaths();
    if (paths == null) return result;
    for (TreePath path : paths) {
      Object node = path.getLastPathComponent();
      Object value = node instanceof DefaultMutableTreeNode treeNode ? treeNode.getUserObject() : node;
      if (nodeClass.isInstance(value)) result.add(nodeClass.cast(value));
    }
    return result;
  }
}

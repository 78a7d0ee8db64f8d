// Stand-in for the host IDE's popup window: it keeps what it is given, and is not shown here (no window opens).
package com.intellij.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.awt.RelativePoint;
import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbstractPopup implements JBPopup {
  private final List<JBPopupListener> myListeners = new CopyOnWriteArrayList<>();
  private final JPanel myContent = new JPanel();
  private final CaptionPanel myCaption = new CaptionPanel();
  private Project myProject;
  private Runnable myFinalRunnable;
  private Dimension mySize;
  private boolean myOk;
  private boolean myVisible;
  private boolean myDisposed;

  public void addListener(JBPopupListener listener) {
    myListeners.add(listener);
  }

  public void removeListener(JBPopupListener listener) {
    myListeners.remove(listener);
  }

  /**
   * The text is dropped here; the platform shows it at the bottom of the popup.
   */
  public void setAdText(String s, int alignment) {
  }

  public CaptionPanel getTitle() {
    return myCaption;
  }

  /**
   * The title is dropped here; the platform shows it in the popup's caption.
   */
  public void setCaption(String title) {
  }

  public boolean isModalContext() {
    return false;
  }

  public void setFinalRunnable(Runnable finalRunnable) {
    myFinalRunnable = finalRunnable;
  }

  public void setRequestFocus(boolean requestFocus) {
  }

  public void setMinimumSize(Dimension minimumSize) {
  }

  public void setSpeedSearchAlwaysShown() {
  }

  public void setSpeedSearchEmptyText(String emptyText) {
  }

  public boolean isVisible() {
    return myVisible;
  }

  public boolean isPersistent() {
    return false;
  }

  public void showInCenterOf(Component component) {
    markShown();
  }

  public void showUnderneathOf(Component component) {
    markShown();
  }

  public void showUnderneathOf(Component component, boolean useAlignment) {
    markShown();
  }

  public void show(RelativePoint point) {
    markShown();
  }

  public void showInBestPositionFor(DataContext dataContext) {
    markShown();
  }

  public void showInBestPositionFor(Editor editor) {
    markShown();
  }

  public void showInScreenCoordinates(Component owner, Point point) {
    markShown();
  }

  public void showInFocusCenter() {
    markShown();
  }

  public void showImpl(PopupShowOptionsBuilder showOptions) {
    markShown();
  }

  public void show(@NotNull Component owner) {
    markShown();
  }

  /** Not shown here: the listeners hear of it and the popup counts as visible. */
  private void markShown() {
    if (!canShow()) return;
    for (JBPopupListener listener : myListeners) listener.beforeShown(new LightweightWindowEvent(this));
    myVisible = true;
  }

  public boolean canShow() {
    return !myDisposed && !myVisible;
  }

  public JComponent getContent() {
    return myContent;
  }

  public JComponent getComponent() {
    return getContent();
  }

  public Project getProject() {
    return myProject;
  }

  public void showCenteredInCurrentWindow(Project project) {
    myProject = project;
    markShown();
  }

  protected static Window getCurrentWindow(Project project) {
    // Always null here; the platform gives the project's focused window.
    return null;
  }

  public void setSize(Dimension size) {
    mySize = size;
  }

  public Dimension getSize() {
    return mySize;
  }

  public void setOk(boolean ok) {
    myOk = ok;
  }

  protected void beforeShow() {
  }

  @Override
  public void cancel() {
    cancel(null);
  }

  public void cancel(InputEvent e) {
    if (!myVisible) return;
    myVisible = false;
    for (JBPopupListener listener : myListeners) listener.onClosed(new LightweightWindowEvent(this, myOk));
    if (myFinalRunnable != null) myFinalRunnable.run();
  }

  public void pack(boolean width, boolean height) {
  }

  public void dispose() {
    cancel(null);
    myDisposed = true;
  }

  public boolean isDisposed() {
    return myDisposed;
  }

  public Point getBestPositionFor(DataContext dataContext) {
    // Always null here; the platform works out a point from the context.
    return null;
  }

  public boolean isFocused() {
    return false;
  }

  public void moveToFitScreen() {
  }

  public boolean isNativePopup() {
    return false;
  }
}

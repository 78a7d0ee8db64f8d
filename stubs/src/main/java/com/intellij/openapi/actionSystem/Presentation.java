// Stand-in for the host IDE's look and state of an action.
package com.intellij.openapi.actionSystem;

public class Presentation {
  private String myText;
  private boolean myEnabled = true;
  private boolean myVisible = true;
  private javax.swing.Icon myIcon;
  private final java.beans.PropertyChangeSupport myChangeSupport = new java.beans.PropertyChangeSupport(this);
  private final java.util.Map<com.intellij.openapi.util.Key<?>, Object> myClientProperties = new java.util.concurrent.ConcurrentHashMap<>();

  public String getText() {
    return myText;
  }

  public void setText(String text) {
    String old = myText;
    myText = text;
    myChangeSupport.firePropertyChange("text", old, text);
  }

  public javax.swing.Icon getIcon() {
    return myIcon;
  }

  public void setIcon(javax.swing.Icon icon) {
    javax.swing.Icon old = myIcon;
    myIcon = icon;
    myChangeSupport.firePropertyChange("icon", old, icon);
  }

  public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
    myChangeSupport.addPropertyChangeListener(listener);
  }

  public boolean isEnabled() {
    return myEnabled;
  }

  /**
   * No change event fires here, unlike the platform, which fires one for enabled and visible.
   */
  public void setEnabled(boolean enabled) {
    myEnabled = enabled;
  }

  public boolean isVisible() {
    return myVisible;
  }

  public void setVisible(boolean visible) {
    myVisible = visible;
  }

  /** A copy of this presentation's text, icon and state, as an update starts from. */
  @Override
  public Presentation clone() {
    Presentation copy = new Presentation();
    copy.myText = myText;
    copy.myIcon = myIcon;
    copy.myEnabled = myEnabled;
    copy.myVisible = myVisible;
    return copy;
  }

  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(com.intellij.openapi.util.Key<T> key) {
    return (T)myClientProperties.get(key);
  }
}

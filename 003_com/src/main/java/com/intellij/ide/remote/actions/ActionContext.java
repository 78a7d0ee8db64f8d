package com.intellij.ide.remote.actions;

/** The context of the licensing dialog's link actions. */
public interface ActionContext extends com.intellij.ide.remote.ActionContext {
}

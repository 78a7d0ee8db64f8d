package com.intellij.ide.remote.model;

/** The context of the subscription-tips part of the licensing dialog. */
public interface ActionContext extends com.intellij.ide.remote.ActionContext {
}

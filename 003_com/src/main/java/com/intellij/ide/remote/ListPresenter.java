package com.intellij.ide.remote;

/** The licensing dialog model's actions: show the views, refresh them, open the browser or the purchase link. */
public interface ListPresenter {
  void present(long token);

  void invokeStatic(long token);

  void refresh(long token);

  void openBrowserUrl(long token);

  void openLink(long token);
}

package com.intellij.ide.remote;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** A trial flow's action that starts a step and gives its completion. */
final class SupplierAction implements ActionItem {
  private final Supplier<CompletionStage<Void>> supplier;
  private final String title;
  private final String description;

  SupplierAction(Supplier<CompletionStage<Void>> supplier, String title, String description) {
    this.supplier = supplier;
    this.title = title;
    this.description = description;
  }
}

// Stand-in for the host IDE's filter made of several filters: each line goes through all of them, results joined.
package com.intellij.execution.filters;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class CompositeFilter implements Filter {
  private final List<Filter> myFilters;

  public CompositeFilter(Project project, List<? extends Filter> filters) {
    myFilters = new ArrayList<>(filters);
  }

  @Override
  public Result applyFilter(String line, int entireLength) {
    List<ResultItem> items = new ArrayList<>();
    for (Filter filter : myFilters) {
      Result result = filter.applyFilter(line, entireLength);
      if (result != null) items.addAll(result.getResultItems());
    }
    return items.isEmpty() ? null : new Result(items);
  }

  /** Heavy (slow, whole-document) filters are not supported by this stand-in. */
  public boolean shouldRunHeavy() {
    return false;
  }

  public void applyHeavyFilter(Document document, int startOffset, int startLineNumber, Consumer<Result> consumer) {
  }
}

// Stand-in for the host IDE's data context of an action: values by data key.
package com.intellij.openapi.actionSystem;

import java.util.Map;

public interface DataContext {
  DataContext EMPTY_CONTEXT = new DataContext() {
    @Override
    public <T> T getData(DataKey<T> key) {
      return null;
    }
  };

  <T> T getData(DataKey<T> key);

  /** A context holding the given values. */
  static DataContext of(Map<DataKey<?>, Object> values) {
    return new DataContext() {
      @SuppressWarnings("unchecked")
      @Override
      public <T> T getData(DataKey<T> key) {
        return (T)values.get(key);
      }
    };
  }
}

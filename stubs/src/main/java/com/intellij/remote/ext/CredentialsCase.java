// Stand-in for the host IDE's handler of one kind of remote credentials.
package com.intellij.remote.ext;

import com.intellij.remote.CredentialsType;

import java.util.function.Consumer;

public interface CredentialsCase<T> {
  CredentialsType<T> getType();

  void process(T credentials);

  static <T> CredentialsCase<T> create(CredentialsType<T> type, Consumer<? super T> consumer) {
    return new CredentialsCase<>() {
      @Override
      public CredentialsType<T> getType() {
        return type;
      }

      @Override
      public void process(T credentials) {
        consumer.accept(credentials);
      }
    };
  }
}

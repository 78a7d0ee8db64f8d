// Stand-in for the host's fluent iterable: skip, filter and find over a lazily walked sequence.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JBIterable<E> implements Iterable<E> {
  private final Iterable<E> source;

  protected JBIterable(Iterable<E> source) {
    this.source = source;
  }

  public static <E> JBIterable<E> from(Iterable<E> source) {
    return new JBIterable<>(source);
  }

  @Override
  public Iterator<E> iterator() {
    return source.iterator();
  }

  public JBIterable<E> skip(int count) {
    // Copies eagerly here; the host's iterable skips lazily during iteration.
    List<E> rest = new ArrayList<>();
    int i = 0;
    for (E e : this) if (i++ >= count) rest.add(e);
    return from(rest);
  }

  public JBIterable<E> filter(Condition<? super E> condition) {
    List<E> kept = new ArrayList<>();
    for (E e : this) if (condition.value(e)) kept.add(e);
    return from(kept);
  }

  public E find(Condition<? super E> condition) {
    for (E e : this) if (condition.value(e)) return e;
    return null;
  }
}

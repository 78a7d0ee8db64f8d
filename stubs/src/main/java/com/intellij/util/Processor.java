// Stand-in for the host IDE's processor of values (a pin callback here, which nothing calls).
package com.intellij.util;

/**
 * Has no process method here, unlike the host's Processor.
 */
public interface Processor<T> {
}

package com.intellij.ide.session;

/** A running consent request of a consent panel; only passed around here. */
interface ConsentTask {
}

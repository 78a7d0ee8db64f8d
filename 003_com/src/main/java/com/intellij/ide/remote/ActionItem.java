package com.intellij.ide.remote;

/** An action a trial flow offers: a title and what it runs. */
interface ActionItem {
}

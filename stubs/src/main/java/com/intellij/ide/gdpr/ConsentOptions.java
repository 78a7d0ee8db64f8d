// Stand-in for the host's consent options: the consents come from the host's bundled and saved consent files,
// which are not here, so there are none.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> false;
  }

  /** The consents that match, and whether any of them needs confirming. */
  public Pair<Collection<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    return Pair.create(List.of(), false);
  }
}

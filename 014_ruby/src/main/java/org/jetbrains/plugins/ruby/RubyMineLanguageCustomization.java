/*
 * Reports the registered Ruby language as the IDE's only primary language.
 */
package org.jetbrains.plugins.ruby;

import com.intellij.lang.IdeLanguageCustomization;
import com.intellij.lang.Language;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RubyMineLanguageCustomization extends IdeLanguageCustomization {
    @NotNull
    @Override
    public List<Language> getPrimaryIdeLanguages() {
        // An unregistered ruby ID yields null, giving an empty list rather than one holding null.
        return ContainerUtil.createMaybeSingletonList(Language.findLanguageByID("ruby"));
    }
}

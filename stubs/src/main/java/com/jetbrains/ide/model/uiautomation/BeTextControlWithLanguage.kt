// Stand-in for the host's remote UI model of a text area with a language: its text control.
package com.jetbrains.ide.model.uiautomation

class BeTextControlWithLanguage(val textControl: BeTextControl = BeTextControl()) : BeControl()

// Stand-in for the host's remote UI model of a text control: its text.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeTextControl(val text: Property<String> = Property("")) : BeControl()

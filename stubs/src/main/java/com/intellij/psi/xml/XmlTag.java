// Stand-in for the host IDE's XML/HTML tag.
package com.intellij.psi.xml;

public interface XmlTag extends XmlTagChild {
  XmlTagValue getValue();
}

// Stand-in for the host IDE's content of a tag: what stands between its start tag and its end tag.
package com.intellij.psi.xml;

public interface XmlTagValue {
  XmlTagChild[] getChildren();
}

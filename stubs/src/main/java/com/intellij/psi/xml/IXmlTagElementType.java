// Stand-in for the host IDE's marker of element types that are XML or HTML tags.
package com.intellij.psi.xml;

public interface IXmlTagElementType {
}

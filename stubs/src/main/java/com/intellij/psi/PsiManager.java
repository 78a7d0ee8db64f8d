// Stand-in for the host IDE's PSI manager of a project: a file's PSI is parsed from its document's text (XML and
// HTML files by the stand-in XML parser, any other file as one plain-text node) and kept.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.file.PsiDirectoryImpl;
import com.intellij.psi.impl.source.parsing.xml.XmlParsing;
import com.intellij.psi.impl.source.xml.XmlFileImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PsiManager {
  private final Map<String, PsiFile> myFiles = new ConcurrentHashMap<>();

  public static PsiManager getInstance(Project project) {
    return project.getService(PsiManager.class);
  }

  public PsiFile findFile(VirtualFile file) {
    Document document = FileDocumentManager.getInstance().getDocument(file);
    if (document == null) return null;
    // Kept per path and never reparsed, unlike the IDE after a document commit.
    return myFiles.computeIfAbsent(file.getPath(), path -> ((XmlFileImpl)XmlParsing.parse(path, document.getText()).getPsi()).setVirtualFile(this, file));
  }

  public PsiDirectory findDirectory(VirtualFile file) {
    return file.isDirectory() ? new PsiDirectoryImpl(file) : null;
  }
}

// Stand-in for the host IDE's file-to-document manager: a file's document holds the text read from disk when
// first asked for, and is kept.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileDocumentManager {
  private static final FileDocumentManager INSTANCE = new FileDocumentManager();
  private final Map<String, Document> myDocuments = new ConcurrentHashMap<>();

  public static FileDocumentManager getInstance() {
    return INSTANCE;
  }

  public Document getDocument(VirtualFile file) {
    Path path = Path.of(file.getPath());
    if (!Files.isRegularFile(path)) return null;
    return myDocuments.computeIfAbsent(file.getPath(), p -> {
      try {
        return new DocumentImpl(Files.readString(path));
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    });
  }

  /** Writes each document's text back to its file. */
  public void saveAllDocuments() {
    // Every document is written, changed or not; the host saves only those with unsaved changes.
    for (Map.Entry<String, Document> entry : myDocuments.entrySet()) {
      try {
        Files.writeString(Path.of(entry.getKey()), entry.getValue().getText());
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }

  /** The file of a document this manager gave out, or null. */
  public VirtualFile getFile(Document document) {
    for (Map.Entry<String, Document> entry : myDocuments.entrySet()) {
      if (entry.getValue() == document) return com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(entry.getKey());
    }
    return null;
  }
}

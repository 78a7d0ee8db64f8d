// Stand-in for the host IDE's archive writer (zip).
package com.intellij.util.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class Compressor implements Closeable {
  public abstract void addFile(String entryName, byte[] content) throws IOException;

  public void addFile(String entryName, File file) throws IOException {
    addFile(entryName, Files.readAllBytes(file.toPath()));
  }

  public static class Zip extends Compressor {
    private final ZipOutputStream myStream;

    public Zip(File file) throws IOException {
      myStream = new ZipOutputStream(Files.newOutputStream(file.toPath()));
    }

    @Override
    public void addFile(String entryName, byte[] content) throws IOException {
      myStream.putNextEntry(new ZipEntry(entryName));
      myStream.write(content);
      myStream.closeEntry();
    }

    @Override
    public void close() throws IOException {
      myStream.close();
    }
  }
}

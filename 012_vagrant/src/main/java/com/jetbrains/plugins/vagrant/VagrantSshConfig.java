package com.jetbrains.plugins.vagrant;

import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteCredentialsHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One "Host" block of "vagrant ssh-config" output: how to reach a machine over SSH.
 */
public class VagrantSshConfig {
  @NotNull
  private final String myHost;
  @Nullable
  private String myHostName;
  @Nullable
  private String myUser;
  /**
   * 22 is the SSH default, kept when the block has no Port line.
   */
  private int myPort = 22;
  @Nullable
  private String myIdentityFile;

  public VagrantSshConfig(@NotNull String host) {
    myHost = host;
  }

  /**
   * The "Host" blocks of the output, in order. Example: "Host web\n  HostName 127.0.0.1\n  Port 2222" gives one
   * config for host "web" at 127.0.0.1:2222.
   */
  @NotNull
  public static List<VagrantSshConfig> parse(@NotNull String output) {
    List<VagrantSshConfig> result = new ArrayList<>();
    VagrantSshConfig current = null;
    // Splits on both \n and \r\n line ends.
    for (String line : output.split("\r?\n")) {
      // Splits into a key and the rest of the line; a blank line or a lone key is skipped.
      String[] keyValue = line.trim().split("\\s+", 2);
      if (keyValue.length < 2) {
        continue;
      }
      String value = unquote(keyValue[1].trim());
      // Keys match regardless of case. Lines before the first Host are dropped.
      if (keyValue[0].equalsIgnoreCase("Host")) {
        current = new VagrantSshConfig(value);
        result.add(current);
      }
      else if (current != null) {
        // Keys other than these four are ignored.
        switch (keyValue[0].toLowerCase()) {
          case "hostname" -> current.myHostName = value;
          case "user" -> current.myUser = value;
          // A non-numeric port throws NumberFormatException out of parse.
          case "port" -> current.myPort = Integer.parseInt(value);
          case "identityfile" -> current.myIdentityFile = value;
        }
      }
    }
    return result;
  }

  private static String unquote(String s) {
    // Only a value quoted at both ends is unquoted: "\"a b\"" gives a b, while a lone '"' stays as
    // it is.
    return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
  }

  @NotNull
  public static RemoteCredentials createRemoteCredentials(@NotNull VagrantSshConfig config) {
    return config.toRemoteCredentials();
  }

  /**
   * Key-pair credentials when an identity file is given.
   */
  @NotNull
  public RemoteCredentials toRemoteCredentials() {
    RemoteCredentialsHolder credentials = new RemoteCredentialsHolder();
    // HostName takes precedence; otherwise the Host name from the block header is used.
    credentials.setHost(myHostName != null ? myHostName : myHost);
    credentials.setPort(myPort);
    credentials.setUserName(myUser);
    credentials.setPrivateKeyFile(myIdentityFile);
    // Without an identity file key-pair use is off, and no password is set here.
    credentials.setUseKeyPair(myIdentityFile != null);
    return credentials;
  }
}

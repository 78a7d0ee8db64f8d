package com.jetbrains.html.escape.crypto.core.params.rsa;

import java.math.BigInteger;

/** RSA key parameters: whether the key is private, its modulus and its exponent. */
public class AuthContext {
  /**
   * True for a private key, false for a public one.
   */
  private final boolean privateKey;
  private final BigInteger modulus;
  private final BigInteger exponent;

  /**
   * The modulus and the exponent are both BigInteger, so swapping them still compiles; keep
   * modulus before key and exponent after.
   */
  public AuthContext(boolean privateKey, BigInteger modulus, long key, BigInteger exponent) {
    this.privateKey = privateKey;
    this.modulus = modulus;
    this.exponent = exponent;
  }

  public boolean isPrivate() { return privateKey; }

  public BigInteger getModulus() { return modulus; }

  public BigInteger getExponent() { return exponent; }
}

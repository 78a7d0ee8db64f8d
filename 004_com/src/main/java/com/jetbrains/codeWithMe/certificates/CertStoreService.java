package com.jetbrains.codeWithMe.certificates;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

/** A cert store over the given implementation and provider, made for a {@link CertificateChainValidator}. */
final class CertStoreService extends CertStore {
  /**
   * Package-private, so only this package builds one; spi does the work, provider and type name
   * it.
   */
  CertStoreService(CertificateChainValidator validator, CertStoreSpi spi, Provider provider, String type, CertStoreParameters params) {
    super(spi, provider, type, params);
  }
}

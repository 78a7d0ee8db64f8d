package com.jetbrains.codeWithMe.certificates;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

/** A cert path builder over the given implementation and provider, made for a {@link CertificateChainValidator}. */
final class PathBuilderService extends CertPathBuilder {
  /**
   * Package-private, so only this package builds one; spi does the building, provider and
   * algorithm name it.
   */
  PathBuilderService(CertificateChainValidator validator, CertPathBuilderSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}

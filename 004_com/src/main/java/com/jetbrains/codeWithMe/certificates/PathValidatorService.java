package com.jetbrains.codeWithMe.certificates;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

/** A cert path validator over the given implementation and provider, made for a {@link CertificateChainValidator}. */
final class PathValidatorService extends CertPathValidator {
  /**
   * Package-private, so only this package builds one; spi does the checking, provider and
   * algorithm name it.
   */
  PathValidatorService(CertificateChainValidator validator, CertPathValidatorSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}

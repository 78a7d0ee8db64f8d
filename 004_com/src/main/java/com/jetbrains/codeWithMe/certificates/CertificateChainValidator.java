/*
 * Decides whether one certificate is acceptable by building a PKIX path from it to the configured
 * trusted roots, validating that path, and then checking the configured CRLs. When
 * enableEkuValidation is set, the path must also hold a CA with an expected common name. Each
 * instance keeps its CRL bytes, root certificates and flag, and parses them again on every call.
 * All instances share one provider that is handed to the certificate store, path builder and
 * validator wrappers. getKey is just an entry point to buildAndValidatePath.
 */
package com.jetbrains.codeWithMe.certificates;

import java.io.ByteArrayInputStream;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilderResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

public class CertificateChainValidator {
  private static final String text;
  private static final String detailText;
  public static final String NAME;
  /**
   * When true, the validated path must contain a certificate that has keyCertSign set, is marked
   * as a CA by basic constraints, and has a CN equal to an expected string.
   */
  private final boolean enableEkuValidation;
  /**
   * One provider instance serves every validator and every call; it is only passed into the
   * service wrappers built per call.
   */
  private static final BouncyCastleProvider bundledProvider;
  private static final String[] stringTable;
  private final byte[] rootCaCrl;
  /**
   * Each entry becomes a trust anchor with no name constraints, parsed fresh on every call.
   */
  private final Collection<byte[]> extraTrustedCas;

  // The encoded strings of this class (its texts and names) are not in the project: the table is empty and the
  // texts are unset.
  static {
    text = null;
    detailText = null;
    NAME = null;
    bundledProvider = new BouncyCastleProvider();
    stringTable = new String[0];
  }

  /**
   * @param rootCaCrl the CRLs (DER or PEM) that the chain is checked against
   * @param extraTrustedCas the trusted root certificates
   * @param enableEkuValidation whether the chain must hold a CA of the expected name
   */
  public CertificateChainValidator(byte[] rootCaCrl, Collection<byte[]> extraTrustedCas, boolean enableEkuValidation) {
    this.rootCaCrl = rootCaCrl;
    this.extraTrustedCas = extraTrustedCas;
    this.enableEkuValidation = enableEkuValidation;
  }

  // The bundled root CAs and CRLs are not in the project, so these validators trust no chain.
  public static @NotNull CertificateChainValidator defaultValidator() {
    return new CertificateChainValidator(new byte[0], Collections.emptyList(), true);
  }

  /**
   * Built with the same arguments as defaultValidator, so the two behave the same.
   */
  public static @NotNull CertificateChainValidator signingValidator() {
    return new CertificateChainValidator(new byte[0], Collections.emptyList(), true);
  }

  /** The signer certificate of a token, once its chain passes {@link #buildAndValidatePath}. */
  @NotNull
  public final CryptoUtil getKey(byte[] certBytes, Collection<byte[]> clientCAs, boolean checkValidity) throws CertValidationException {
    return buildAndValidatePath(certBytes, clientCAs, checkValidity);
  }

  // The encoded string data that this decodes is not in the project, so nothing can be decoded: every call fails.
  private static String decrypt(int index, int seed, int key) {
    throw new IllegalStateException("encoded string data is not in the project");
  }

  @NotNull
  public final CryptoUtil buildAndValidatePath(byte[] certBytes, Collection<byte[]> clientCAs, boolean checkValidity) throws CertValidationException {
    long key = 81463607813288L;
    try {
      CertificateFactory generator = CertificateFactory.getInstance(decrypt(963102360 + 10215, 963102360 - 1133, (int) key));
      // The CRLs are parsed before the target certificate, so unreadable CRL bytes fail the call
      // even when the certificate itself is fine.
      Collection<? extends CRL> crls = generator.generateCRLs(new ByteArrayInputStream(rootCaCrl));
      X509Certificate certificate = (X509Certificate) generator.generateCertificate(new ByteArrayInputStream(certBytes));
      Set<X509Certificate> trustedCerts = new HashSet<>();

      for (byte[] ca : extraTrustedCas) {
        trustedCerts.add((X509Certificate) generator.generateCertificate(new ByteArrayInputStream(ca)));
      }

      // Pinning the selector to this exact certificate makes the builder produce a path that ends
      // at it and not at any other certificate in the store.
      X509CertSelector selector = new X509CertSelector();
      selector.setCertificate(certificate);

      // PKIXBuilderParameters rejects an empty trust anchor set, so with no trusted roots the call
      // ends in the generic catch below.
      PKIXBuilderParameters buildParams = new PKIXBuilderParameters(trustedCerts.stream().map((cert) -> new TrustAnchor(cert, null)).collect(Collectors.toSet()), selector);
      // Revocation is not checked during building; the CRLs are applied by hand after the path is
      // found.
      buildParams.setRevocationEnabled(false);
      // Without a validity check, the path is evaluated as of the target's notBefore, so an
      // expired target still passes, and so do issuers that were valid at that moment.
      if (!checkValidity) {
        buildParams.setDate(certificate.getNotBefore());
      } else {
        Date now = new Date();
        if (certificate.getNotBefore() != null && now.before(certificate.getNotBefore())) {
          throw new CertValidationException(decrypt(963102360 + 10214, -963102360 - -6792, (int) key));
        }
        // An instant equal to notAfter already counts as expired, because the test is
        // !now.before(notAfter).
        if (certificate.getNotAfter() != null && !now.before(certificate.getNotAfter())) {
          throw new CertValidationException(decrypt(963102360 + 10201, 963102360 - 6900, (int) key));
        }
      }

      Set<Certificate> mergedCerts;
      // With no client CAs, the store holds only the target certificate, so the path can succeed
      // only if a trusted root issued it directly.
      if (clientCAs.isEmpty()) {
        mergedCerts = Collections.singleton(certificate);
      }
      else {
        mergedCerts = new HashSet<>();
        mergedCerts.add(certificate);

        for (byte[] ca : clientCAs) {
          Certificate cert = generator.generateCertificate(new ByteArrayInputStream(ca));

          // Certificate equality compares encodings, so client copies of trusted roots are left
          // out; only the target and intermediates go into the store and, later, into the CRL
          // check.
          if (!trustedCerts.contains(cert))
            mergedCerts.add(cert);
        }
      }

      CollectionCertStoreParameters ccStoreParams = new CollectionCertStoreParameters(mergedCerts);
      CertStoreCollectionSpi ccStore = new CertStoreCollectionSpi(ccStoreParams);
      buildParams.addCertStore(new CertStoreService(this, ccStore, bundledProvider, decrypt(963102360 + 10200, 963102360 + 4339, (int) key), ccStoreParams));
      PKIXCertPathBuilderSpi builder = new PKIXCertPathBuilderSpi();
      PathBuilderService buildService = new PathBuilderService(this, builder, bundledProvider, decrypt(963102360 + 10203, 963102360 - 9458, (int) key));
      PKIXCertPathValidatorSpi validator = new PKIXCertPathValidatorSpi();
      PathValidatorService validatorService = new PathValidatorService(this, validator, bundledProvider, decrypt(963102360 + 10202, -963102360 - 4459, (int) key));

      // A failure to find a path throws here and is wrapped by the generic catch.
      Object pkixBuilderResult = buildService.build(buildParams);

      CertPath cp = ((CertPathBuilderResult) pkixBuilderResult).getCertPath();
      // The built path is validated again with the same parameters, including the date chosen
      // above.
      if (cp == null || validatorService.validate(cp, buildParams) == null) {
        throw new CertValidationException(decrypt(963102360 + 10205, 963102360 + 13348, (int) key));
      }

      if (enableEkuValidation) {
        boolean issuerFound = false;

        for (Certificate c : cp.getCertificates()) {
          if (!(c instanceof X509Certificate)) {
            continue;
          }

          X509Certificate cert = (X509Certificate) c;
          // getKeyUsage returns null when the extension is absent, and such a certificate cannot
          // qualify.
          boolean[] keyUsage = cert.getKeyUsage();
          // index 5 is keyCertSign
          boolean usageFound = keyUsage != null && keyUsage[5];
          // getBasicConstraints returns -1 for a non-CA and the path length limit otherwise, so
          // any value of 0 or more means a CA.
          int isCA = cert.getBasicConstraints();
          if (usageFound && isCA >= 0) {
            X500Principal principal = cert.getSubjectX500Principal();
            // The principal is re-parsed as an X500Name so the CN attributes, including those
            // inside multi-valued RDNs, can be checked one by one.
            X500Name name = X500Name.getInstance(ASN1Primitive.fromByteArray(principal.getEncoded()));

            for (RDN rdn : name.getRDNs(BCStyle.CN)) {
              for (AttributeTypeAndValue pair : rdn.getTypesAndValues()) {
                ASN1Encodable value = pair.getValue();
                // Values that are not strings are skipped, and there is no break, so a match on
                // any certificate in the path is enough.
                if (value instanceof ASN1String && decrypt(963102360 + 10204, 963102360 + 887, (int) key).equals(((ASN1String) value).getString())) {
                  issuerFound = true;
                }
              }
            }
          }
        }

        if (!issuerFound) {
          throw new CertValidationException(decrypt(963102360 + 10207, 963102360 + 9657, (int) key));
        }
      }

      // Every CRL is checked against every certificate in the store; for example, 2 CRLs and 3
      // certificates make 6 checks. Trusted roots are never checked.
      for (CRL crl : crls) {
        for (Certificate c : mergedCerts) {
          if (crl.isRevoked(c)) {
            throw new CertValidationException(decrypt(963102360 + 10206, -963102360 - -8957, (int) key));
          }
        }
      }

      return new CryptoUtil(certificate, cp);
    } catch (CertValidationException var44) {
      throw var44;
    } catch (Throwable var45) {
      // Any other failure is wrapped with its message appended and the original kept as the cause.
      throw new CertValidationException(decrypt(963102360 + 10193, 963102360 + 3617, (int) key) + var45.getMessage(), var45);
    }
  }
}

// Stand-in for the host's vendor-account service API: its data types and the auth-state topic. There is no
// account service here, so no account is logged in and no licence is listed.
package com.intellij.ui;

import com.intellij.util.messages.Topic;

import java.time.Instant;
import java.util.List;

public interface JBAccountInfoService {
  record JBAData(String id, String loginName, String email, String presentableName) {
  }

  enum LicenseKind { TRIAL, FREE, STANDARD }

  enum LicenseeType { COMPANY, INDIVIDUAL, STUDENT, CLASSROOM, UNKNOWN }

  enum LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }

  record JbaLicense(String licenseId, String productCode, LicenseKind licenseKind, LicenseeType licenseeType,
                    LicensePack licensePack, String accessLevel, Instant expiresOn) {
  }

  interface LicenseListResult {
    record LicenseList(List<JbaLicense> licenses) implements LicenseListResult {
    }
  }

  record JbaOAuthProvider(String id, String title, String authorizationUrl, String iconUrl) {
  }

  record JbaServiceConfiguration(String apiBaseUrl, String apiKey, String ssoBaseUrl, List<JbaOAuthProvider> oauthProviders) {
  }

  interface AuthStateListener {
    Topic<AuthStateListener> TOPIC = new Topic<>(AuthStateListener.class);

    void authStateChanged(JBAData newState);
  }

  enum LoginMode { AUTO, BROWSER, MANUAL }

  interface LoginResult {
    record LoginSuccessful(JBAData jbaUser) implements LoginResult {
    }

    record LoginFailed(String errorMessage) implements LoginResult {
    }
  }

  interface AgreementAcceptanceResult {
    record Success() implements AgreementAcceptanceResult {
    }

    record Failure(String errorMessage) implements AgreementAcceptanceResult {
    }
  }
}

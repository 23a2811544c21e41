// Stand-in for the Uber Rides SDK SessionConfiguration (com.uber.sdk:rides-android).
package com.uber.sdk.rides.client;

import com.uber.sdk.core.auth.Scope;

import java.util.Collection;

/**
 * Environment has only PRODUCTION here, where the SDK's enum also has SANDBOX, and no stored field
 * can be read back.
 */
public class SessionConfiguration {
    public enum Environment {
        PRODUCTION
    }

    private final String clientId;
    private final String serverToken;
    private final String redirectUri;
    private final Environment environment;
    private final Collection<Scope> scopes;

    private SessionConfiguration(Builder builder) {
        clientId = builder.clientId;
        serverToken = builder.serverToken;
        redirectUri = builder.redirectUri;
        environment = builder.environment;
        scopes = builder.scopes;
    }

    public static class Builder {
        private String clientId;
        private String serverToken;
        private String redirectUri;
        private Environment environment = Environment.PRODUCTION;
        private Collection<Scope> scopes;

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setServerToken(String serverToken) {
            this.serverToken = serverToken;
            return this;
        }

        public Builder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public Builder setEnvironment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public Builder setScopes(Collection<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        public SessionConfiguration build() {
            return new SessionConfiguration(this);
        }
    }
}

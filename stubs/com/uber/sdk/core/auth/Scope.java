// Stand-in for the Uber SDK's OAuth Scope.
package com.uber.sdk.core.auth;

public enum Scope {
    PROFILE,
    RIDE_WIDGETS
}

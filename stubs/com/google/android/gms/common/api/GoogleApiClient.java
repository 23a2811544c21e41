// Stand-in for Play services GoogleApiClient: only carries the context the location stand-in reads.
// Like the real client, it can't be built without an API.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private final Context context;

    private GoogleApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public static final class Builder {
        private final Context context;
        private Api api;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            this.api = api;
            return this;
        }

        public GoogleApiClient build() {
            if (api == null) {
                throw new IllegalArgumentException("must add an API");
            }
            return new GoogleApiClient(context);
        }
    }
}

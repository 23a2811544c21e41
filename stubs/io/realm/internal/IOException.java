// Stands in for Realm's internal IOException (the native Realm store cannot run here).
package io.realm.internal;

public class IOException extends RuntimeException {

    public IOException(String message, Throwable cause) {
        super(message, cause);
    }
}

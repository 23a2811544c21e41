// Stands in for Realm's RealmConfiguration (the in-memory store in Realm.java replaces the native Realm store).
package io.realm;

public class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {

        public Builder() {
        }

        // Kept data never outlives the process, so there is nothing to migrate or delete.
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}

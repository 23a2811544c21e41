package io.realm;

/**
 * Realm reaches each persisted field of the alcohol model through the realmGet$/realmSet$ pair of
 * the same name, so each pair must match a model field in name and type.
 */
@SuppressWarnings("all")
public interface com_melrorel_entities_realm_AlcoholRealmModelRealmProxyInterface {

    public int realmGet$id();
    public String realmGet$name();
    public void realmSet$id(int value);
    public void realmSet$name(String value);
}

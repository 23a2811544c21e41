package io.realm;

/**
 * Realm reaches each persisted field of the article model through the realmGet$/realmSet$ pair of
 * the same name, so each pair must match a model field in name and type.
 */
@SuppressWarnings("all")
public interface com_melrorel_entities_realm_ArticleRealmModelRealmProxyInterface {

    public String realmGet$author_avatar();
    public int realmGet$author_id();
    public String realmGet$author_name();
    public long realmGet$date();
    public String realmGet$description();
    public String realmGet$getSearchableString();
    public int realmGet$id();
    public String realmGet$name();
    public int realmGet$rating();
    public String realmGet$url();
    public void realmSet$author_avatar(String value);
    public void realmSet$author_id(int value);
    public void realmSet$author_name(String value);
    public void realmSet$date(long value);
    public void realmSet$description(String value);
    public void realmSet$getSearchableString(String value);
    public void realmSet$id(int value);
    public void realmSet$name(String value);
    public void realmSet$rating(int value);
    public void realmSet$url(String value);
}

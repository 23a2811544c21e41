/*
 * Declares one realmGet$ and one realmSet$ for each stored field of the ActivitiesRealmModel
 * record, getters first and setters after.
 */
package io.realm;

public interface com_melrorel_entities_realm_ActivitiesRealmModelRealmProxyInterface {
    public String realmGet$author();
    public String realmGet$comment();
    public int realmGet$id();
    public int realmGet$rating();
    /**
     * submit_date and user_id are longs while id and rating are ints, so narrowing a long into
     * either int needs an explicit cast.
     */
    public long realmGet$submit_date();
    public String realmGet$type();
    public long realmGet$user_id();
    public void realmSet$author(String value);
    public void realmSet$comment(String value);
    public void realmSet$id(int value);
    public void realmSet$rating(int value);
    public void realmSet$submit_date(long value);
    public void realmSet$type(String value);
    public void realmSet$user_id(long value);
}

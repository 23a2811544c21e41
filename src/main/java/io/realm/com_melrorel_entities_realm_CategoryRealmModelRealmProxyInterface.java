/*
 * Declares the getter and setter pairs Realm uses to reach each stored field of a category record:
 * ids and counters, texts, flags and three lists of RealmIntObject elements. A model class
 * implements these accessors, and Realm's proxy overrides them so that reads and writes go to the
 * stored row. On a managed object, every setter call must run inside a write transaction.
 */
package io.realm;

import com.melrorel.entities.realm.RealmIntObject;

@SuppressWarnings("all")
public interface com_melrorel_entities_realm_CategoryRealmModelRealmProxyInterface {

    /**
     * Int fields cannot hold null, so an id, counter, order or parent that was never set reads as
     * 0, the same as a stored 0.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<RealmIntObject> realmGet$subcategories();
    public void realmSet$subcategories(RealmList<RealmIntObject> value);
    public int realmGet$dreams_on_list_count();
    public void realmSet$dreams_on_list_count(int value);
    public int realmGet$dreams_checkoff_count();
    public void realmSet$dreams_checkoff_count(int value);
    public int realmGet$to_do_count();
    public void realmSet$to_do_count(int value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public boolean realmGet$is_home_parent();
    public void realmSet$is_home_parent(boolean value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public int realmGet$main_parks_count();
    public void realmSet$main_parks_count(int value);
    public boolean realmGet$checked();
    public void realmSet$checked(boolean value);
    public RealmList<RealmIntObject> realmGet$countries();
    public void realmSet$countries(RealmList<RealmIntObject> value);
    public RealmList<RealmIntObject> realmGet$appRegions();
    public void realmSet$appRegions(RealmList<RealmIntObject> value);
    public String realmGet$companion();
    public void realmSet$companion(String value);
    public String realmGet$idMultiCompanion();
    public void realmSet$idMultiCompanion(String value);
    public int realmGet$parent();
    public void realmSet$parent(int value);
}

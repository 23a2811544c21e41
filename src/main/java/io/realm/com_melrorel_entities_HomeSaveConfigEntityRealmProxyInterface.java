package io.realm;

import com.melrorel.entities.realm.RealmIntObject;

/**
 * Realm reaches each persisted field of the saved home screen configuration through the
 * realmGet$/realmSet$ pair of the same name, so each pair must match a model field in name and
 * type.
 */
@SuppressWarnings("all")
public interface com_melrorel_entities_HomeSaveConfigEntityRealmProxyInterface {

    public long realmGet$data();
    public RealmList<RealmIntObject> realmGet$deals();
    public RealmList<RealmIntObject> realmGet$dreams();
    public int realmGet$id();
    public RealmList<RealmIntObject> realmGet$nearbyapps();
    public RealmList<RealmIntObject> realmGet$news();
    public void realmSet$data(long value);
    public void realmSet$deals(RealmList<RealmIntObject> value);
    public void realmSet$dreams(RealmList<RealmIntObject> value);
    public void realmSet$id(int value);
    public void realmSet$nearbyapps(RealmList<RealmIntObject> value);
    public void realmSet$news(RealmList<RealmIntObject> value);
}

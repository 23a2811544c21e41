/*
 * Holds one saved record: a long value plus four lists of RealmIntObject entries, stored by Realm
 * with an int primary key. Every public getter and setter goes through the realmGet$/realmSet$
 * methods at the end, which read and write the plain fields here. Realm's generated proxy
 * subclasses override those methods, so the same calls reach the database once the object is
 * managed. The add methods create their list on first use and then append one new RealmIntObject
 * per call.
 */
package com.melrorel.entities;

import com.melrorel.entities.realm.RealmIntObject;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_melrorel_entities_HomeSaveConfigEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class HomeSaveConfigEntity extends RealmObject
        implements com_melrorel_entities_HomeSaveConfigEntityRealmProxyInterface {

    /**
     * The long-argument constructor always sets this to 1, so every record built that way has the
     * same primary key.
     */
    @PrimaryKey
    private int id;
    private long data;

    /**
     * On an unmanaged object these lists start null; the add methods create them, but the getters
     * still return null until an add or set has run.
     */
    private RealmList<RealmIntObject> news;
    private RealmList<RealmIntObject> dreams;
    private RealmList<RealmIntObject> deals;
    private RealmList<RealmIntObject> nearbyapps;

    /**
     * Realm needs a public no-argument constructor; the injectObjectContext call runs only when
     * this object is one of Realm's proxy subclasses.
     */
    public HomeSaveConfigEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public HomeSaveConfigEntity(long downloadTime) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(1);
        setData(downloadTime);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public long getData() {
        return realmGet$data();
    }

    public void setData(long data) {
        realmSet$data(data);
    }

    public RealmList<RealmIntObject> getNearbyapps() {
        return realmGet$nearbyapps();
    }

    /**
     * Appends without checking for an existing entry, so calling twice with the same id stores it
     * twice; addNews, addDream and addDeals follow the same pattern for their own lists.
     */
    public void addNearbyApps(int id) {
        if (realmGet$nearbyapps() == null) {
            realmSet$nearbyapps(new RealmList<RealmIntObject>());
        }
        realmGet$nearbyapps().add(new RealmIntObject(id));
    }

    public void setNearbyapps(RealmList<RealmIntObject> nearbyapps) {
        realmSet$nearbyapps(nearbyapps);
    }

    public RealmList<RealmIntObject> getNews() {
        return realmGet$news();
    }

    public void addNews(int id) {
        if (realmGet$news() == null) {
            realmSet$news(new RealmList<RealmIntObject>());
        }
        realmGet$news().add(new RealmIntObject(id));
    }

    public void setNews(RealmList<RealmIntObject> news) {
        realmSet$news(news);
    }

    public RealmList<RealmIntObject> getDreams() {
        return realmGet$dreams();
    }

    public void addDream(int id) {
        if (realmGet$dreams() == null) {
            realmSet$dreams(new RealmList<RealmIntObject>());
        }
        realmGet$dreams().add(new RealmIntObject(id));
    }

    public void setDreams(RealmList<RealmIntObject> dreams) {
        realmSet$dreams(dreams);
    }

    public RealmList<RealmIntObject> getDeals() {
        return realmGet$deals();
    }

    public void addDeals(int id) {
        if (realmGet$deals() == null) {
            realmSet$deals(new RealmList<RealmIntObject>());
        }
        realmGet$deals().add(new RealmIntObject(id));
    }

    public void setDeals(RealmList<RealmIntObject> deals) {
        realmSet$deals(deals);
    }

    /**
     * These accessors must keep these exact names and signatures because the implemented proxy
     * interface declares them and the public methods delegate to them.
     */
    @Override
    public long realmGet$data() {
        return data;
    }

    @Override
    public RealmList realmGet$deals() {
        return deals;
    }

    @Override
    public RealmList realmGet$dreams() {
        return dreams;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public RealmList realmGet$nearbyapps() {
        return nearbyapps;
    }

    @Override
    public RealmList realmGet$news() {
        return news;
    }

    @Override
    public void realmSet$data(long data) {
        this.data = data;
    }

    @Override
    public void realmSet$deals(RealmList deals) {
        this.deals = deals;
    }

    @Override
    public void realmSet$dreams(RealmList dreams) {
        this.dreams = dreams;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$nearbyapps(RealmList nearbyapps) {
        this.nearbyapps = nearbyapps;
    }

    @Override
    public void realmSet$news(RealmList news) {
        this.news = news;
    }
}

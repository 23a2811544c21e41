/*
 * Keeps the display order of several content lists as lists of ids, in a single Realm object with
 * no primary key. getInstance returns the object RealmManager finds, creating and inserting an
 * empty one when none exists. The public setters never touch fields directly. Each hands
 * RealmUpdateManager.updateItem a transaction whose execute calls the matching private Internal
 * method on the object it is given. The set variants rebuild their list from scratch, while
 * addNewsList and addEventList append only ids not yet present. Events use string ids through
 * RealmStrObject; every other list holds RealmIntObject ids.
 */
package com.melrorel.entities.realm;

import android.util.Log;

import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RealmUpdateManager;
import com.melrorel.utils.RealmUpdateTransaction;
import com.melrorel.utils.UpdatableRealmObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class ItemsOrderRealmModel extends RealmObject implements UpdatableRealmObject {
    /**
     * Each list holds only ids in display order, not the referenced items themselves.
     */
    private RealmList<RealmIntObject> mainCategories;
    private RealmList<RealmIntObject> foodList;
    private RealmList<RealmIntObject> videoList;
    private RealmList<RealmIntObject> newsList;
    /**
     * Unlike the other lists, event ids are strings.
     */
    private RealmList<RealmStrObject> eventList;
    private RealmList<RealmIntObject> scavengerHuntList;
    private RealmList<RealmIntObject> articleList;
    private RealmList<RealmIntObject> trailsList;
    private RealmList<RealmIntObject> newestDreams;


    /**
     * Realm needs a public no-argument constructor, and getInstance also uses it to build the
     * initial object, whose lists are all null.
     */
    public ItemsOrderRealmModel() {
    }

    /**
     * When RealmManager returns null, a fresh object is inserted so that later calls find it. If
     * the insert fails, the error is only logged and the unsaved object is still returned.
     */
    public static ItemsOrderRealmModel getInstance() {
        ItemsOrderRealmModel object = RealmManager.getItemOrderObject();
        if (object == null) {
            object = new ItemsOrderRealmModel();
            // no stored instance yet, so persist the new one
            Realm mRealm = null;
            try {
                mRealm = Realm.getDefaultInstance();
                final ItemsOrderRealmModel finalObject = object;
                // insertOrUpdate copies the object into Realm without making finalObject managed,
                // so the object returned on this first call is unmanaged.
                mRealm.executeTransaction(realm -> realm.insertOrUpdate(finalObject));
            } catch (Exception e) {
                Log.e("itemorder", e.toString());
            } finally {
                if (mRealm != null) {
                    mRealm.close();
                }
            }
        }
        return object;
    }

    public RealmList<RealmIntObject> getMainCategories() {
        return mainCategories;
    }

    public RealmList<RealmIntObject> getFoodList() {
        return foodList;
    }

    public RealmList<RealmIntObject> getVideoList() {
        return videoList;
    }

    public RealmList<RealmIntObject> getNewsList() {
        return newsList;
    }

    public RealmList<RealmStrObject> getEventList() {
        return eventList;
    }

    public RealmList<RealmIntObject> getScavengerHuntList() {
        return scavengerHuntList;
    }

    public RealmList<RealmIntObject> getArticleList() {
        return articleList;
    }

    public RealmList<RealmIntObject> getTrailsList() {
        return trailsList;
    }

    public RealmList<RealmIntObject> getNewestDreams() {
        return newestDreams;
    }

    public void setNewestDreams(List<DreamEntity> newestDreams) {
        // The change runs through RealmUpdateManager with this object and its class. The
        // transaction's execute receives the object to modify, and toString names the operation.
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ItemsOrderRealmModel>() {

            @Override
            public void execute(Realm mRealm, ItemsOrderRealmModel object) {
                object.setNewestListInternal(newestDreams);
            }

            public String toString() {
                return "ItemsOrderRealmModel - setting newest list";
            }
        });
    }

    /**
     * Replaces the stored scavenger hunt ids with the ids of the given trails.
     */
    public void setScavengerHuntList(List<TrailRealmModel> scavengerHuntList) {

        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ItemsOrderRealmModel>() {

            @Override
            public void execute(Realm mRealm, ItemsOrderRealmModel model) {
                model.setScavengerHuntListInternal(scavengerHuntList);
            }

            public String toString() {
                return "ItemsOrderRealmModel - setting scavenger hunt list";
            }
        });
    }

    public void setTrailsList(List<TrailRealmModel> trailsList) {

        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ItemsOrderRealmModel>() {

            @Override
            public void execute(Realm mRealm, ItemsOrderRealmModel object) {
                object.setTrailsListInternal(trailsList);
            }

            public String toString() {
                return "ItemsOrderRealmModel - setting trails list";
            }
        });
    }

    /**
     * Replaces the video order with the ids of the given videos, in list order.
     */
    public void setVideoList(List<VideoRealmModel> videoList) {

        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ItemsOrderRealmModel>() {

            @Override
            public void execute(Realm mRealm, ItemsOrderRealmModel object) {
                object.setVideoListInternal(videoList);
            }

            public String toString() {
                return "ItemsOrderRealmModel - setting video list";
            }
        });
    }

    /**
     * This method adds rather than replaces: ids already in the news list are kept and only new
     * ones are appended (see addNewsListInternal).
     */
    public void addNewsList(List<NewsRealmModel> newsList) {

        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ItemsOrderRealmModel>() {

            @Override
            public void execute(Realm mRealm, ItemsOrderRealmModel object) {
                object.addNewsListInternal(newsList);
            }

            public String toString() {
                return "ItemsOrderRealmModel - adding news to list";
            }
        });
    }

    /**
     * Appends event ids with the same no-duplicates rule as news.
     */
    public void addEventList(List<EventRealmModel> eventList) {

        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ItemsOrderRealmModel>() {

            @Override
            public void execute(Realm mRealm, ItemsOrderRealmModel object) {
                object.addEventListInternal(eventList);
            }

            public String toString() {
                return "ItemsOrderRealmModel - adding events to list";
            }
        });
    }

    public void setArticleList(List<ArticleRealmModel> articleList) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ItemsOrderRealmModel>() {

            @Override
            public void execute(Realm mRealm, ItemsOrderRealmModel object) {
                object.setArticlesInternal(articleList);
            }

            public String toString() {
                return "ItemsOrderRealmModel - setting articles list";
            }
        });
    }

    /**
     * Replaces the food order with the ids of the given dream entities.
     */
    public void setFoodList(List<DreamEntity> foodList) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ItemsOrderRealmModel>() {

            @Override
            public void execute(Realm mRealm, ItemsOrderRealmModel model) {
                model.setFoodListInternal(foodList);
            }

            public String toString() {
                return "ItemsOrderRealmModel - setting food list";
            }
        });
    }

    /**
     * Replaces the main category order with the ids of the given categories.
     */
    public void setMainCategories(List<CategoryRealmModel> categoryList) {

        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ItemsOrderRealmModel>() {

            @Override
            public void execute(Realm mRealm, ItemsOrderRealmModel model) {
                model.setMainCategoriesInternal(categoryList);
            }

            public String toString() {
                return "ItemsOrderRealmModel - setting main categories list";
            }
        });
    }

    /**
     * The list is replaced by a new one before filling, so a null argument leaves an empty list,
     * not null. For example, trails with ids 4 and 9 give [4, 9] whatever the list held before.
     */
    private void setScavengerHuntListInternal(List<TrailRealmModel> scavengerHuntList) {
        this.scavengerHuntList = new RealmList<>();
        if (scavengerHuntList != null) {
            for (TrailRealmModel trail : scavengerHuntList) {
                getScavengerHuntList().add(new RealmIntObject(trail.getId()));
            }
        }
    }

    private void setTrailsListInternal(List<TrailRealmModel> trailsList) {
        this.trailsList = new RealmList<>();
        if (trailsList != null) {
            for (TrailRealmModel trail : trailsList) {
                getTrailsList().add(new RealmIntObject(trail.getId()));
            }
        }
    }

    private void setVideoListInternal(List<VideoRealmModel> videoList) {
        this.videoList = new RealmList<>();
        if (videoList != null) {
            for (VideoRealmModel video : videoList) {
                getVideoList().add(new RealmIntObject(video.getId()));
            }
        }
    }

    private void addNewsListInternal(List<NewsRealmModel> newsList) {
        // The list is created only when absent, so news ids from earlier calls survive.
        if (getNewsList() == null) {
            this.newsList = new RealmList<>();
        }
        if (newsList != null) {
            for (NewsRealmModel news : newsList) {
                // The duplicate check relies on contains, which uses RealmIntObject's equals. If
                // that compares ids, an existing [1, 2] plus news 2 and 3 yields [1, 2, 3].
                if (!getNewsList().contains(new RealmIntObject(news.getId()))) {
                    getNewsList().add(new RealmIntObject(news.getId()));
                }
            }
        }
    }

    private void addEventListInternal(List<EventRealmModel> eventList) {
        if (getEventList() == null) {
            this.eventList = new RealmList<>();
        }
        if (eventList != null) {
            for (EventRealmModel event : eventList) {
                // Same append-without-duplicates rule as news, applied to string ids through
                // RealmStrObject's equals.
                if (!getEventList().contains(new RealmStrObject(event.getId()))) {
                    getEventList().add(new RealmStrObject(event.getId()));
                }
            }
        }
    }

    /**
     * Rebuilds the article list from scratch, so order follows the given list and a null argument
     * leaves it empty.
     */
    private void setArticlesInternal(List<ArticleRealmModel> articleList) {
        this.articleList = new RealmList<>();
        if (articleList != null) {
            for (ArticleRealmModel news : articleList) {
                getArticleList().add(new RealmIntObject(news.getId()));
            }
        }
    }

    /**
     * The newest list is rebuilt from scratch, keeping the order of the given dream entities.
     */
    private void setNewestListInternal(List<DreamEntity> dreamEntities) {
        this.newestDreams = new RealmList<>();
        if (dreamEntities != null) {
            for (DreamEntity dreamEntity : dreamEntities) {

                getNewestDreams().add(new RealmIntObject(dreamEntity.getId()));
            }
        }
    }

    private void setFoodListInternal(List<DreamEntity> foodList) {
        this.foodList = new RealmList<>();
        if (foodList != null) {
            for (DreamEntity food : foodList) {
                getFoodList().add(new RealmIntObject(food.getId()));
            }
        }
    }

    private void setMainCategoriesInternal(List<CategoryRealmModel> categoryList) {
        this.mainCategories = new RealmList<>();
        if (categoryList != null) {
            for (CategoryRealmModel category : categoryList) {
                getMainCategories().add(new RealmIntObject(category.getId()));
            }
        }
    }

    /**
     * The model declares no primary key field, so both key accessors return null.
     */
    @Override
    public String getPrimaryKeyName() {
        return null;
    }

    @Override
    public Object getPrimaryKeyValue() {
        return null;
    }
}

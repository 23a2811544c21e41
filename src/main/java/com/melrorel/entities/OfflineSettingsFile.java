package com.melrorel.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

/**
 * Settings rows written by the offline download.
 */
public class OfflineSettingsFile {

    /**
     * The ids of all dreams of a companion's offline bundle, and which of them are food and
     * lodging places. The caller stores it with the dreams.
     */
    public static class AllDreamsSettings extends RealmObject {

        @PrimaryKey
        private String companion;
        private RealmList<Integer> allDreamIds;
        private RealmList<Integer> foodDreamIds;
        private RealmList<Integer> lodgingDreamIds;

        public AllDreamsSettings() {
        }

        public AllDreamsSettings(String companion, List<Integer> allDreamIds, List<Integer> foodDreamIds,
                                 List<Integer> lodgingDreamIds) {
            this.companion = companion;
            this.allDreamIds = toRealmList(allDreamIds);
            this.foodDreamIds = toRealmList(foodDreamIds);
            this.lodgingDreamIds = toRealmList(lodgingDreamIds);
        }

        private static RealmList<Integer> toRealmList(List<Integer> ids) {
            if (ids == null) return null;
            RealmList<Integer> list = new RealmList<>();
            list.addAll(ids);
            return list;
        }
    }
}

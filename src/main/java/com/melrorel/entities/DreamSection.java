/*
 * Keeps, as a Realm object, which sections a dream page of one dream type shows. The constructor
 * builds one DreamSectionSetting for each entry of the sections array, in array order.
 */
package com.melrorel.entities;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sections a dream page of one dream type shows, in order ({id: dream type, sections:
 * [{type, order}]}).
 */
public class DreamSection extends RealmObject {

    private int id;
    private RealmList<DreamSectionSetting> sectionSettings;

    public DreamSection() {
    }

    public DreamSection(JSONObject object) {
        // For a null object, id stays 0 and sectionSettings stays null; an object without a
        // sections array instead gets an empty list.
        if (object == null) return;
        id = object.optInt("id");
        sectionSettings = new RealmList<>();
        JSONArray sections = object.optJSONArray("sections");
        if (sections != null) {
            for (int i = 0; i < sections.length(); i++) {
                // Every array position yields a setting, so list indexes match the positions in
                // the JSON array.
                sectionSettings.add(new DreamSectionSetting(sections.optJSONObject(i)));
            }
        }
    }

    public int getId() {
        return id;
    }

    public RealmList<DreamSectionSetting> getSectionSettings() {
        return sectionSettings;
    }
}

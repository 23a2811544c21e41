package com.melrorel.entities.realm.colors;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Colours (hex, without '#') of a companion's dream pages: section bars, attribute items and beans (tag chips).
 * Rows are created by Realm from the branding JSON, whose keys match the field names; the
 * companion code is the key.
 */
public class DreamColors extends RealmObject {

    @PrimaryKey
    private String companion;
    private String section_bar_bg_color_hex;
    private String section_bar_text_color_hex;
    private String attribute_items_color_hex;
    private String beans_color_hex;
    private String beans_text_color_hex;

    public DreamColors() {
    }

    public String getSection_bar_bg_color_hex() {
        return section_bar_bg_color_hex;
    }

    public String getSection_bar_text_color_hex() {
        return section_bar_text_color_hex;
    }

    public String getAttribute_items_color_hex() {
        return attribute_items_color_hex;
    }

    public String getBeans_color_hex() {
        return beans_color_hex;
    }

    public String getBeans_text_color_hex() {
        return beans_text_color_hex;
    }
}

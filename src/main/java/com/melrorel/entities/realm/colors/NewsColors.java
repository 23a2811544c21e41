package com.melrorel.entities.realm.colors;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Colours (hex, without '#') of a companion's news pages: the section bar and its text.
 * Rows are created by Realm from the branding JSON, whose keys match the field names; the
 * companion code is the key.
 */
public class NewsColors extends RealmObject {

    @PrimaryKey
    private String companion;
    private String section_bar_bg_color_hex;
    private String section_bar_text_color_hex;

    public NewsColors() {
    }

    public String getSection_bar_bg_color_hex() {
        return section_bar_bg_color_hex;
    }

    public String getSection_bar_text_color_hex() {
        return section_bar_text_color_hex;
    }
}

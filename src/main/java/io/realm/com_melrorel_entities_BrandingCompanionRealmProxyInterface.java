/*
 * Declares the pairs of methods through which Realm reads and writes a branding record, one
 * realmGet$ and one realmSet$ per field, each named after its field. Most fields are strings.
 * use_white_background is the only boolean, and eventColors, newsColors and dreamColors are links
 * to separate color objects rather than values.
 */
package io.realm;

import com.melrorel.entities.realm.colors.DreamColors;
import com.melrorel.entities.realm.colors.EventColors;
import com.melrorel.entities.realm.colors.NewsColors;

public interface com_melrorel_entities_BrandingCompanionRealmProxyInterface {
    public String realmGet$companion();
    public void realmSet$companion(String value);
    public String realmGet$logo_color();
    public void realmSet$logo_color(String value);
    public String realmGet$logo_white();
    public void realmSet$logo_white(String value);
    public String realmGet$navbar_beam();
    public void realmSet$navbar_beam(String value);
    public String realmGet$navbar_logo();
    public void realmSet$navbar_logo(String value);
    public String realmGet$loading_glow();
    public void realmSet$loading_glow(String value);
    public String realmGet$mobile_bg_color();
    public void realmSet$mobile_bg_color(String value);
    public String realmGet$mobile_bg_blurred();
    public void realmSet$mobile_bg_blurred(String value);
    public String realmGet$mobile_bg_light();
    public void realmSet$mobile_bg_light(String value);
    public String realmGet$tablet_bg_color();
    public void realmSet$tablet_bg_color(String value);
    public String realmGet$tablet_bg_blurred();
    public void realmSet$tablet_bg_blurred(String value);
    public String realmGet$tablet_bg_light();
    public void realmSet$tablet_bg_light(String value);
    public String realmGet$contrast_color();
    public void realmSet$contrast_color(String value);
    public String realmGet$main_color();
    public void realmSet$main_color(String value);
    /**
     * The *_hex fields are plain strings like the other color fields. Nothing in this interface
     * checks their format.
     */
    public String realmGet$beans_color_hex();
    public void realmSet$beans_color_hex(String value);
    public String realmGet$beans_text_color_hex();
    public void realmSet$beans_text_color_hex(String value);
    public String realmGet$section_bar_bg_color_hex();
    public void realmSet$section_bar_bg_color_hex(String value);
    public String realmGet$section_bar_text_color_hex();
    public void realmSet$section_bar_text_color_hex(String value);
    /**
     * As a primitive boolean, this is the only field here that can't be null, so callers need no
     * null check on it.
     */
    public boolean realmGet$use_white_background();
    public void realmSet$use_white_background(boolean value);
    public String realmGet$white_background_text_color_hex();
    public void realmSet$white_background_text_color_hex(String value);
    public String realmGet$attribute_items_color_hex();
    public void realmSet$attribute_items_color_hex(String value);
    public String realmGet$no_image_150();
    public void realmSet$no_image_150(String value);
    public String realmGet$no_image_100();
    public void realmSet$no_image_100(String value);
    public String realmGet$no_image_50();
    public void realmSet$no_image_50(String value);
    /**
     * The three color accessors return linked Realm objects rather than strings. The getter
     * returns whichever object is linked, and the setter changes which object is linked.
     */
    public EventColors realmGet$eventColors();
    public void realmSet$eventColors(EventColors value);
    public NewsColors realmGet$newsColors();
    public void realmSet$newsColors(NewsColors value);
    public DreamColors realmGet$dreamColors();
    public void realmSet$dreamColors(DreamColors value);
}

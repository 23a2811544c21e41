/*
 * Stores one companion's branding: colour hex strings, a white-background flag and image URLs read
 * from a JSON payload, all saved in the default Realm under the companion id. The JSON constructor
 * parses the top-level fields first. Then, in one transaction, it writes the nested dream, news
 * and event colour sets, each stamped with the same companion id, and finally this object. Colour
 * getters look first in the matching colour set (found by companion id and cached on the first
 * hit), then in this object's own field, and for some in the main colour. Image getters turn each
 * stored URL into bytes or a file path through RealmManager, and getStaffToDownload lists every
 * non-empty image URL.
 */
package com.melrorel.entities;

import android.util.Log;

import com.melrorel.entities.realm.colors.DreamColors;
import com.melrorel.entities.realm.colors.EventColors;
import com.melrorel.entities.realm.colors.NewsColors;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Realm model keyed by companion id; the three colour-set fields also act as an in-memory cache
 * that the getters fill on first use.
 */
public class BrandingCompanion extends RealmObject {
    /**
     * Primary key. copyToRealmOrUpdate in the constructor replaces any stored row with the same
     * id, and the colour-set queries match on this value.
     */
    @PrimaryKey
    private String companion;

    //colors
    private String beans_text_color_hex;
    /**
     * The fields from beans_color_hex down to attribute_items_color_hex are fallbacks: the getters
     * return them only when the matching colour set has no non-empty value.
     */
    private String beans_color_hex;
    private String section_bar_bg_color_hex;
    private String section_bar_text_color_hex;
    private String attribute_items_color_hex;

    /**
     * Read with a default of false, so a missing or non-boolean key yields false.
     */
    private boolean use_white_background;
    private String white_background_text_color_hex;

    /**
     * main_color and contrast_color come from the main_color_hex and contrast_color_hex keys;
     * main_color is also the last fallback for several colour getters.
     */
    private String main_color;
    private String contrast_color;
    /**
     * The image fields hold URLs, not bytes. Each is the "medium" entry of a nested JSON object,
     * except navbar_beam, which takes "large". The byte and path getters resolve these URLs
     * through RealmManager.
     */
    private String navbar_beam;
    private String no_image_50;
    private String no_image_100;
    private String no_image_150;
    private String navbar_logo;
    private String logo_white;
    private String logo_color;
    private String loading_glow;
    private String mobile_bg_light;
    private String mobile_bg_color;
    private String mobile_bg_blurred;
    private String tablet_bg_light;
    private String tablet_bg_color;
    private String tablet_bg_blurred;

    /**
     * Filled lazily by getNewsColors, getDreamColors and getEventColors from rows written in the
     * constructor. The constructor never sets them, so the row saved by copyToRealmOrUpdate holds
     * these links as null.
     */
    private NewsColors newsColors;
    private DreamColors dreamColors;
    private EventColors eventColors;
    public BrandingCompanion() {
    }

    /**
     * Parses the payload and persists it at once; the caller gets back an unmanaged object while a
     * copy is written to the default Realm. A malformed part is skipped field by field, so one bad
     * field never fails the whole construction.
     */
    public BrandingCompanion(JSONObject rawBrandingCompanion, String companionId) {
        this.companion = companionId;
        try {
            // This also adds the id to the caller's own JSON object, so the passed-in payload is
            // changed. A failing put is swallowed.
            rawBrandingCompanion.put("companion", companion);
        } catch (Exception e) {
        }
        // optString returns an empty string for a missing key, so absent colours become "" rather
        // than null; the getters treat "" the same as null.
        this.beans_text_color_hex = rawBrandingCompanion.optString("beans_text_color_hex");
        this.beans_color_hex = rawBrandingCompanion.optString("beans_color_hex");
        this.section_bar_bg_color_hex = rawBrandingCompanion.optString("section_bar_bg_color_hex");
        this.section_bar_text_color_hex = rawBrandingCompanion.optString("section_bar_text_color_hex");
        this.attribute_items_color_hex = rawBrandingCompanion.optString("attribute_items_color_hex");

        this.use_white_background = rawBrandingCompanion.optBoolean("use_white_background", false);
        this.white_background_text_color_hex = rawBrandingCompanion.optString("white_background_text_color_hex");

        // isNull is true both for a missing key and for an explicit JSON null, and either case
        // leaves the field null. getJSONObject throws when the value is not an object, and the
        // empty catch then leaves the field null as well.
        if (!rawBrandingCompanion.isNull("no_image_50")) {
            try {
                this.no_image_50 = rawBrandingCompanion.getJSONObject("no_image_50").optString("medium");
            } catch (Exception e) {
            }
        }
        if (!rawBrandingCompanion.isNull("no_image_100")) {
            try {
                this.no_image_100 = rawBrandingCompanion.getJSONObject("no_image_100").optString("medium");
            } catch (Exception e) {
            }
        }
        if (!rawBrandingCompanion.isNull("no_image_150")) {
            try {
                this.no_image_150 = rawBrandingCompanion.getJSONObject("no_image_150").optString("medium");
            } catch (Exception e) {
            }
        }
        if (!rawBrandingCompanion.isNull("navbar_beam")) {
            try {
                // Unlike the other images, the beam takes the "large" variant.
                this.navbar_beam = rawBrandingCompanion.getJSONObject("navbar_beam").optString("large");
            } catch (Exception e) {
            }
        }
        if (!rawBrandingCompanion.isNull("navbar_logo")) {
            try {
                this.navbar_logo = rawBrandingCompanion.getJSONObject("navbar_logo").optString("medium");
            } catch (Exception e) {
            }
        }
        if (!rawBrandingCompanion.isNull("loading_glow")) {
            try {
                this.loading_glow = rawBrandingCompanion.getJSONObject("loading_glow").optString("medium");
            } catch (Exception e) {
            }
        }
        if (!rawBrandingCompanion.isNull("logo_white")) {
            try {
                this.logo_white = rawBrandingCompanion.getJSONObject("logo_white").optString("medium");
            } catch (Exception e) {
            }
        }
        if (!rawBrandingCompanion.isNull("logo_color")) {
            try {
                this.logo_color = rawBrandingCompanion.getJSONObject("logo_color").optString("medium");
            } catch (Exception e) {
            }

        }
        // The isNull guard keeps a missing or null key out of the field, so contrast_color stays
        // null instead of becoming "".
        if (!rawBrandingCompanion.isNull("contrast_color_hex")) {
            this.contrast_color = rawBrandingCompanion.optString("contrast_color_hex");
        }
        // Stored exactly as received, including any leading "#"; only getMain_color strips it.
        if (!rawBrandingCompanion.isNull("main_color_hex")) {
            this.main_color = rawBrandingCompanion.optString("main_color_hex");
        }
        if (!rawBrandingCompanion.isNull("mobile_background")) {
            try {
                // All three variants share one try block. If "light" is present but "blurred" is
                // not, mobile_bg_light is kept while blurred and colored stay null, and the
                // exception is only logged under the tag mobi_bg.
                JSONObject mobile_background = rawBrandingCompanion.getJSONObject("mobile_background");
                this.mobile_bg_light = mobile_background.getJSONObject("light").optString("medium");
                this.mobile_bg_blurred = mobile_background.getJSONObject("blurred").optString("medium");
                this.mobile_bg_color = mobile_background.getJSONObject("colored").optString("medium");

            } catch (Exception e) {
                Log.e("mobi_bg", e.toString());
            }
        }
        if (!rawBrandingCompanion.isNull("tablet_background")) {
            try {
                // Same nested layout as the mobile block. A missing sub-object throws into the
                // logging catch, and the assignments after it are left null.
                JSONObject mobile_background = rawBrandingCompanion.getJSONObject("tablet_background");
                if (!mobile_background.getJSONObject("light").isNull("medium"))
                    this.tablet_bg_light = mobile_background.getJSONObject("light").optString("medium");
                if (!mobile_background.getJSONObject("light").isNull("medium"))
                    this.tablet_bg_blurred = mobile_background.getJSONObject("blurred").optString("medium");

                if (!mobile_background.getJSONObject("light").isNull("medium"))
                    this.tablet_bg_color = mobile_background.getJSONObject("colored").optString("medium");

            } catch (Exception e) {
                Log.e("tab_bg", e.toString());
            }
        }
        // Declared outside the try so the finally block can close it. It stays null when
        // getDefaultInstance throws, hence the null check before close.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // executeTransaction commits when the lambda returns, and cancels and rethrows if the
            // lambda throws. The outer catch only logs, so a failed save writes nothing from this
            // call.
            realm.executeTransaction(realm1 -> {
                try {
                    // Stamping the id into each colour set before writing it is what lets
                    // getDreamColors and its siblings find the set again with equalTo("companion",
                    // companion). The put and the write sit in separate try blocks, so a missing
                    // "dream_colors" object skips only this set.
                    rawBrandingCompanion.getJSONObject("dream_colors").put("companion", companion);
                } catch (Exception e) {
                }
                try {
                    realm1.createOrUpdateObjectFromJson(DreamColors.class, rawBrandingCompanion.getJSONObject("dream_colors"));
                } catch (Exception e) {
                }
                try {
                    // Same stamp-then-write pair for the news set; a failure here does not stop
                    // the event set or the final write.
                    rawBrandingCompanion.getJSONObject("news_colors").put("companion", companion);
                } catch (Exception e) {
                }
                try {
                    realm1.createOrUpdateObjectFromJson(NewsColors.class, rawBrandingCompanion.getJSONObject("news_colors"));
                } catch (Exception e) {
                }
                try {
                    rawBrandingCompanion.getJSONObject("event_colors").put("companion", companion);
                } catch (Exception e) {
                }
                try {
                    realm1.createOrUpdateObjectFromJson(EventColors.class, rawBrandingCompanion.getJSONObject("event_colors"));
                } catch (Exception e) {
                }
                // Written last, in the same transaction as the colour sets, and it replaces any
                // existing row with this id. The write copies this object, so later setter calls
                // on this instance are not persisted by this call.
                realm1.copyToRealmOrUpdate(this);

            });
        } catch (Exception ex) {
            Log.e("BrandingCompanionExc", ex.toString());
        } finally {
            // Closed on every path, including after a logged failure, so the instance opened above
            // is never left open.
            if (realm != null)
                realm.close();
        }
    }

    /**
     * Collects image URLs in a fixed order: the three no-image sizes, navbar beam and logo,
     * loading glow, the two logos, then the mobile and tablet backgrounds. Null or empty entries
     * are skipped and duplicates are kept. For example, with only navbar_logo and logo_white set,
     * the result is [navbar_logo, logo_white]. Colour fields are never included, and the method
     * always returns a list, possibly empty.
     */
    public ArrayList<String> getStaffToDownload() {
        ArrayList<String> stringsUrlToDownload = new ArrayList<>();
        if (no_image_50 != null && no_image_50.length() > 0)
            stringsUrlToDownload.add(no_image_50);
        if (no_image_100 != null && no_image_100.length() > 0)
            stringsUrlToDownload.add(no_image_100);
        if (no_image_150 != null && no_image_150.length() > 0)
            stringsUrlToDownload.add(no_image_150);
        if (navbar_beam != null && navbar_beam.length() > 0)
            stringsUrlToDownload.add(navbar_beam);
        if (navbar_logo != null && navbar_logo.length() > 0)
            stringsUrlToDownload.add(navbar_logo);
        if (loading_glow != null && loading_glow.length() > 0)
            stringsUrlToDownload.add(loading_glow);
        if (logo_white != null && logo_white.length() > 0)
            stringsUrlToDownload.add(logo_white);
        if (logo_color != null && logo_color.length() > 0)
            stringsUrlToDownload.add(logo_color);
        if (mobile_bg_light != null && mobile_bg_light.length() > 0)
            stringsUrlToDownload.add(mobile_bg_light);
        if (mobile_bg_color != null && mobile_bg_color.length() > 0)
            stringsUrlToDownload.add(mobile_bg_color);
        if (mobile_bg_blurred != null && mobile_bg_blurred.length() > 0)
            stringsUrlToDownload.add(mobile_bg_blurred);
        if (tablet_bg_light != null && tablet_bg_light.length() > 0)
            stringsUrlToDownload.add(tablet_bg_light);
        if (tablet_bg_color != null && tablet_bg_color.length() > 0)
            stringsUrlToDownload.add(tablet_bg_color);
        if (tablet_bg_blurred != null && tablet_bg_blurred.length() > 0)
            stringsUrlToDownload.add(tablet_bg_blurred);
        return stringsUrlToDownload;
    }

    /**
     * Cached after the first successful lookup. When no row matches, the field stays null and
     * every later call queries Realm again.
     */
    public DreamColors getDreamColors() {
        if (dreamColors != null)
            return dreamColors;
        Realm realm = Realm.getDefaultInstance();
        try {
            // copyFromRealm detaches the result; this is needed because the Realm instance is
            // closed in finally before the value is returned.
            DreamColors found = realm.where(DreamColors.class).equalTo("companion", companion).findFirst();
            if (found != null)
                dreamColors = realm.copyFromRealm(found);
            Log.e("getDreamColors", dreamColors + " " + companion);
        } catch (Exception e) {
            Log.e("getDreamColorsexc", e.toString());
        } finally {
            realm.close();
        }
        return dreamColors;
    }

    /**
     * Same lookup-and-cache pattern as getDreamColors, over the news colour rows.
     */
    public NewsColors getNewsColors() {
        if (newsColors != null)
            return newsColors;
        Realm realm = Realm.getDefaultInstance();
        try {
            NewsColors found = realm.where(NewsColors.class).equalTo("companion", companion).findFirst();
            if (found != null)
                newsColors = realm.copyFromRealm(found);
        } catch (Exception e) {
            Log.e("getNewsColorsExc", e.toString());
        } finally {
            realm.close();
        }
        return newsColors;
    }

    /**
     * Same lookup-and-cache pattern, over the event colour rows.
     */
    public EventColors getEventColors() {
        if (eventColors != null)
            return eventColors;
        Realm realm = Realm.getDefaultInstance();
        try {
            EventColors found = realm.where(EventColors.class).equalTo("companion", companion).findFirst();
            if (found != null)
                eventColors = realm.copyFromRealm(found);
        } catch (Exception e) {
            Log.e("getEventColorsExc", e.toString());
        } finally {
            realm.close();
        }
        return eventColors;
    }

    /**
     * Looks first in the dream colour set, then in this object's own field, and treats an empty
     * string as unset. Unlike getBeans_color_hex there is no main_color fallback, so the method
     * returns null when both are empty. Each getDreamColors call queries Realm again while no
     * dream set has been found.
     */
    public String getBeans_text_color_hex() {

        if (getDreamColors() != null && getDreamColors().getBeans_text_color_hex() != null && getDreamColors().getBeans_text_color_hex().length() > 0)
            return getDreamColors().getBeans_text_color_hex();
        if (beans_text_color_hex != null && beans_text_color_hex.length() > 0)
            return beans_text_color_hex;
        return null;
    }

    public String getWhite_background_text_color_hex() {
        return white_background_text_color_hex;
    }

    public void setWhite_background_text_color_hex(String white_background_text_color_hex) {
        this.white_background_text_color_hex = white_background_text_color_hex;
    }

    public void setBeans_text_color_hex(String beans_text_color_hex) {
        this.beans_text_color_hex = beans_text_color_hex;
    }

    /**
     * Three-step fallback: the dream set value, then the own field, then main_color. Example: the
     * dream set has "", beans_color_hex is "" from a missing key, and main_color is "#0A0B0C"; the
     * method returns "#0A0B0C" as stored, with the "#" unless getMain_color has already stripped
     * it.
     */
    public String getBeans_color_hex() {

        if (getDreamColors() != null && getDreamColors().getBeans_color_hex() != null && getDreamColors().getBeans_color_hex().length() > 0)
            return getDreamColors().getBeans_color_hex();
        if (beans_color_hex != null && beans_color_hex.length() > 0)
            return beans_color_hex;
        if (this.main_color != null && this.main_color.length() > 0)
            return this.main_color;
        return null;
    }

    public void setBeans_color_hex(String beans_color_hex) {
        this.beans_color_hex = beans_color_hex;
    }


    /**
     * recordType picks the colour set: 1 is dream, 2 is news and 3 is event. Any other value,
     * including 0, skips the switch and returns null. Within each case the order is the set's
     * value, then the own field, then main_color.
     */
    public String getSection_bar_bg_color_hex(int recordType) {
        //0 - undefined
        //1 - DreamRecord
        //2 - NewsData
        //3 - EventData

        switch (recordType) {
            case 1:
                if (getDreamColors() != null && getDreamColors().getSection_bar_bg_color_hex() != null && getDreamColors().getSection_bar_bg_color_hex().length() > 0)
                    return getDreamColors().getSection_bar_bg_color_hex();
                if (section_bar_bg_color_hex != null && section_bar_bg_color_hex.length() > 0)
                    return section_bar_bg_color_hex;
                if (this.main_color != null && this.main_color.length() > 0)
                    return this.main_color;
                // Reached only when all three candidates are null or empty; control then falls to
                // the final return null.
                break;
            case 2:
                if (getNewsColors() != null && getNewsColors().getSection_bar_bg_color_hex() != null && getNewsColors().getSection_bar_bg_color_hex().length() > 0)
                    return getNewsColors().getSection_bar_bg_color_hex();
                if (section_bar_bg_color_hex != null && section_bar_bg_color_hex.length() > 0)
                    return section_bar_bg_color_hex;
                if (this.main_color != null && this.main_color.length() > 0)
                    return this.main_color;
                break;
            case 3:
                if (getEventColors() != null && getEventColors().getSection_bar_bg_color_hex() != null && getEventColors().getSection_bar_bg_color_hex().length() > 0)
                    return getEventColors().getSection_bar_bg_color_hex();
                if (section_bar_bg_color_hex != null && section_bar_bg_color_hex.length() > 0)
                    return section_bar_bg_color_hex;
                if (this.main_color != null && this.main_color.length() > 0)
                    return this.main_color;
                break;
        }
        return null;
    }

    public void setSection_bar_bg_color_hex(String section_bar_bg_color_hex) {
        this.section_bar_bg_color_hex = section_bar_bg_color_hex;
    }

    /**
     * Picks the set by recordType as getSection_bar_bg_color_hex does, but has no main_color
     * fallback, so each case returns null once both the set value and the own field are empty.
     */
    public String getSection_bar_text_color_hex(int recordType) {
        //0 - undefined
        //1 - DreamRecord
        //2 - NewsData
        //3 - EventData

        switch (recordType) {
            case 1:
                if (getDreamColors() != null && getDreamColors().getSection_bar_text_color_hex() != null && getDreamColors().getSection_bar_text_color_hex().length() > 0)
                    return getDreamColors().getSection_bar_text_color_hex();
                if (section_bar_text_color_hex != null && section_bar_text_color_hex.length() > 0)
                    return section_bar_text_color_hex;

                return null;
            case 2:
                if (getNewsColors() != null && getNewsColors().getSection_bar_text_color_hex() != null && getNewsColors().getSection_bar_text_color_hex().length() > 0)
                    return getNewsColors().getSection_bar_text_color_hex();
                if (section_bar_text_color_hex != null && section_bar_text_color_hex.length() > 0)
                    return section_bar_text_color_hex;
                return null;
            case 3:
                if (getEventColors() != null && getEventColors().getSection_bar_text_color_hex() != null && getEventColors().getSection_bar_text_color_hex().length() > 0)
                    return getEventColors().getSection_bar_text_color_hex();
                if (section_bar_text_color_hex != null && section_bar_text_color_hex.length() > 0)
                    return section_bar_text_color_hex;
                return null;
        }
        return null;
    }

    public void setSection_bar_text_color_hex(String section_bar_text_color_hex) {
        this.section_bar_text_color_hex = section_bar_text_color_hex;
    }

    /**
     * Always uses the dream set, with no record-type choice, then the own field, then main_color.
     */
    public String getAttribute_items_color_hex() {

        if (getDreamColors() != null && getDreamColors().getAttribute_items_color_hex() != null && getDreamColors().getAttribute_items_color_hex().length() > 0)
            return getDreamColors().getAttribute_items_color_hex();

        if (attribute_items_color_hex != null && attribute_items_color_hex.length() > 0)
            return attribute_items_color_hex;
        if (this.main_color != null && this.main_color.length() > 0)
            return this.main_color;
        return null;
    }

    public void setAttribute_items_color_hex(String attribute_items_color_hex) {
        this.attribute_items_color_hex = attribute_items_color_hex;
    }

    public String getCompanion() {
        return companion;
    }

    public String getContrast_color() {
        return contrast_color;
    }

    /**
     * When the value contains "#", the first character is dropped and the result is written back
     * to the field. For example, "#FF8800" becomes "FF8800", and later calls see it without the
     * "#". Getters that read main_color directly return whatever the field holds at that moment.
     */
    public String getMain_color() {
        if (main_color != null && main_color.contains("#")) {
            main_color = main_color.substring(1);
        }
        return main_color;
    }

    /**
     * Looks up the stored URL through RealmManager and returns the bytes of the ImageByte record
     * it finds, or null when no record is found.
     */
    public byte[] getNo_image_50() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(no_image_50);
        if (imageByte != null)
            return imageByte.getaByte();
        return null;
    }

    /**
     * Returns the record's path, or "" when the record or its path is missing, so the result is
     * never null.
     */
    public String getNo_image_50_str() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(no_image_50);
        if (imageByte != null && imageByte.getPath() != null)
            return imageByte.getPath();
        return "";
    }

    /**
     * The raw URL from the payload; null when the key was missing or its value was not an object.
     */
    public String getNo_image_50_url() {
        return no_image_50;
    }

    public byte[] getNo_image_100() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(no_image_100);
        if (imageByte != null)
            return imageByte.getaByte();
        return null;
    }

    public String getNo_image_100_str() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(no_image_100);
        if (imageByte != null && imageByte.getPath() != null)
            return imageByte.getPath();
        return "";
    }

    public String getNo_image_100_url() {
        return no_image_100;
    }


    public byte[] getNo_image_150() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(no_image_150);
        if (imageByte != null)
            return imageByte.getaByte();
        return null;
    }

    public String getNo_image_150str() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(no_image_150);
        if (imageByte != null && imageByte.getPath() != null)
            return imageByte.getPath();
        return "";
    }

    public String getNo_image_150url() {
        return no_image_150;
    }

    /**
     * navbar_beam holds the "large" URL, so these bytes are of that variant.
     */
    public byte[] getNavbar_beam() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(navbar_beam);
        if (imageByte != null)
            return imageByte.getaByte();
        return null;
    }

    public String getNavbar_beamUrl() {
        return this.navbar_beam;
    }

    public String getNavbar_beamstr() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(navbar_beam);
        if (imageByte != null && imageByte.getPath() != null)
            return imageByte.getPath();
        return "";
    }

    /**
     * Same byte lookup as the other image getters, keyed by the navbar_logo URL.
     */
    public byte[] getNavbar_logo() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(navbar_logo);
        if (imageByte != null)
            return imageByte.getaByte();
        return null;
    }

    /**
     * Same byte lookup, keyed by the loading_glow URL; null when nothing is stored for it.
     */
    public byte[] getLoading_glow() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(loading_glow);
        if (imageByte != null)
            return imageByte.getaByte();
        return null;
    }

    public String getLoading_glow_str() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(loading_glow);
        if (imageByte != null && imageByte.getPath() != null)
            return imageByte.getPath();
        return "";
    }

    public String getLoading_glow_url() {
        return loading_glow;
    }

    /**
     * The white and colour logo getters follow the same byte, path and URL pattern as the no-image
     * getters.
     */
    public byte[] getLogo_white() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(logo_white);
        if (imageByte != null)
            return imageByte.getaByte();
        return null;
    }

    public String getLogo_white_str() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(logo_white);
        if (imageByte != null && imageByte.getPath() != null)
            return imageByte.getPath();

        return "";
    }

    public String getLogo_white_url() {
        return logo_white;
    }

    public byte[] getLogo_color() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(logo_color);
        if (imageByte != null)
            return imageByte.getaByte();
        return null;
    }

    public String getLogo_color_str() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(logo_color);
        if (imageByte != null && imageByte.getPath() != null)
            return imageByte.getPath();

        return "";
    }


    public String getLogo_color_url() {
        return logo_color;
    }

    /**
     * The byte, path and URL getters for the mobile backgrounds resolve their URLs the same way;
     * the setters only change the field in memory.
     */
    public byte[] getMobile_bg_light() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(mobile_bg_light);
        if (imageByte != null)
            return imageByte.getaByte();
        return null;
    }

    public String getMobile_bg_light_str() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(mobile_bg_light);
        if (imageByte != null && imageByte.getPath() != null)
            return imageByte.getPath();

        return "";
    }

    public String getMobile_bg_light_url() {
        return mobile_bg_light;
    }

    public void setMobile_bg_light(String mobile_bg_light) {
        this.mobile_bg_light = mobile_bg_light;
    }

    public byte[] getMobile_bg_color() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(mobile_bg_color);
        if (imageByte != null)
            return imageByte.getaByte();
        return null;
    }

    /**
     * Logs the URL on every call, then does the same path lookup as the other _str getters.
     */
    public String getMobile_bg_color_str() {
        Log.e("mobile_bg", String.valueOf(this.mobile_bg_color));
        ImageByte imageByte = RealmManager.getImageByteFromRealm(mobile_bg_color);
        if (imageByte != null && imageByte.getPath() != null)
            return imageByte.getPath();
        return "";
    }

    public String getMobile_bg_color_url() {
        return mobile_bg_color;
    }

    public void setMobile_bg_color(String mobile_bg_color) {
        this.mobile_bg_color = mobile_bg_color;
    }

    public byte[] getMobile_bg_blurred() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(mobile_bg_blurred);
        if (imageByte != null)
            return imageByte.getaByte();
        return null;
    }

    public String getMobile_bg_blurred_str() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(mobile_bg_blurred);
        if (imageByte != null && imageByte.getPath() != null)
            return imageByte.getPath();
        return "";
    }

    public String getMobile_bg_blurred_url() {
        return mobile_bg_blurred;
    }

    public void setMobile_bg_blurred(String mobile_bg_blurred) {
        this.mobile_bg_blurred = mobile_bg_blurred;
    }

    /**
     * Tablet backgrounds have only byte getters and setters here, though getStaffToDownload still
     * lists their URLs.
     */
    public byte[] getTablet_bg_light() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(tablet_bg_light);
        if (imageByte != null)
            return imageByte.getaByte();
        return null;
    }

    public void setTablet_bg_light(String tablet_bg_light) {
        this.tablet_bg_light = tablet_bg_light;
    }

    public byte[] getTablet_bg_color() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(tablet_bg_color);
        if (imageByte != null)
            return imageByte.getaByte();
        return null;

    }

    public void setTablet_bg_color(String tablet_bg_color) {
        this.tablet_bg_color = tablet_bg_color;
    }

    public byte[] getTablet_bg_blurred() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(tablet_bg_blurred);
        if (imageByte != null)
            return imageByte.getaByte();
        return null;
    }

    public void setTablet_bg_blurred(String tablet_bg_blurred) {
        this.tablet_bg_blurred = tablet_bg_blurred;
    }

    /**
     * Holds the value parsed with a default of false; the setter changes it only in memory unless
     * the object is saved again.
     */
    public boolean isUse_white_background() {
        return use_white_background;
    }

    public void setUse_white_background(boolean use_white_background) {
        this.use_white_background = use_white_background;
    }
}

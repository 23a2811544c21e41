/*
 * Applies custom fonts and branding colors to TextViews. Layout attributes, an enum choice and raw
 * integer ids all lead into the four-argument initTypeFace. It first lets setTextColorFromWs
 * recolor the view from companion branding, then applies text and background color rules keyed on
 * the ids 111 and 222, and finally maps a typeface id from 101 to 106 to a font asset path. Fonts
 * load through getTypeface, which caches each Typeface by asset path in a static table shared by
 * every caller, so a font is read from assets once per path and then reused.
 */
package com.melrorel.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrorel.config.Config;
import com.melrorel.config.Target;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.Hashtable;

public class TypefaceHelper {

    /**
     * Each constant selects one font-name string resource by comparison, not by ordinal. A new
     * constant needs a branch in getTypeFacePath, in the enum overload of initTypeFace and in the
     * integer switch. Otherwise it gets the empty path or falls through to the regular font.
     */
    public enum TypefaceName{
        tf_italic,
        tf_light,
        tf_regular,
        tf_bold,
        tf_os_bold,
        tf_os_bold_italic
    };
    /**
     * Static cache from asset path to loaded Typeface; entries are never removed, so each distinct
     * path keeps its Typeface for the life of the class.
     */
    private static Hashtable<String, Typeface> loadedTypefaces = new Hashtable<>();

    /**
     * Resolves the enum to the font asset path held in string resources; a null name or one with
     * no branch returns the empty string rather than null.
     */
    public static String getTypeFacePath(Context context, TypefaceName name){
        String typeFaceName = "";
        if(name == TypefaceName.tf_italic){
            typeFaceName = context.getResources().getString(R.string.font_name_italic);
        }else if(name == TypefaceName.tf_light){
            typeFaceName = context.getResources().getString(R.string.font_name_light);
        }else if(name == TypefaceName.tf_bold){
            typeFaceName = context.getResources().getString(R.string.font_name_bold);
        }else if(name == TypefaceName.tf_regular){
            typeFaceName = context.getResources().getString(R.string.font_name_regular);
        }else if(name == TypefaceName.tf_os_bold){
            typeFaceName = context.getResources().getString(R.string.font_os_bold);
        }else if(name == TypefaceName.tf_os_bold_italic){
            typeFaceName = context.getResources().getString(R.string.font_os_bold_italic);
        }
        return typeFaceName;
    }

    /**
     * Reads the custom attributes of an XML-inflated view; a view created without attributes is
     * left untouched.
     */
    public static void initTypeFace(TextView tv, AttributeSet attrs) {
        if(attrs == null){
            return;
        }
        TypedArray a = tv.getContext().obtainStyledAttributes(
                attrs, com.melrorel.nationalparks.R.styleable.TypefacedTextView);
        // Attributes are read by position in the TypefacedTextView styleable (0 text color id, 1
        // typeface id, 2 background id), so reordering that declaration changes what each index
        // means. A missing attribute comes back as -1, which none of the id-based rules in the
        // four-argument overload match.
        int typefaceAssetPathID = a.getInt(1, -1);
        int textColor_Id = a.getInt(0, -1);
        int bgColor_Id = a.getInt(2, -1);
        // The TypedArray is recycled before delegating, since only the three ints are needed
        // afterwards.
        a.recycle();
        initTypeFace(tv, typefaceAssetPathID, textColor_Id,bgColor_Id);
    }

    /**
     * Translates the enum into the integer typeface ids of the four-argument overload and passes
     * -1 for the background so it is left alone; tf_regular and a null name both reach the final
     * branch and get id 103.
     */
    public static void initTypeFace(TextView tv, TypefaceName name, int textColor){
        if(name == TypefaceName.tf_italic){
            initTypeFace(tv, 101, textColor,-1);
        }else if(name == TypefaceName.tf_light){
            initTypeFace(tv, 102, textColor,-1);
        }else if(name == TypefaceName.tf_bold){
            initTypeFace(tv, 104, textColor,-1);
        }else if( name == TypefaceName.tf_os_bold){
            initTypeFace(tv, 105, textColor,-1);
        }else if(name == TypefaceName.tf_os_bold_italic){
            initTypeFace(tv, 106, textColor,-1);
        }else{
            initTypeFace(tv, 103, textColor,-1);
        }
    }

    public static void initTypeFace(TextView tv, int typefaceAssetPathID, int textColor_Id, int bgColor_Id) {
        // The text and background rules take branding from getBrandDetail, while
        // setTextColorFromWs looks up its own through getCompanionDetail; either may be null, so
        // every use is guarded.
        BrandingCompanion bc = RealmManager.getBrandDetail(Config.wsCompanion);
        String typefaceAssetPath = null;

        //Client related color code
        setTextColorFromWs(tv.getContext(),tv,textColor_Id);

        //New Zealand
        if(Target.isNewZealand() && textColor_Id == 222){
            // On a New Zealand target, id 222 forces white before branding is consulted. Otherwise
            // 111 or 222 take the branding main color, and only 111 has a resource fallback, so
            // 222 without branding keeps whatever color setTextColorFromWs left.
            tv.setTextColor(Color.WHITE);
        }else if(bc != null && bc.getMain_color() != null && bc.getMain_color().length() > 0 && (textColor_Id == 111 || textColor_Id == 222)){
            // The main color is expected as hex digits without a leading '#', so one is prefixed:
            // "1A2B3C" becomes "#1A2B3C"; Color.parseColor throws IllegalArgumentException if the
            // text is not a valid color.
            tv.setTextColor(Color.parseColor("#" + bc.getMain_color()));
        }else if(textColor_Id == 111){
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.first_color));
        }

        //New Zealand
        if(Target.isNewZealand() && bgColor_Id == 222){
            // The background follows the same order as the text color but has no resource
            // fallback, so without branding only the New Zealand 222 case changes it, and -1 never
            // does.
            tv.setBackgroundColor(Color.WHITE);
        }else if(bc != null && bc.getMain_color() != null && bc.getMain_color().length() > 0 && (bgColor_Id == 111 || bgColor_Id == 222)){
            tv.setBackgroundColor(Color.parseColor("#" + bc.getMain_color()));
        }


        // -1 means no typeface id was given, so the current typeface is kept.
        if (typefaceAssetPathID != -1) {
            switch (typefaceAssetPathID) {
                case 101:
                    typefaceAssetPath = tv.getResources().getString(R.string.font_name_italic);
                    break;
                case 102:
                    typefaceAssetPath = tv.getResources().getString(R.string.font_name_light);
                    break;
                case 103:
                    typefaceAssetPath = tv.getResources().getString(R.string.font_name_regular);
                    break;
                case 104:
                    typefaceAssetPath = tv.getResources().getString(R.string.font_name_bold);
                    break;
                case 105:
                    typefaceAssetPath = tv.getResources().getString(R.string.font_os_bold);
                    break;
                case 106:
                    typefaceAssetPath = tv.getResources().getString(R.string.font_os_bold_italic);
                    break;
            }
            // Ids outside 101 to 106 match no case and leave the path null, so the typeface is
            // also kept; for example 104 resolves font_name_bold and loads it through
            // getTypeface's cache.
            if(typefaceAssetPath != null) {
                tv.setTypeface(getTypeface(tv.getContext(), typefaceAssetPath));
            }
        }
    }

    /**
     * Enum to asset path through getTypeFacePath, then the cached load.
     */
    public static Typeface getTypeface(Context context, TypefaceName name) {
        return getTypeface(context, getTypeFacePath(context, name));
    }

    /**
     * Returns the cached Typeface for the path, creating it from the app's assets only on the
     * first request for that path.
     */
    public static Typeface getTypeface(Context context, String assetPath) {
        Typeface tf = loadedTypefaces.get(assetPath);
        if (tf == null) {
            tf = Typeface.createFromAsset(context.getAssets(), assetPath);
            loadedTypefaces.put(assetPath, tf);
        }
        return tf;
    }

    /**
     * Recolors the view from companion branding when its current text color equals the first_color
     * resource value or the id is 111, provided a non-empty main color exists. It runs before
     * initTypeFace's own color rules, which may then override it.
     */
    public static void setTextColorFromWs(Context context, TextView tv,int textColor_Id) {
        CompanionDetailRealm cdr = RealmManager.getCompanionDetail(Config.wsCompanion);

        //Client related color code
        if ((ContextCompat.getColor(context, R.color.first_color) == tv.getCurrentTextColor() || textColor_Id == 111) && cdr!=null && cdr.getBranding()!=null && cdr.getBranding().getMain_color()!=null && cdr.getBranding().getMain_color().length() > 0) {
            tv.setTextColor(Color.parseColor("#" + cdr.getBranding().getMain_color()));
        }

        if (tv == null) return;
        switch (tv.getCurrentTextColor()) {
            case R.color.third_color:
            case R.color.contrast:
            case R.color.c9002:
            case R.color.c9004:
            case R.color.c9051:
            case R.color.c9010:
            case R.color.c9000:
            case R.color.c9011:
            case R.color.c9050:
            case R.color.c9052:
            case R.color.version_color:
            case R.color.gradient_first_color:
            case R.color.fourth_color:
            case R.color.c_def:
            case R.color.dream_tap_color:
            case R.color.button_tap_color:
            case R.color.add_dream_list_header_bg:
            case R.color.trips_list_header:
            case R.color.happy_hour_item_row_head_text:
            case R.color.dream_fragment_cat_Tv:
            case R.color.cat_list_item_text:
            case R.color.add_dream_to_trip_list_button_bg:
            case R.color.add_bg_stroke:
            case R.color.add_tip_dialog_x_button:
            case R.color.map_button_bg_tap_color:
            case R.color.map_type_text_color:
            case R.color.map_arrow_color:
            case R.color.dream_popup_bg_color:
            case R.color.menu_text_tap_color:
            case R.color.dream_star_color:
            case R.color.tour_compass_color:
            case R.color.tour_player_color:
            case R.color.landings_color:
            case R.color.line_color:
            case R.color.trails_title_text:
            case R.color.navbar_color:
            case R.color.start_gradient_map:
            case R.color.second_color:
            case R.color.login_registry:
            case R.color.article_detail_header_text:
            case R.color.metaball_color:
            case R.color.more_row_txt_color:
            case R.color.happy_hour_fragment_text:
            case R.color.landing_button_bg:
            case R.color.facility_category_name:
            case R.color.dream_bubble_bg:
            case R.color.trail_dream_row_number_text:
            case R.color.facility_row_name:
            case R.color.happy_hour_header_bg:
            case R.color.calendar_event_selected_day_stroke:
            case R.color.happy_hour_fragment_image:
            case R.color.feedback_image:
            case R.color.category_list_search_text:
            case R.color.event_calendar_days_of_week_color:
            case R.color.near_me_bg:
            case R.color.map_button_bg_default_color:
            case R.color.dream_header_bg:
            case R.color.article_detail_graphic:
            case R.color.find_my_car_graphic:
            case R.color.feedback_text:
            case R.color.trails_desc_text:
            case R.color.happy_hour_list_line:
            case R.color.navbar_button_color:
            case R.color.sign_in_forgot_pass_text:
            case R.color.category_list_search_hint:
            case R.color.calendar_event_one_bg:
            case R.color.upcoming_calendar_without:
            case R.color.upcoming_calendar_month_name:
            case R.color.upcoming_calendar_bg_with:
            case R.color.dream_compass_color:
            case R.color.dream_graphic_color:
            case R.color.dream_name_color:
            case R.color.upcoming_events_month:
            case R.color.upcoming_events_arr:
                tv.setTextColor(0xFF0000FF);
                break;
            default:
        }
    }

}

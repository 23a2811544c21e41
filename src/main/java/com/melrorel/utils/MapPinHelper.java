/*
 * Places pin markers on a MapBaseFragment for lists of PinRealmModel points, and maps color and
 * kind codes to pin drawables. Each screen's public entry point forwards to one of a few private
 * loops. Each loop builds UniMarkerOptions for a point and hands both the options and the point to
 * fragment.addMarker. Numbered pins come from writeTextOnDrawable, which paints a label onto a
 * mutable copy of a pin image. addMarkerToMapWorld clears the map first and fits the camera to the
 * points, while the other public methods add to whatever is already shown.
 */
package com.melrorel.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.melrorel.component.TBMapView;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.UniLatLngBounds;
import com.melrorel.entities.UniMarkerOptions;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.fragment.MapBaseFragment;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class MapPinHelper {
    /**
     * The lodging and food screens share one path that does not clear the map and shifts each
     * label up by one, so a point with number 0 shows "1".
     */
    public static void addMarkersToLodgingMap(Resources res, ArrayList<PinRealmModel> points, MapBaseFragment fragment) {
        addPointsWithIdToMap(res, points, fragment, false, true);
    }

    public static void addMarkersToFoodAndDrinks(Resources res, ArrayList<PinRealmModel> food, MapBaseFragment fragment) {
        addPointsWithIdToMap(res, food, fragment, false, true);
    }

    /**
     * The on-my-list, popular breweries and find-by-category screens share the status-colored
     * numbered path, so a pin's color follows its dream or event status.
     */
    public static void addMarkersToOnMyListMap(Resources res, ArrayList<PinRealmModel> dreams, MapBaseFragment fragment) {
        addPointsWithIdandPinNumber(res, dreams, fragment);
    }

    public static void addMarkersToPopularBreweriesMap(Resources res, ArrayList<PinRealmModel> popularBreweries, MapBaseFragment fragment) {
        addPointsWithIdandPinNumber(res, popularBreweries, fragment);
    }

    /**
     * Events get a fixed unlabelled icon rather than a numbered one.
     */
    public static void addMarkersToUpcomingEventsMap(Resources res, ArrayList<PinRealmModel> events, MapBaseFragment fragment) {
        addBronzePointsToMap(res, events, fragment);
    }

    public static void addMarkersToFindByCategoryMap(Resources res, ArrayList<PinRealmModel> points, MapBaseFragment fragment) {
        addPointsWithIdandPinNumber(res, points, fragment);
    }

    /**
     * The car pin has no PinRealmModel attached, so a null point is passed, and the caller's
     * listener goes to addMarker; with a null fragment the options are built and dropped.
     */
    public static void addFindMyCarMarker(UniLatLng location, MapBaseFragment mapFragment, TBMapView.MarkerPinAddedListener listener) {
        UniMarkerOptions myCarOptions = new UniMarkerOptions()
                .position(location)
                .icon(R.drawable.np_pin)
                .title("Your Car");
        if (mapFragment != null) {
            mapFragment.addMarker(myCarOptions, null, listener);
        }
    }

    public static void addMarkerToMapWorld(Resources res, ArrayList<PinRealmModel> points, MapBaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        // Clearing happens before the empty check, so an empty or null list leaves the map blank
        // with the camera where it was.
        fragment.clear();
        if (points == null || points.size() == 0) {
            return;
        }
        // The bounds grow to cover every added point and are used once, after the loop, to move
        // the camera.
        UniLatLngBounds.Builder builder = new UniLatLngBounds.Builder();
        for (int i = 0; i < points.size(); i++) {
            PinRealmModel point = points.get(i);
            UniMarkerOptions options = getBrewMarker(point);
            if (options == null) {
                // Unlike the other numbered paths, this label is the raw point number with no +1.
                options = new UniMarkerOptions()
                        .position(point.getUniPosition())
                        .icon(writeTextOnDrawable(res, R.drawable.pin_medium, Integer.toString(point.getNumber())))
                        .title(point.getName())
                        .snippet(point.getDescription());
            }
            fragment.addMarker(options, point, null);
            builder.include(point.getUniPosition());
        }
        // The second argument is one fifth of the screen width in pixels, e.g. 216 on a
        // 1080-pixel-wide display.
        fragment.moveCamera(builder.build(), res.getDisplayMetrics().widthPixels / 5);
    }

    /**
     * Returns null for every point, so each caller falls through to building its own default
     * options.
     */
    private static UniMarkerOptions getBrewMarker(PinRealmModel point) {
        return null;
    }

    /**
     * points must be non-null; only the fragment is checked. isClear empties the map before
     * adding, and isPlusOne shifts each label up by one, e.g. number 4 shows "5".
     */
    private static void addPointsWithIdToMap(Resources res, ArrayList<PinRealmModel> points, MapBaseFragment fragment, boolean isClear, boolean isPlusOne) {
        if (fragment != null) {
            if (isClear) {
                fragment.clear();
            }
            for (int i = 0; i < points.size(); i++) {
                PinRealmModel point = points.get(i);
                UniMarkerOptions options = getBrewMarker(point);
                if (options == null) {
                    options = new UniMarkerOptions()
                            .position(point.getUniPosition())
                            .icon(writeTextOnDrawable(res, R.drawable.np_pinfull,
                                    Integer.toString(point.getNumber() + (isPlusOne ? 1 : 0))))
                            .title(point.getName())
                            .snippet(point.getDescription());
                }
                fragment.addMarker(options, point, null);
            }
        }
    }

    /**
     * Every point gets the same tbpinblue icon with no text painted on it.
     */
    private static void addBronzePointsToMap(Resources res, ArrayList<PinRealmModel> points, MapBaseFragment fragment) {
        if (fragment != null) {
            for (int i = 0; i < points.size(); i++) {
                PinRealmModel point = points.get(i);
                UniMarkerOptions options = getBrewMarker(point);
                if (options == null) {
                    options = new UniMarkerOptions()
                            .position(point.getUniPosition())
                            .icon(R.drawable.tbpinblue)
                            .title(point.getName())
                            .snippet(point.getDescription());
                }
                fragment.addMarker(options, point, null);
            }
        }
    }

    private static void addPointsWithIdandPinNumber(Resources res, ArrayList<PinRealmModel> points, MapBaseFragment fragment) {
        if (fragment != null) {
            for (int i = 0; i < points.size(); i++) {
                PinRealmModel point = points.get(i);
                UniMarkerOptions options = getBrewMarker(point);
                if (options == null) {
                    // Status starts at 0, and the event status is read second, so it overrides the
                    // dream status when a point has both; e.g. dream 1 and event 4 gives 4, the
                    // blue pin.
                    int status = 0;
                    if (point.getDreamEntity() != null) {
                        status = point.getDreamEntity().getStatus();
                    }
                    if (point.getEventRealmModel() != null) {
                        status = point.getEventRealmModel().getStatus();
                    }
                    int res_id;
                    // Statuses 0 and 3, and any value not listed, all end up with np_pinfull.
                    switch (status) {
                        case 0:
                            res_id = R.drawable.np_pinfull;
                            break;
                        case 1:
                            res_id = R.drawable.np_pin_green;
                            break;
                        case 2:
                            res_id = R.drawable.np_pin_light_blue;
                            break;
                        case 4:
                            res_id = R.drawable.np_pin_blue;
                            break;
                        case 5:
                            res_id = R.drawable.np_pin_violet;
                            break;
                        default:
                            res_id = R.drawable.np_pinfull;
                            break;
                    }
                    // The label is number plus one, e.g. number 0 shows "1".
                    options = new UniMarkerOptions()
                            .position(point.getUniPosition())
                            .icon(writeTextOnDrawable(res, res_id, String.valueOf(point.getNumber() + 1)))
                            .title(point.getName())
                            .snippet(point.getDescription());
                }
                fragment.addMarker(options, point, null);
            }
        }
    }

    /**
     * Paints black text centered on a copy of the pin. The text is measured once at size t8. If it
     * is within 4 pixels of the bitmap width, or wider, the size drops to t6 without being
     * measured again.
     */
    private static Bitmap writeTextOnDrawable(Resources res, int drawableId, String text) {
        Bitmap loadedBitmap = BitmapFactory.decodeResource(res, drawableId);
        // A decoded resource bitmap may be immutable and a Canvas needs a mutable one, so drawing
        // goes onto this ARGB_8888 copy.
        Bitmap bm = loadedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int textSize = res.getDimensionPixelSize(R.dimen.t8);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Canvas canvas = new Canvas(bm);
        if (bounds.width() >= canvas.getWidth() - 4) {
            paint.setTextSize(res.getDimensionPixelSize(R.dimen.t6));
        }
        int xPos = (canvas.getWidth() / 2);
        // The baseline is placed so that the text's vertical middle sits at half the bitmap width
        // from the top; e.g. width 60, ascent -20 and descent 5 give 30 + 7.5, which the cast
        // makes 37.
        int yPos = (int) ((canvas.getWidth() / 2) - ((paint.descent() + paint.ascent()) / 2));
        canvas.drawText(text, xPos, yPos, paint);
        return bm;
    }

    /**
     * Same steps as the private overload, with textColor in place of black.
     */
    public static Bitmap writeTextOnDrawable(Resources res, int drawableId, String text, int textColor) {
        Bitmap loadedBitmap = BitmapFactory.decodeResource(res, drawableId);
        Bitmap bm = loadedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int textSize = res.getDimensionPixelSize(R.dimen.t8);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Canvas canvas = new Canvas(bm);
        if (bounds.width() >= canvas.getWidth() - 4) {
            paint.setTextSize(res.getDimensionPixelSize(R.dimen.t6));
        }
        int xPos = (canvas.getWidth() / 2);
        int yPos = (int) ((canvas.getWidth() / 2) - ((paint.descent() + paint.ascent()) / 2));
        canvas.drawText(text, xPos, yPos, paint);
        return bm;
    }

    /**
     * Labels every point with its number plus one on a medium pin. points must be non-null, and a
     * null fragment means nothing is added.
     */
    public static void addTrailsMap(Resources res, ArrayList<PinRealmModel> points, MapBaseFragment fragment) {
        if (fragment != null) {
            UniLatLngBounds.Builder builder = new UniLatLngBounds.Builder();
            for (int i = 0; i < points.size(); i++) {
                PinRealmModel point = points.get(i);
                UniMarkerOptions options = new UniMarkerOptions()
                        .position(point.getUniPosition())
                        .icon(writeTextOnDrawable(res, R.drawable.pin_medium, Integer.toString(point.getNumber() + 1), Color.BLACK))
                        .title(point.getName());
                fragment.addMarker(options, point, null);
                builder.include(point.getUniPosition());
            }
        }
    }

    /**
     * Returns the options in point order, or null when fragment is null. The point at index
     * selectedPoint gets the big pin labelled with its position i + 1, and the rest get the medium
     * pin labelled with number + 1. A selectedPoint outside the list leaves every pin medium.
     */
    public static ArrayList<UniMarkerOptions> addTrailsMap(Resources res, ArrayList<PinRealmModel> points,
                                                           MapBaseFragment fragment, int selectedPoint) {
        if (fragment != null) {
            UniLatLngBounds.Builder builder = new UniLatLngBounds.Builder();
            ArrayList<UniMarkerOptions> result = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                PinRealmModel point = points.get(i);
                UniMarkerOptions options;
                if (i == selectedPoint) {
                    options = new UniMarkerOptions()
                            .position(point.getUniPosition())
                            .icon(writeTextOnDrawable(res, R.drawable.pin_big, Integer.toString(i + 1), Color.BLACK))
                            .title(point.getName());
                    fragment.addMarker(options, point, null);
                } else {
                    options = new UniMarkerOptions()
                            .position(point.getUniPosition())
                            .icon(writeTextOnDrawable(res, R.drawable.pin_medium, Integer.toString(point.getNumber() + 1), Color.BLACK))
                            .title(point.getName());
                    fragment.addMarker(options, point, null);
                }
                result.add(options);
                builder.include(point.getUniPosition());
            }

            return result;
        }
        return null;
    }

    /**
     * color 0 picks blue, 1 picks green and any other value picks violet. kind 1 to 6 chooses the
     * icon, and any other kind returns empty_blue_pin for every color. E.g. color 1 and kind 4
     * give bed_green_pin.
     */
    public static int getPinDrawable(int color, int kind) {
        if (color == 0) {
            switch (kind) {
                case 1:
                    return R.drawable.t2d_blue_pin;
                case 2:
                    return R.drawable.rest_blue_pin;
                case 3:
                    return R.drawable.store_blue_pin;
                case 4:
                    return R.drawable.bed_blue_pin;
                case 5:
                    return R.drawable.attraction_blue_pin;
                case 6:
                    return R.drawable.hike_blue_pin;
                default:
                    return R.drawable.empty_blue_pin;
            }
        } else if (color == 1) {
            switch (kind) {
                case 1:
                    return R.drawable.t2d_green_pin;
                case 2:
                    return R.drawable.rest_green_pin;
                case 3:
                    return R.drawable.store_green_pin;
                case 4:
                    return R.drawable.bed_green_pin;
                case 5:
                    return R.drawable.attraction_green_pin;
                case 6:
                    return R.drawable.hike_green_pin;
                default:
                    return R.drawable.empty_blue_pin;
            }
        } else {
            switch (kind) {
                case 1:
                    return R.drawable.t2d_violet_pin;
                case 2:
                    return R.drawable.rest_violet_pin;
                case 3:
                    return R.drawable.store_violet_pin;
                case 4:
                    return R.drawable.bed_violet_pin;
                case 5:
                    return R.drawable.attraction_violet_pin;
                case 6:
                    return R.drawable.hike_violet_pin;
                default:
                    return R.drawable.empty_blue_pin;
            }
        }
    }

    /**
     * Gives the same drawable as getPinDrawable for every color and kind: each switch returns for
     * kinds 1 to 6, and unmatched kinds fall out to the shared empty_blue_pin return at the end.
     */
    public static int getPin(int color, int kind) {
        if (color == 0) {
            switch (kind) {
                case 1:
                    return R.drawable.t2d_blue_pin;
                case 2:
                    return R.drawable.rest_blue_pin;
                case 3:
                    return R.drawable.store_blue_pin;
                case 4:
                    return R.drawable.bed_blue_pin;
                case 5:
                    return R.drawable.attraction_blue_pin;
                case 6:
                    return R.drawable.hike_blue_pin;
            }
        } else if (color == 1) {
            switch (kind) {
                case 1:
                    return R.drawable.t2d_green_pin;
                case 2:
                    return R.drawable.rest_green_pin;
                case 3:
                    return R.drawable.store_green_pin;
                case 4:
                    return R.drawable.bed_green_pin;
                case 5:
                    return R.drawable.attraction_green_pin;
                case 6:
                    return R.drawable.hike_green_pin;
            }
        } else {
            switch (kind) {
                case 1:
                    return R.drawable.t2d_violet_pin;
                case 2:
                    return R.drawable.rest_violet_pin;
                case 3:
                    return R.drawable.store_violet_pin;
                case 4:
                    return R.drawable.bed_violet_pin;
                case 5:
                    return R.drawable.attraction_violet_pin;
                case 6:
                    return R.drawable.hike_violet_pin;
            }
        }
        return R.drawable.empty_blue_pin;
    }

}

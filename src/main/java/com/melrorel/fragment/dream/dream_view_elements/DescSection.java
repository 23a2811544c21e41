/*
 * Builds a vertical block of action buttons for one dream entry, laid out two per row with gray
 * separators. The full constructor checks the entity's fields, the caller's showWebSite,
 * showBooking and showMenu flags, and the offline state once, at construction. It appends a
 * ButtonWithArrow for each action that applies, in a fixed order, and addViews then arranges that
 * list into rows. Each click listener captures the context, entity and fragment, then opens a page
 * through FragmentHelper.addPage, shows a URL in an internet dialog, or starts a maps intent.
 */
package com.melrorel.fragment.dream.dream_view_elements;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melrorel.config.Companions;
import com.melrorel.dialog.DreamDirectionsDialog;
import com.melrorel.dialog.InternetDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.HappyHourEntity;
import com.melrorel.entities.TicketEntity;
import com.melrorel.fragment.CurrentWeatherFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.HappyHoursFragment;
import com.melrorel.fragment.TicketsListFragment;
import com.melrorel.fragment.TransitInfoFragament;
import com.melrorel.fragment.dream.DreamHoursFragment;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class DescSection extends LinearLayout {


    /**
     * Framework constructors only set up the LinearLayout and add no buttons, so a section built
     * this way stays empty.
     */
    public DescSection(Context context) {
        super(context);
    }

    public DescSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DescSection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The three boolean flags gate only the website, booking and menu buttons, which also need the
     * device to be online when this runs; every other button depends on the entity alone.
     */
    public DescSection(final Context context, final DreamEntity dreamEntity, final Fragment fragment,
                       boolean showWebSite, boolean showBooking, boolean showMenu) {
        super(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(params);
        setGravity(Gravity.CENTER);

        // Layout setup runs before this check, so a null entity still yields a full-width,
        // vertical, empty section rather than throwing.
        if (dreamEntity == null)
            return;

        ArrayList<View> buttons = new ArrayList<>();
        // The reservation button appears only for a non-empty getOpentable value, and clicking it
        // shows that value in the internet dialog.
        if (dreamEntity.getOpentable() != null && dreamEntity.getOpentable() != null
                && dreamEntity.getOpentable().length() > 0) {
            ButtonWithArrow opentableButton = new ButtonWithArrow(context, context.getResources().getString(R.string.make_reser),
                    R.drawable.open_table);
            opentableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentHelper.showInternetDialog(context, dreamEntity.getOpentable());
                }
            });
            buttons.add(opentableButton);
        }

        // The hours button appears if any one of these holds: the detailed fields report a
        // temporary or permanent closure, or list weekday or special-day hours, or the plain hours
        // string is non-empty. A closed place with no hours therefore still gets the button, which
        // opens DreamHoursFragment for the whole entity.
        if ((dreamEntity.getDetailed_fields() != null &&
                (dreamEntity.getDetailed_fields().isTemporarily_closed() ||
                        dreamEntity.getDetailed_fields().isPermanentyl_closed() ||
                        (dreamEntity.getDetailed_fields().getDays_of_week() != null &&
                                dreamEntity.getDetailed_fields().getDays_of_week().size() > 0) ||
                        (dreamEntity.getDetailed_fields().getSpecial_days() != null &&
                                dreamEntity.getDetailed_fields().getSpecial_days().size() > 0))) ||
                (dreamEntity.getHours() != null && dreamEntity.getHours().length() > 0)) {
            ButtonWithArrow hoursButton = new ButtonWithArrow(context, context.getResources().getString(R.string.opening_hours),
                    R.drawable.opening_hours);
            hoursButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentHelper.addPage(context, DreamHoursFragment.newInstance(dreamEntity));
                }
            });
            buttons.add(hoursButton);
        }

        if (dreamEntity.getDetailed_fields() != null && dreamEntity.getDetailed_fields().getHappy_hours() != null && dreamEntity.getDetailed_fields().getHappy_hours().size() > 0) {
            String text;
            // The label uses the companion's happy-hours name when it is non-null and non-empty,
            // and falls back to the hh_special string otherwise.
            if(Companions.getCompanion() != null && Companions.getCompanion().getHappy_hours_name() != null && Companions.getCompanion().getHappy_hours_name().length() > 0){
                text =  Companions.getCompanion().getHappy_hours_name();
            }else {
                text = context.getResources().getString(R.string.hh_special);
            }
            ButtonWithArrow happyHourButton =
                    new ButtonWithArrow(context, text,
                            R.drawable.happy_hours);
            // The HappyHourEntity is built once here from the dream's id, images, partial action
            // verb and short name, its sponsored and limited-features flags, and its happy-hours
            // list, so every later click reuses this snapshot.
            final HappyHourEntity happyHourEntity = new HappyHourEntity();
            happyHourEntity.setId(dreamEntity.getId());
            happyHourEntity.setFeature(dreamEntity.getImage());
            happyHourEntity.setThumb(dreamEntity.getThumb());
            happyHourEntity.setAction_verb(dreamEntity.getPartial_action_verb());
            happyHourEntity.setShort_name(dreamEntity.getPartial_short_name());
            happyHourEntity.setSponsored(dreamEntity.isSponsored());
            happyHourEntity.setLimited_features(dreamEntity.isLimitedFeatures());
            happyHourEntity.setDays_of_week(dreamEntity.getDetailed_fields().getHappy_hours());
            happyHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fragment receives a one-element list holding this dream's entry, with
                    // true as its second argument.
                    ArrayList<HappyHourEntity> happyHourEntities = null;

                    if (happyHourEntity != null) {
                        happyHourEntities = new ArrayList<>();
                        happyHourEntities.add(happyHourEntity);
                    }

                    FragmentHelper.addPage(context, HappyHoursFragment.newInstance(happyHourEntities, true));
                }
            });
            buttons.add(happyHourButton);
        }

        if (dreamEntity.getTickets() != null && dreamEntity.getTickets().size() > 0) {
            ButtonWithArrow ticketingButton = new ButtonWithArrow(context, context.getResources().getString(R.string.menu_buy_ticket),
                    R.drawable.ticketing);
            // The ticket list is captured at construction, and each click branches on its size.
            final ArrayList<TicketEntity> ticketEntities = dreamEntity.getTickets();
            ticketingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Exactly one ticket with a URL opens that URL directly in an InternetDialog,
                    // and two or more open TicketsListFragment; a single ticket with a null URL
                    // makes the click do nothing.
                    if (ticketEntities != null && ticketEntities.size() == 1 &&
                            ticketEntities.get(0) != null && ticketEntities.get(0).getUrl() != null) {
                        InternetDialog internetDialog = new InternetDialog(context, ticketEntities.get(0).getUrl());
                        internetDialog.show();
                    } else if (ticketEntities != null && ticketEntities.size() > 1) {
                        FragmentHelper.addPage(context, TicketsListFragment.newInstance(ticketEntities));
                    }
                }
            });
            buttons.add(ticketingButton);
        }

        // Directions need a dream type other than 7 and a first location whose latitude is
        // non-zero; a latitude of exactly 0 counts as having no coordinates, so the button is
        // omitted.
        if (dreamEntity.getDream_type() != 7 && dreamEntity.getLocations() != null && dreamEntity.getLocations().size() > 0 && dreamEntity.getLocations().get(0).getLat() != 0) {
            ButtonWithArrow drivingDirectionBtn = new ButtonWithArrow(context, context.getResources().getString(R.string.driving_direction),
                    R.drawable.driving_directions);
            drivingDirectionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With one location the destination comes straight from it; with several,
                    // DreamDirectionsDialog lets the user choose and takes the fragment's layout
                    // inflater.
                    if (dreamEntity.getLocations().size() == 1) {
                        try {
                            // Create a Uri from an intent string. Use the result to create an Intent.
                            String url = "http://maps.google.com/maps?f=d&daddr=" + dreamEntity.getLocations().get(0).getLat() + "," + dreamEntity.getLocations().get(0).getLon() + "&dirflg=d";
                            // The doubles are concatenated with Java's default formatting, so lat
                            // 1.5 and lon -2.25 give daddr=1.5,-2.25, and dirflg=d follows.
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                            // The explicit class name sends the intent only to the maps app's
                            // activity; if that activity is missing, startActivity throws and the
                            // catch below absorbs it.
                            intent.setClassName("com.google.android.apps.maps",
                                    "com.google.android.maps.MapsActivity");
                            context.startActivity(intent);

                        } catch (Exception e) {
                            // Google Maps is not available; nothing to open
                        }
                    } else {
                        DreamDirectionsDialog dialog =
                                new DreamDirectionsDialog(context, fragment, fragment.getLayoutInflater(),
                                        dreamEntity.getLocations(), 1);
                        dialog.show();
                    }
                }
            });
            buttons.add(drivingDirectionBtn);
        }

        // The transit button appears only for a non-empty transit-info string; the page it opens
        // receives just the dream id.
        if(dreamEntity.getTransit_info() != null && dreamEntity.getTransit_info().length() > 0) {
            ButtonWithArrow transitButton = new ButtonWithArrow(context, context.getResources().getString(R.string.transit_info),
                    R.drawable.transit_info);
            transitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentHelper.addPage(context, TransitInfoFragament.newInstance(dreamEntity.getId()));
                }
            });
            buttons.add(transitButton);
        }

        // Website, booking and menu share one pattern. Each appears only if the caller asked for
        // it and the device is online at construction, so going offline later does not remove it.
        // A click first logs an analytic event with the button name, dream.page and the id as a
        // string, then opens the URL.
        if (showWebSite && !OfflineUtils.isOffline(context)) {
            ButtonWithArrow websiteButton = new ButtonWithArrow(context, context.getResources().getString(R.string.dream_www),
                    R.drawable.website);
            websiteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentHelper.analytic(context, "website", "dream.page", Integer.toString(dreamEntity.getId()));
                    // The URL is the first location's web_url, even when the dream has several
                    // locations.
                    FragmentHelper.showInternetDialog(context, dreamEntity.getLocations().get(0).getWeb_url());
                }
            });
            buttons.add(websiteButton);
        }

        if (showBooking && !OfflineUtils.isOffline(context)) {
            ButtonWithArrow bookingButton = new ButtonWithArrow(context, context.getResources().getString(R.string.booking),
                    R.drawable.booking_desc);
            bookingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentHelper.analytic(context, "booking", "dream.page", Integer.toString(dreamEntity.getId()));
                    FragmentHelper.showInternetDialog(context, dreamEntity.getDetailed_fields().getHotel_booking_url());
                }
            });
            buttons.add(bookingButton);
        }

        if (showMenu && !OfflineUtils.isOffline(context)) {
            ButtonWithArrow menuButton = new ButtonWithArrow(context, context.getResources().getString(R.string.menu_str),
                    R.drawable.menu);
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentHelper.analytic(context, "menu", "dream.page", Integer.toString(dreamEntity.getId()));
                    FragmentHelper.showInternetDialog(context, dreamEntity.getDetailed_fields().getMenu_url());
                }
            });
            buttons.add(menuButton);
        }
        // The weather button needs every one of these: online now, a dream type other than 7, no
        // AR data, a first location with non-zero latitude, and a loaded companion without
        // hide_temp_on_dream_page; a null companion hides it.
        if (!OfflineUtils.isOffline(context) && dreamEntity.getDream_type() != 7 && dreamEntity.getAr() == null && dreamEntity.getLocations() != null && dreamEntity.getLocations().size() > 0 && dreamEntity.getLocations().get(0).getLat() != 0
                && Companions.getCompanion() != null && !Companions.getCompanion().isHide_temp_on_dream_page()) {
            ButtonWithArrow weatherForecast = new ButtonWithArrow(context, context.getResources().getString(R.string.weather_forecast),
                    R.drawable.weather_forecast);
            weatherForecast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentHelper.addPage(context, CurrentWeatherFragment.newInstance(dreamEntity.getId()));
                }
            });
            buttons.add(weatherForecast);
        }

        // Unlike the website button, the cost button does not check the offline state; it needs
        // only a non-empty cost URL.
        if (dreamEntity.getDetailed_fields() != null && dreamEntity.getDetailed_fields().getCost_url() != null
                && dreamEntity.getDetailed_fields().getCost_url().length() > 0) {
            ButtonWithArrow costUrlBtn = new ButtonWithArrow(context, context.getResources().getString(R.string.cost),
                    R.drawable.cost_url);
            costUrlBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentHelper.showInternetDialog(context, dreamEntity.getDetailed_fields().getCost_url());
                }
            });
            buttons.add(costUrlBtn);
        }

        addViews(context, buttons);
    }

    /**
     * Lays the buttons out two per horizontal row, with 5dp side and 10dp vertical padding, a 1dp
     * vertical divider inside each pair and a GrayLine between rows. Every button is width 0 with
     * weight 1, so a pair splits its row evenly and a lone last button fills it. With 5 buttons,
     * i=2 flushes row one and i=4 flushes row two; index 4 is last, so it gets no divider, and the
     * loop adds no row after it. An empty list adds nothing.
     */
    private void addViews(Context context, ArrayList<View> buttons){
        if(buttons.size() > 0) {
            View view;
            LayoutParams buttonParams =
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            LinearLayout row = new LinearLayout(context);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            row.setPadding(convertDpToPx(5), convertDpToPx(10), convertDpToPx(5), convertDpToPx(10));
            if(buttons.size() == 1){
                view = buttons.get(0);
                row.addView(view, buttonParams);
            }else {
                // two buttons per row, rows separated by gray lines
                for (int i = 0; i < buttons.size(); i++) {
                    view = buttons.get(i);
                    if (i > 0) {
                        // Each even index after the first closes the current row before opening a
                        // new one. The new row repeats the first row's params, orientation,
                        // gravity and padding so all rows match.
                        if (i % 2 == 0) {
                            addView(row);
                            GrayLine grayLine = new GrayLine(context);
                            addView(grayLine);
                            row = new LinearLayout(context);
                            row.setOrientation(HORIZONTAL);
                            row.setGravity(Gravity.CENTER);
                            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                            row.setPadding(convertDpToPx(5), convertDpToPx(10), convertDpToPx(5), convertDpToPx(10));
                        }
                    }
                    row.addView(view, buttonParams);
                    // A divider follows an even-indexed button only when another button comes
                    // after it, so an odd count leaves the last row with a single button and no
                    // trailing divider.
                    if (i % 2 == 0 && i < buttons.size() - 1) {
                        VerticalGrayLine vwView = new VerticalGrayLine(context);
                        row.addView(vwView, new LayoutParams(convertDpToPx(1), LayoutParams.MATCH_PARENT));
                    }
                }
            }
            // Adds the final row, which the loop itself never attaches.
            addView(row);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10dp at density 2.625 is 26.25
     * + 0.5 = 26.75, giving 26 px. When resources or display metrics are null, density stays 1, so
     * 1dp maps to 1px.
     */
    private int convertDpToPx(float dp){
        float density = 1;
        if(getResources() != null && getResources().getDisplayMetrics() != null){
            density = getResources().getDisplayMetrics().density;
        }
        return (int)(dp * density + 0.5f);
    }
}

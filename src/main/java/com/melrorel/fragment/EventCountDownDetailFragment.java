/*
 * Shows the countdown page for one highlighted event. The event code passed in the arguments is
 * looked up in Realm and copied out, then its description, images and target time fill the layout.
 * While the target time is still ahead, setTimer writes the remaining days, hours and minutes and
 * reschedules itself every ten seconds on the UI thread. onDestroyView cancels the shared Timer so
 * no further ticks run. The event button opens either a festival page in MainActivity or an event
 * detail page.
 */
package com.melrorel.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melrorel.activity.MainActivity;

import com.melrorel.component.ParallaxScrollView;
import com.melrorel.component.ResourceExtImageView;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.config.Target;
import com.melrorel.entities.HomeEntity;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.washingtondc.R;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class EventCountDownDetailFragment extends BaseFragment {
    private HomeEntity entity;

    private View view;
    private WebView description;
    private ParallaxScrollView parallaxScrollView;
    private ResourceExtImageView topBigImage;
    private ResourceExtImageView topSmallImage;
    private TypefacedTextView dayTV, hTV, mTV;
    private long eventTime = 0;
    private Timer timer;
    /**
     * Unit lengths in milliseconds, each built from the one before; a year is a fixed 365 days, so
     * yearInMs is 31,536,000,000.
     */
    final long secondInMs = 1000;
    final long minutInMs = secondInMs * 60;
    final long hoursInMs = minutInMs * 60;
    final long daysInMs = hoursInMs * 24;
    final long yearInMs = daysInMs * 365;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.event_count_down_detail_fr, container, false);


        if (getArguments() != null) {
            // The event is found only through the "countDownEvent" argument, which holds the
            // event's code as a Serializable String.
            if (getArguments().containsKey("countDownEvent")) {
                String code = (String) getArguments().getSerializable("countDownEvent");

                Realm realm = Realm.getDefaultInstance();
                RealmQuery<HomeEntity> query = realm.where(HomeEntity.class).equalTo("code", code);
                // The entity is copied out of Realm so it stays readable after the instance is
                // closed below; the copy must come before the close.
                HomeEntity found = query.findFirst();
                if (found != null) {
                    this.entity = realm.copyFromRealm(found);
                }
                realm.close();
                // When no entity matches the code, the inflated layout is returned unfilled, with
                // no analytics, timer or button listener.
                if (this.entity == null) {
                    return view;
                }
            }
        }

        FragmentHelper.analytic(this, "highlighted.event.screen");

        description = (WebView) view.findViewById(R.id.newsDetailsWebView);
        description.loadData(entity.getCountdown_desc(),
                "text/html", "UTF-8");
        // make it not white
        description.setBackgroundColor(0x00000000);

        parallaxScrollView = (ParallaxScrollView) view.findViewById(R.id.parallexNewsDetails);
        topBigImage = (ResourceExtImageView) view.findViewById(R.id.image);
        topSmallImage = (ResourceExtImageView) view.findViewById(R.id.image_small);

        if(entity!=null){
            topBigImage.setImageUrl(entity.getCountdown_image_on_page());
            topSmallImage.setImageUrl(entity.getCountdown_image_on_home());

            // The parallax and fading views are registered only when an entity exists.
            parallaxScrollView.setAlphaChangingLayer(view.findViewById(R.id.alphaChangingAreaNewDetails));
            parallaxScrollView.addAlphaDarkingView(view.findViewById(R.id.alphaDarkingLayer));
            parallaxScrollView.addViewToParallax(view.findViewById(R.id.resizing));
            parallaxScrollView.setImageViewToParallax(topBigImage);
            parallaxScrollView.addViewToParallax(view.findViewById(R.id.image_small));
        }


        dayTV = (TypefacedTextView)view.findViewById(R.id.days_nr);
        hTV = (TypefacedTextView)view.findViewById(R.id.hours_nr);
        mTV = (TypefacedTextView)view.findViewById(R.id.mins_nr);

        // The countdown time is read as epoch milliseconds, because it is compared directly with
        // System.currentTimeMillis().
        eventTime = entity.getCountdown_datetime();

        if (entity.getCountdownToEvent() != null) {
            // The linked event model rides on the button's tag so that onClick can cast it back
            // without another lookup.
            view.findViewById(R.id.event_paget_btn).setTag(entity.getCountdownToEvent());
            view.findViewById(R.id.event_paget_btn).setOnClickListener(this);
        } else {
            view.findViewById(R.id.event_paget_btn).setVisibility(View.GONE);
        }

        // The timer and the date line run only for a future event; for a past one the whole first
        // countdown line is hidden.
        if (eventTime > System.currentTimeMillis()) {
            setTimer();
            long start_dt = Long.parseLong(Long.toString(eventTime));
            // The date is formatted as abbreviated month, day, dot and year, then upper-cased for
            // display.
            String date = DateFormat.format("MMM d. yyyy", new Date(start_dt)).toString();
            ((TypefacedTextView)view.findViewById(R.id.date)).setText(date.toUpperCase());
        } else {
            view.findViewById(R.id.counddown_first_line).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Splits the remaining time into whole units, each taken from what the larger unit leaves. For
     * example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second. Whole years are added
     * back to the day count as 365 days each, so the day count may exceed 365.
     */
    private void setTimer() {
        // The caller has already checked that the event is in the future, so diff starts out
        // positive.
        long diff = eventTime - System.currentTimeMillis();

        long years = diff / yearInMs;
        diff = diff - (years * yearInMs);
        long days = diff / daysInMs;
        diff = diff - (days * daysInMs);
        days += years * 365;
        long hours = diff / hoursInMs;
        diff = diff - (hours * hoursInMs);
        long minutes = diff / minutInMs;
        diff = diff - (minutes * minutInMs);
        long seconds = diff / secondInMs;

        dayTV.setText(Long.toString(days));
        hTV.setText(Long.toString(hours));
        mTV.setText(Long.toString(minutes));

        // The same Timer is reused across ticks, and each call queues exactly one one-shot task
        // ten seconds ahead.
        if (timer == null) {
            timer = new Timer();
        }
        // Capturing the current timer lets a queued tick detect that onDestroyView has since
        // cleared it; the chain then stops instead of rescheduling on a cancelled Timer. It also
        // stops once the event time has passed.
        final Timer owner = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A fragment detached from its activity drops the tick, which ends the chain.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (timer == owner && eventTime > System.currentTimeMillis()) {
                                setTimer();
                            }
                        }
                    });
                }
            }
        }, secondInMs * 10);
    }

    @Override
    public void onDestroyView() {
        // Cancelling discards pending tasks, and nulling the field makes the owner check fail for
        // any Runnable that was already posted to the UI thread.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public String getTitle(Resources resources) {
        return "";
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the event button is handled; its tag holds the EventRealmModel set in
        // createContentView.
        if (v.getId() == R.id.event_paget_btn) {
            EventRealmModel eventRealmModel = (EventRealmModel) v.getTag();

            // A festival URL is used only when the build target allows festivals; it is resolved
            // against the app's bundled www assets and passed to MainActivity through the
            // "customLaunchUrl" extra.
            if (eventRealmModel.getFestival_url() != null && Target.showFestival()) {
                Intent launchLink = new Intent(getActivity(), MainActivity.class);
                launchLink.putExtra("customLaunchUrl", "file:///android_asset/www/" + eventRealmModel.getFestival_url());
                startActivity(launchLink);
            } else {
                // Otherwise an EventDetailFragment is pushed with the event's id under the
                // "event_id" key.
                FragmentHelper.addPage(this, new EventDetailFragment(), "event_id",
                        ((EventRealmModel) v.getTag()).getEventId());
            }
        }
    }
}

/*
 * A FrameLayout card that shows one beacon-triggered item and passes the user's choice to a
 * listener. The constructor sets blockBeacons on the main activity's beacons helper, inflates the
 * card layout and, by the beacon's button type, picks which buttons, texts and background image
 * appear. show() adds the card to a parent and slides it in; every handled click calls hide(),
 * which slides it out, removes it from that parent and clears blockBeacons again. show must run
 * before hide, because hide removes the card from the parent that show stored.
 */
package com.melrorel.component;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrorel.activity.MainActivity;
import com.melrorel.config.Companions;
import com.melrorel.entities.BeaconInfoEntity;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.washingtondc.R;

public class DreamFromBeacon extends FrameLayout implements View.OnClickListener {

    private DreamFromBeaconListener listener;
    private BeaconInfoEntity beacon;
    /**
     * Stored by show and read when the hide animation ends, to detach this card.
     */
    private ViewGroup parent;
    private Context context;
    private int width;
    /**
     * Card height in pixels, used both as the layout height in show and as the slide distance in
     * both animations.
     */
    private int height;

    public enum ITEM_TYPE {
        DREAM, PACKAGE
    }

    private ITEM_TYPE itemType;
    private ResourceImageView bg_image;

    public DreamFromBeacon(Context context, BeaconInfoEntity beaconInfo, DreamFromBeaconListener listener) {
        super(context);
        this.context = context;
        // Beacon handling stays blocked while the card is up; only a MainActivity with a non-null
        // helper is affected, and hide clears the flag after removal.
        if (context instanceof MainActivity) {
            MainActivity activity = ((MainActivity) context);
            if (activity.getBeaconsHelper() != null)
                activity.getBeaconsHelper().blockBeacons = true;
        }

        this.listener = listener;
        this.beacon = beaconInfo;
        this.itemType = itemType;
        setClickable(true);
        Log.e("Beacon", "DreamFromBeacon" + beaconInfo.toString());
        CompanionDetailRealm companionDetailRealm;
        // Inflated without a root and then added as this frame's only child, so the layout fills
        // the card.
        View v = inflate(getContext(), R.layout.dream_from_beacon, null);
        // The close button is wired for every button type; other buttons are wired only in the
        // cases that show them.
        v.findViewById(R.id.close).setOnClickListener(this);
        addView(v);
        if (beaconInfo != null) {

            // Button types 1 to 5 each configure the card differently; any other value leaves the
            // layout as inflated apart from the close button and the lines after the switch.
            switch (beaconInfo.getButtonType()) {
                // Information-only card: the bottom buttons are replaced by an OK button that just
                // hides the card.
                case 1:
                    v.findViewById(R.id.bottom_buttons).setVisibility(GONE);
                    v.findViewById(R.id.ok_button).setVisibility(VISIBLE);
                    v.findViewById(R.id.ok_button).setOnClickListener(this);
                    ((TypefacedTextView) v.findViewById(R.id.dream_name)).setText(beaconInfo.getNotification_text() != null && beaconInfo.getNotification_text().length() > 0 ? beaconInfo.getNotification_text() : "");
                    // A remote image is loaded only when the dream image, its feature and a
                    // non-empty URL all exist; otherwise the no_photo placeholder is shown.
                    if (beaconInfo.getDream_image() != null && beaconInfo.getDream_image().getFeature() != null && beaconInfo.getDream_image().getFeature().getUrl().length() > 0) {
                        bg_image = (ResourceImageView) v.findViewById(R.id.bg_image);
                        // The repeated check always passes inside this branch, so the feature URL
                        // is what gets loaded.
                        bg_image.setImageUrl(beaconInfo.getDream_image() != null && beaconInfo.getDream_image().getFeature() != null && beaconInfo.getDream_image().getFeature().getUrl().length() > 0 ? beaconInfo.getDream_image().getFeature().getUrl() : null);

                    } else {
                        bg_image = (ResourceImageView) v.findViewById(R.id.bg_image);
                        bg_image.setImageDrawable(getResources().getDrawable(R.drawable.no_photo));
                    }
                    break;
                // Companion switch card: the image is always the placeholder and only the switch
                // button is offered.
                case 2:
                    bg_image = (ResourceImageView) v.findViewById(R.id.bg_image);
                    bg_image.setImageDrawable(getResources().getDrawable(R.drawable.no_photo));
                    v.findViewById(R.id.switch_companion).setVisibility(VISIBLE);
                    v.findViewById(R.id.bottom_buttons).setVisibility(GONE);
                    v.findViewById(R.id.switch_companion).setOnClickListener(this);
                    // Without notification text, the title falls back to the switch_app_txt format
                    // filled with the sub-app name.
                    if (beaconInfo.getNotification_text() != null && beaconInfo.getNotification_text().length() > 0)
                        ((TextView) v.findViewById(R.id.dream_name)).setText(beaconInfo.getNotification_text());
                    else {
                        ((TextView) v.findViewById(R.id.dream_name)).setText(String.format(getResources().getString(R.string.switch_app_txt), beaconInfo.getGo_to_subAppName()));
                    }

                    break;
                // Store card: go_to_dream is hidden while the bottom buttons stay visible, so
                // go_to_store carries the store URL to the listener.
                case 3:
                    bg_image = (ResourceImageView) v.findViewById(R.id.bg_image);
                    v.findViewById(R.id.go_to_dream).setVisibility(GONE);
                    v.findViewById(R.id.go_to_store).setOnClickListener(this);
                    ((TextView) v.findViewById(R.id.dream_name)).setText(beaconInfo.getNotification_text() != null && beaconInfo.getNotification_text().length() > 0 ? beaconInfo.getNotification_text() : "");
                    if (beaconInfo.getDream_image() != null && beaconInfo.getDream_image().getFeature() != null && beaconInfo.getDream_image().getFeature().getUrl().length() > 0) {
                        bg_image.setImageUrl(beaconInfo.getDream_image() != null && beaconInfo.getDream_image().getFeature() != null && beaconInfo.getDream_image().getFeature().getUrl().length() > 0 ? beaconInfo.getDream_image().getFeature().getUrl() : null);
                    } else {
                        bg_image.setImageDrawable(getResources().getDrawable(R.drawable.no_photo));
                    }
                    break;
                // Dream card: go_to_store is hidden and deals_button, whose click leads to the
                // dream because the type is 4, is labelled with the companion's singular dream
                // name.
                case 4:
                    bg_image = (ResourceImageView) v.findViewById(R.id.bg_image);
                    v.findViewById(R.id.go_to_store).setVisibility(GONE);
                    (v.findViewById(R.id.deals_button)).setOnClickListener(this);
                    companionDetailRealm = Companions.getCompanion();
                    ((TextView) v.findViewById(R.id.deals_button)).setText(String.format(getResources().getString(R.string.go_to_dream_format), companionDetailRealm.getSingular_dream_name()));
                    if (beaconInfo.getDream_image() != null && beaconInfo.getDream_image().getFeature() != null && beaconInfo.getDream_image().getFeature().getUrl().length() > 0) {
                        bg_image.setImageUrl(beaconInfo.getDream_image() != null && beaconInfo.getDream_image().getFeature() != null && beaconInfo.getDream_image().getFeature().getUrl().length() > 0 ? beaconInfo.getDream_image().getFeature().getUrl() : null);
                    } else {
                        bg_image.setImageDrawable(getResources().getDrawable(R.drawable.no_photo));
                    }

                    // With notification text, that text is the title and the dream name becomes
                    // the description; without it, the dream name is the title and dream_desc
                    // keeps its layout text.
                    if (beaconInfo.getNotification_text() != null && beaconInfo.getNotification_text().length() > 0) {
                        ((TypefacedTextView) v.findViewById(R.id.dream_name)).setText(beaconInfo.getNotification_text() != null && beaconInfo.getNotification_text().length() > 0 ? beaconInfo.getNotification_text() : "");
                        ((TypefacedTextView) v.findViewById(R.id.dream_desc)).setText(beaconInfo.getDream_name() != null && beaconInfo.getDream_name().length() > 0 ? beaconInfo.getDream_name() : "");

                    } else {
                        ((TypefacedTextView) v.findViewById(R.id.dream_name)).setText(beaconInfo.getDream_name() != null && beaconInfo.getDream_name().length() > 0 ? beaconInfo.getDream_name() : "");
                    }
                    break;
                // Package card: like type 4, but deals_button is shown on its own, labelled with
                // the companion's package name, and its click leads to the package.
                case 5:
                    bg_image = (ResourceImageView) v.findViewById(R.id.bg_image);

                    v.findViewById(R.id.bottom_buttons).setVisibility(GONE);
                    (v.findViewById(R.id.deals_button)).setVisibility(VISIBLE);
                    (v.findViewById(R.id.deals_button)).setOnClickListener(this);

                    companionDetailRealm = Companions.getCompanion();
                    ((TextView) v.findViewById(R.id.deals_button)).setText(String.format(getResources().getString(R.string.go_to_dream_format), companionDetailRealm.getDream_package_name()));

                    // Same image rule as the dream types, but read from the package image.
                    if (beaconInfo.getPackageImage() != null && beaconInfo.getPackageImage().getFeature() != null && beaconInfo.getPackageImage().getFeature().getUrl().length() > 0) {
                        bg_image.setImageUrl(beaconInfo.getPackageImage() != null && beaconInfo.getPackageImage().getFeature() != null && beaconInfo.getPackageImage().getFeature().getUrl().length() > 0 ? beaconInfo.getPackageImage().getFeature().getUrl() : null);
                    } else {
                        bg_image.setImageDrawable(getResources().getDrawable(R.drawable.no_photo));
                    }
                    // Same title rule as type 4, using the package name instead of the dream name.
                    if (beaconInfo.getNotification_text() != null && beaconInfo.getNotification_text().length() > 0) {
                        ((TypefacedTextView) v.findViewById(R.id.dream_name)).setText(beaconInfo.getNotification_text() != null && beaconInfo.getNotification_text().length() > 0 ? beaconInfo.getNotification_text() : "");
                        ((TypefacedTextView) v.findViewById(R.id.dream_desc)).setText(beaconInfo.getPackageName() != null && beaconInfo.getPackageName().length() > 0 ? beaconInfo.getPackageName() : "");
                    } else {
                        ((TypefacedTextView) v.findViewById(R.id.dream_name)).setText(beaconInfo.getPackageName() != null && beaconInfo.getPackageName().length() > 0 ? beaconInfo.getPackageName() : "");
                    }
                    break;
            }
        }
        // Applies to every button type: the single-item section is shown and the more_dream
        // section hidden.
        v.findViewById(R.id.for_one_element).setVisibility(VISIBLE);
        v.findViewById(R.id.more_dream).setVisibility(GONE);

        width = getResources().getDisplayMetrics().widthPixels;
        // 220 dp converted to pixels, for example 440 px at density 2.0.
        height = (int) (220 * getResources().getDisplayMetrics().density);

    }

    @Override
    public void onClick(View v) {
        // Every handled id hides the card first, and the listener may be null, in which case only
        // the hide happens.
        switch (v.getId()) {
            case R.id.close:
            case R.id.ok_button:
                hide();
                break;
            case R.id.go_to_dream:
                hide();
                if (listener != null) {
                    // An id counts only when non-zero and the dream id wins; if both ids are 0,
                    // nothing is forwarded.
                    if (beacon.getDream_id() != 0)
                        listener.goToDream(beacon.getDream_id(),beacon.getCompanion());
                    else if (beacon.getPackageId() != 0)
                        listener.goToPackage(beacon.getPackageId(), beacon.getCompanion());
                }
                break;
            case R.id.deals_button:
                hide();
                if (listener != null) {
                    // deals_button appears only in types 4 and 5, so type 4 opens the dream and
                    // any other type opens the package.
                    if (beacon.getButtonType() == 4)
                        listener.goToDream(beacon.getDream_id(), beacon.getCompanion());
                    else
                        listener.goToPackage(beacon.getPackageId(), beacon.getCompanion());
                }
                break;
            case R.id.go_to_whats_nearby:
                hide();
                if (listener != null) {
                    listener.goToNearby();
                }
                break;
            case R.id.go_to_store:
                hide();
                if (listener != null) {
                    // The URL is forwarded as read from the beacon, without checks here.
                    listener.goToStore(beacon.getGoogle_store_url());
                }
                break;
            case R.id.switch_companion:
                hide();
                if (listener != null) {
                    listener.goToCompanion(beacon.getCompanion());
                }
                break;
        }
    }

    public void show(ViewGroup parent) {
        this.parent = parent;
        // Full parent width, fixed card height, centred; the 20 px side margins are raw pixels,
        // not scaled by density.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.CENTER);
        params.leftMargin = 20;
        params.rightMargin = 20;
        parent.addView(this, params);
        // Starts one card height above its final place and slides down to it over 600 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -height, 0);
        translateAnimation.setDuration(600);
        this.startAnimation(translateAnimation);
    }

    public void hide() {
        // Reverse of the show animation, sliding up by the card height over 600 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -height);
        translateAnimation.setDuration(600);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal waits for the animation end so the card stays visible while it slides
                // out.
                parent.removeView(DreamFromBeacon.this);
                if (context instanceof MainActivity && ((MainActivity) context).getBeaconsHelper() != null) {
                    ((MainActivity) context).getBeaconsHelper().blockBeacons = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.startAnimation(translateAnimation);

    }


    /**
     * Receives the card's navigation choices; the companion string is passed through from the
     * beacon unchanged.
     */
    public interface DreamFromBeaconListener {
        void goToDream(int item, String companion);

        void goToPackage(int item, String companion);

        void goToCompanion(String companion);

        void goToStore(String url);

        void goToNearby();
    }
}

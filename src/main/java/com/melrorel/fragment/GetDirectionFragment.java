/*
 * Shows one companion location on an embedded map with its pin, a directions button, address and
 * phone, an HTML description that can be translated, and a more-info link. createContentView
 * builds a DirectionItem from the loaded companion and starts map setup. Only when the map calls
 * back through setMapSettings does prepareView fill the map, the description and the more-info
 * button. The lifecycle callbacks are passed on to the TBMapView once it exists. onClick opens the
 * URLs that the prepare methods store as view tags.
 */
package com.melrorel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melrorel.component.TBMapView;
import com.melrorel.component.TypefaceHelper;
import com.melrorel.component.translate.TranslateButton;
import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.config.Companions;
import com.melrorel.dialog.InternetDialog;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.UniLatLngBounds;
import com.melrorel.entities.UniMarkerOptions;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.utils.CustomTypefaceSpan;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.maps.BitmapForMapPin;
import com.melrorel.washingtondc.R;

import io.realm.annotations.Ignore;

import java.net.URL;
import java.util.Locale;

public class GetDirectionFragment extends BaseFragment {

    /**
     * Stays null when Companions.getOrLoad returns null, and prepareView then leaves the layout
     * untouched.
     */
    private DirectionItem item;
    /**
     * Assigned only in createContentView, so every lifecycle forwarder checks for null in case it
     * runs before the view exists or after view creation was skipped.
     */
    private TBMapView mapView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mapView!=null){
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(mapView!=null){
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mapView!=null){
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mapView!=null){
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mapView!=null){
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mapView!=null){
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mapView!=null){
            mapView.onStop();
        }
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        final View root = inflater.inflate(R.layout.get_direction_fragment, container, false);

        // The companion may be null; the map is still set up, but with no item nothing is placed
        // on it.
        CompanionDetailRealm companion = Companions.getOrLoad(getActivity());
        if(companion!=null){
            item = new DirectionItem(companion.getGet_directions(),companion.getDirection_map_icon(),companion.getDirections_location(),
                    companion.getMore_info_url());
        }

        mapView = root.findViewById(R.id.map);

        // setMapSettings is the hook that fills the screen, so all view preparation waits until
        // the map has finished its own setup. requestLocation answers null to the map view.
        mapView.setTbMapViewListener(new TBMapView.TBMapViewListener() {
            @Override
            public void setMapSettings() {
                prepareView(root);
            }

            @Override
            public Location requestLocation() {
                return null;
            }

            @Override
            public void startStreetViewActivity(Intent intent) {

            }
        });

        mapView.setupMap(null,inflater,bundle,false,true);

        return root;
    }

    /**
     * Both buttons use this fragment as their listener, and each reads its URL from the view tag.
     * If no String tag was set, for example when the directions button was hidden because no app
     * can open the address, the click does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_direction_button:
				if(v.getTag() instanceof String) {
					final String url=(String)v.getTag();
					Log.e("URL",url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // An explicit component is set, so the maps activity is launched directly
                    // instead of letting the system resolve the URL to whatever handler it picks.
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(intent);
				}
                break;
			case R.id.more_info_button:
				if(v.getTag() instanceof String) {
					FragmentHelper.showInternetDialog(getActivity(),(String)v.getTag());
				}
				break;
            default:
                break;
        }
    }

    /**
     * Needs both the inflated view and a DirectionItem; otherwise every section keeps its layout
     * defaults.
     */
    private  void prepareView(final View view){
        if(view!=null && item!=null){
            prepareMap(view, item.getPin(), item.getLocation());
            prepareDescription(view, item);

            prepareMoreItem(view.findViewById(R.id.more_info_button), item.getMoreInfoUrl());
        }
    }


	/**
	 * With a pin and a location present, it shows the map marker, the directions button and the
	 * address and phone block. If either is missing, all three sections are hidden instead.
	 */
	private  void prepareMap(final View view, final PinRealmModel pin, final LocationRealmModel locationRealmModel) {
		if(view!=null) {
			final View map=view.findViewById(R.id.location_map);
			final View actionButton=view.findViewById(R.id.get_direction_button);
			final View infoView=view.findViewById(R.id.location_info);
			if (pin != null && locationRealmModel != null) {
				if(map!=null) {
					map.setVisibility(View.VISIBLE);
					if(mapView!=null) {
						// Clears the map before adding the marker, so preparing the view again
						// does not stack duplicate markers.
						mapView.clear(null);

						// These options serve only as a source of the position used for the camera
						// bounds; the visible marker is the Google MarkerOptions added below.
						UniMarkerOptions options = new UniMarkerOptions();
						options.position(new UniLatLng(locationRealmModel.getLat(), locationRealmModel.getLon()));
						MarkerOptions markerOptions = new MarkerOptions().
								position(new LatLng(locationRealmModel.getLat(), locationRealmModel.getLon())).
								icon(BitmapDescriptorFactory.fromBitmap(BitmapForMapPin.getBitmapForPin(pin, getContext()))).
								title(locationRealmModel.getName());
						mapView.getGoogleMap().addMarker(markerOptions);
						UniLatLngBounds.Builder builder = new UniLatLngBounds.Builder();
						// The two corners are offset by the same amounts in opposite directions,
						// so the bounds and the animated camera are centred on the pin.
						UniLatLng northEast = options.getPosition().move(1000, 1000);
						UniLatLng soutWest = options.getPosition().move(-1000, -1000);
						builder.include(soutWest);
						builder.include(northEast);
						UniLatLngBounds bounds = builder.build();
						mapView.animateCamera(bounds, 0);
					}
				}

				if(actionButton!=null) {
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setOnClickListener(this);

                    // The directions button is kept only if some installed activity resolves a
                    // maps URL; otherwise it is hidden and gets no tag.
                    if(canOpenAddress(getActivity())) {
						// With a current location, the tag holds a URL with saddr set to it, daddr
						// set to the pin and dirflg=w. Without one, only daddr is sent, with
						// dirflg=b, and the source is left to the maps app.
						Location curLoc = getLocation();
						String tagString;
						if (curLoc != null) {
							tagString = "http://maps.google.com/maps/?saddr=" + curLoc.getLatitude() + "," + curLoc.getLongitude() +
									"&daddr=" + locationRealmModel.getLat() + "," + locationRealmModel.getLon() + "&dirflg=w";
						} else {
							tagString = "http://maps.google.com/maps?daddr=" + locationRealmModel.getLat() + "," + locationRealmModel.getLon() + "&dirflg=b";
						}
						actionButton.setTag(tagString);
					}else{
						actionButton.setVisibility(View.GONE);
					}
				}
				if(infoView!=null) {
					TextView phone = (TextView) infoView.findViewById(R.id.phone);
					TextView address = (TextView) infoView.findViewById(R.id.address);
					prepareTextWithHeader(address, "Address:", locationRealmModel.getAddress());
					prepareTextWithHeader(phone, "Phone:", locationRealmModel.getPhone());
				}
			} else {
				if (map != null) {
					map.setVisibility(View.GONE);
				}
				if (actionButton != null) {
					actionButton.setVisibility(View.GONE);
				}
				if (infoView != null) {
					infoView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Probes with a maps URL built from fixed coordinates and returns true when the package
	 * manager finds at least one activity for a view intent carrying it.
	 */
	private static boolean canOpenAddress(Activity activity) {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW).setData(Uri.parse("http://maps.google.com/maps?saddr=" + 0 + "," + 0 + "&mode=driving"));
		return activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
	}

	/**
	 * Shows the header, the description and the translate button only when the description is
	 * non-empty, and hides all three otherwise.
	 */
	private void prepareDescription(View view, DirectionItem item) {
        if(view==null){
            return ;
        }

        final View descHeader=view.findViewById(R.id.description_text);
        final TextView descriptionHolder = (TextView)view.findViewById(R.id.description);
        descriptionHolder.setLinksClickable(true);
        // LinkMovementMethod is needed for the ClickableSpans installed by setTextViewHTML to
        // receive taps.
        descriptionHolder.setMovementMethod(LinkMovementMethod.getInstance());
        TranslateButton bTranslate=view.findViewById(R.id.b_translate);

        if(item.getDescription()!=null && item.getDescription().length()>0){
            if(descHeader!=null) {
                descHeader.setVisibility(View.VISIBLE);
            }

            // In an English locale isTranslatedDesc starts true, and getTranslatedDesc falls back
            // to the original text, so English users reach the original through this branch.
            if(item.isTranslatedDesc()) {
                setTextViewHTML(descriptionHolder, item.getTranslatedDesc());
            }else{
                setTextViewHTML(descriptionHolder, item.getDescription());
            }

			if(bTranslate!=null){
			    bTranslate.setVisibility(View.VISIBLE);
                // After a translation arrives, the callback converts it to HTML and replaces the
                // description text.
                bTranslate.initValue(item, (translater, translatedText) ->
                        safeSetTextInTextHolder(descriptionHolder, convertToHTML(translatedText).toString()));
            }
        }else{
            if(descHeader!=null) {
                descHeader.setVisibility(View.GONE);
            }
            if(descriptionHolder!=null){
                descriptionHolder.setVisibility(View.GONE);
            }
            if(bTranslate!=null) {
                bTranslate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parses the HTML and swaps every URLSpan for a ClickableSpan that opens links in the app's
     * InternetDialog. A null string leaves the TextView unchanged.
     */
    private void setTextViewHTML(TextView text, String html)
    {
        if(html!=null) {
            final String finalHtml=new StringBuilder(html).toString();
            CharSequence sequence = Html.fromHtml(finalHtml);
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
            // Spans are collected over the whole parsed text, so every link in the description is
            // replaced.
            URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
            for (final URLSpan span : urls) {
                makeLinkClickable(strBuilder, span);
            }
            text.setText(strBuilder);
        }
    }

    /**
     * Copies the start, end and flags of the URLSpan so the replacement covers exactly the same
     * characters, then removes the original span. Without the removal, tapping the link would also
     * fire the URLSpan's own handling.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
    {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        // The URL parse only logs a malformed link; the clickable span is installed either way.
        try {
            new URL(span.getURL());
        } catch (Exception e) {
            Log.e("spanExc",e.toString());
        }
        Log.e("span",span.getURL().toString());
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Guards against a tap that arrives after the fragment has been detached, when no
                // context is left to show the dialog with.
                if (getContext() != null) {
                    Log.e("click","click");
                    InternetDialog internetDialog = new InternetDialog(getContext(), span.getURL());
                    internetDialog.show();
                }
            }
        };
        Log.e("clickable",clickable.toString()+" "+start+" "+end+" "+flags);
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

	/**
	 * Stores the URL in the tag for onClick and shows the button. A null or empty URL hides it.
	 */
	private void prepareMoreItem(View moreItemView, String moreItemUrl) {
		if(moreItemView==null){
			return ;
		}
		if (moreItemUrl != null && moreItemUrl.length()!=0) {
			moreItemView.setTag(moreItemUrl);
			moreItemView.setVisibility(View.VISIBLE);
			moreItemView.setOnClickListener(this);
		} else {
			moreItemView.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a header line above the value. For "Address:" (8 characters), characters 0 to 9, the
	 * header plus its newline, are bold, and the rest is light at 75 percent size. Empty or null
	 * text hides the view, but the method still goes on to build and set the text.
	 */
	private void prepareTextWithHeader(TextView textView, String header, String text) {
        if(textView==null){
            return ;
        }
        if(text==null || text.length()==0) {
            textView.setVisibility(View.GONE);
        }
		String prefix="";
		// The newline is counted in the header.length() + 1 offsets below, which split the bold
		// part from the value part.
		prefix=(header!=null) ? header+"\n":"";
		String toSpan=prefix+convertToHTML(text).toString();

		SpannableString salutation = new SpannableString(toSpan);
		if(header!=null) {
			salutation.setSpan(new CustomTypefaceSpan("", TypefaceHelper.getTypeface(getActivity(), TypefaceHelper.TypefaceName.tf_bold)), 0, header.length() + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			salutation.setSpan(new CustomTypefaceSpan("", TypefaceHelper.getTypeface(getActivity(), TypefaceHelper.TypefaceName.tf_light)), header.length() + 1, toSpan.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			salutation.setSpan(new RelativeSizeSpan(0.75f), header.length() + 1 , toSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			salutation.setSpan(new CustomTypefaceSpan("", TypefaceHelper.getTypeface(getActivity(), TypefaceHelper.TypefaceName.tf_regular)), 0, toSpan.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			salutation.setSpan(new RelativeSizeSpan(0.75f), 0 , toSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		textView.setText(salutation);
	}

    /**
     * Holds one companion's pin, location, link and description, together with the translation
     * state that TranslateButton reads and updates through the TranslateDescriptionObject methods.
     */
    private class DirectionItem implements TranslateDescriptionObject {

        private PinRealmModel pin;
        private LocationRealmModel location;
        private String moreInfoUrl;

        private String description;
        @Ignore
        private String translatedDesc;
        @Ignore
        private LANGUAGE_TO_TRANSLATE selectedLanguage;
        @Ignore
        private boolean isTranslatedDesc;

        public DirectionItem(final String description,final PinRealmModel pin, final LocationRealmModel location, final String moreInfoUrl){
            // The language comes from the device locale when the item is built; only English
            // starts out marked as translated.
            selectedLanguage= LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
            isTranslatedDesc=(selectedLanguage== LANGUAGE_TO_TRANSLATE.English);
            this.description=description;
            this.pin=pin;
            this.location=location;
            this.moreInfoUrl=moreInfoUrl;
        }

        public PinRealmModel getPin() {
            return pin;
        }

        public void setPin(PinRealmModel pin) {
            this.pin = pin;
        }

        public LocationRealmModel getLocation() {
            return location;
        }

        public String getMoreInfoUrl() {
            return moreInfoUrl;
        }

        @Override
        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }


        @Override
        public boolean isTranslatedDesc() {
            return isTranslatedDesc;
        }

        @Override
        public void setTranslatedDesc(boolean translatedDesc) {
            isTranslatedDesc = translatedDesc;
        }

        @Override
        public void setTranslatedDesc(String translatedDesc) {
            this.translatedDesc = translatedDesc;
        }

        /**
         * For English, an empty or null translation is lazily filled with the original description
         * and cached. For other languages it returns whatever setTranslatedDesc(String) stored,
         * which is null until a translation arrives.
         */
        @Override
        public String getTranslatedDesc() {

            if (selectedLanguage == LANGUAGE_TO_TRANSLATE.English) {
                if (translatedDesc == null || translatedDesc.length() == 0) {
                    translatedDesc = description;
                }
            }

            return translatedDesc;
        }

        @Override
        public void setSelectedLanguage(LANGUAGE_TO_TRANSLATE language) {
            selectedLanguage = language;
        }

        @Override
        public LANGUAGE_TO_TRANSLATE getSelectedLanguage() {
            return selectedLanguage;
        }
    }

    @Override
    public String getTitle(Resources resources) {
        return "Get Directions";
    }
}

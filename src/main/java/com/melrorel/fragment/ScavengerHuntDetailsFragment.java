/*
 * Shows one scavenger-hunt trail: a map with the trail's polyline, pins for completed dreams and
 * the user's position, and below it a list of the trail's dreams with check-off marks, a
 * collapsible description and a start button. The trail is first read from Realm by id in
 * onCreate. A WSTrails request started in createContentView then delivers a fresh entity to
 * onTrailDetailsResponse, which runs setUpFragment on the UI thread to fill views, list and map.
 * Check-offs live in the "ScavengerHunt" shared preferences: setMarkForDream writes them, and
 * getMarkedDream copies them into markedDreams, which the adapter reads for each row. Taps on the
 * map buttons and the description run height and slide animations that trade list space for map
 * space.
 */
package com.melrorel.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.UniDreamInfoWindowAdapter;
import com.melrorel.component.ResourceImageView;
import com.melrorel.component.RoundedCircleWithNumberInside;
import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.UniMarkerOptions;
import com.melrorel.entities.UniPolylineOptions;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.events.AnimationEvent;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.MapHelper;
import com.melrorel.utils.MapPinHelper;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSTrails;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Implements the trail-details callback for the web request and handles row taps itself; button
 * taps go to onClick.
 */
public class ScavengerHuntDetailsFragment extends MapBaseFragment implements
        WSTrails.WSTrailsDetailsResponse, AdapterView.OnItemClickListener {
    private View rootView;
    private ListView mDreamsListview;
    private TrailRealmModel entity;
    /**
     * Tracks the description state for the trail_description toggle; starts collapsed, and only
     * onClick flips it.
     */
    private boolean isCollapsed = true;

    private TextView distance;
    private TextView titleName;
    private TextView trailDescriptionContent;
    private View larger_map;
    private View smaller_map;
    private View undermap_content_to_animate;
    private View undermap_content_to_dissappear;
    private View underDescription_toAnimate;

    /**
     * Id sent with the details request; stays 0 when the Realm lookup in onCreate finds nothing.
     */
    private int trailID;

    FrameLayout view;
    private ScavengerHuntDreamsAdapter adapter;
    /**
     * Pins collected by addPins; created lazily and never cleared, so the same list is shared by
     * the click listener, map pins and info-window adapter.
     */
    private ArrayList<PinRealmModel> markers;
    /**
     * Counts every dream addPins has seen, across calls, and is passed to MapHelper as the first
     * argument for each marker batch.
     */
    private int iterator = 0;

    /**
     * Ids of dreams found in preferences as checked off; entries are only added, never removed.
     */
    private HashSet<Integer> markedDreams = new HashSet<>();

    /**
     * Only the trail id goes into the arguments; the fragment reloads the full entity from Realm
     * in onCreate.
     */
    public static final ScavengerHuntDetailsFragment newInstance(TrailRealmModel entity) {
        Bundle args = new Bundle();
        args.putInt("trailEntityId", entity.getId());

        ScavengerHuntDetailsFragment fragment = new ScavengerHuntDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks the trail up by the id that newInstance stored; if Realm has no such trail,
        // trailID falls back to 0 and the request below asks for id 0.
        if(getArguments() != null) {
            entity = RealmManager.getTrailItem(getArguments().getInt("trailEntityId"));

            if(entity != null)
                trailID  = entity.getId();
            else
                trailID = 0;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.scavenger_hunt_page, container, false);

        view = (FrameLayout) rootView.findViewById(R.id.map_fragment);

        FragmentHelper.analytic(this, "scavenger.hunt.details.screen");

        // Converts 75 density-independent pixels to pixels, e.g. density 2.0 gives 150, and passes
        // that to setupMap.
        int _100DpInPixels = (int) (75 * inflater.getContext().getResources().getDisplayMetrics().density);
        setupMap((FrameLayout) rootView.findViewById(R.id.map_fragment), inflater, container, savedInstanceState, true, _100DpInPixels);

        smaller_map = rootView.findViewById(R.id.smaller_map);
        smaller_map.setOnClickListener(this);

        larger_map = rootView.findViewById(R.id.larger_map);
        larger_map.setOnClickListener(this);

        mDreamsListview = (ListView)rootView.findViewById(R.id.dreams_list);
        mDreamsListview.setOnItemClickListener(this);

        titleName = (TextView) rootView.findViewById(R.id.title);
        distance = (TextView) rootView.findViewById(R.id.distance);

        undermap_content_to_animate = rootView.findViewById(R.id.list_content);
        undermap_content_to_dissappear = rootView.findViewById(R.id.undermapcontainer);

        underDescription_toAnimate = rootView.findViewById(R.id.toAnimateList);

        rootView.findViewById(R.id.textContainer).setOnClickListener(this);

        trailDescriptionContent = (TextView) rootView.findViewById(R.id.trail_description);
        trailDescriptionContent.setOnClickListener(this);

        // A serialized trail under "entity", when present, replaces the one loaded in onCreate and
        // supplies the id for the request.
        if(getArguments() != null && getArguments().containsKey("entity")) {
            entity = (TrailRealmModel) getArguments().getSerializable("entity");
            trailID  = entity.getId();
        }

        // Starts the details request; its answer comes back through onTrailDetailsResponse with
        // this fragment as the listener.
        WSAsync task = new WSAsync(FragmentHelper.getProgress(this), new WSTrails(getActivity(), trailID, this));
        task.execute();


        // The user's position is pinned only when the activity reports GPS on and has a last known
        // location; otherwise no position marker is added.
        if(((MainActivity)getActivity()).checkgps()) {
            Location l = ((MainActivity) getActivity()).getlocation();
            if (l != null) {
                setLocations(l);
            }
        }

        return rootView;
    }

    /**
     * Adds a marker with the person icon at the given location, with blank title and snippet and
     * no extra data.
     */
    private void setLocations(Location l) {
        addMarker(
                new UniMarkerOptions()
                        .position(
                                new UniLatLng(l.getLatitude(), l
                                        .getLongitude()))
                        .icon(R.drawable.trail_human)
                        .title("").snippet(""), null, null);
    }

    /**
     * Because markedDreams only grows, a refresh can add new check-offs but keeps showing ids that
     * were already marked.
     */
    @Override
    public void refresh() {
        getMarkedDream(); // to reload adapter in listview checkOffs
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * The response may arrive off the UI thread, so setUpFragment, which touches views, is posted
     * to it; if the fragment is detached the entity is stored but nothing is drawn.
     */
    @Override
    public void onTrailDetailsResponse(TrailRealmModel entity) {
        this.entity = entity;

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setUpFragment();
                }
            });
        }
    }

    /** saving contition of finished dream **/
    public static void setMarkForDream(Context context, int dreamId) {
        // Stores true under "<dreamId>_checket", e.g. "42_checket" for dream 42; apply writes the
        // change in the background.
        SharedPreferences sharedpreferences = context.getSharedPreferences("ScavengerHunt",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(dreamId + "_checket", true);
        editor.apply();
    }

    /**
     * Checks only that the key exists, not its boolean value.
     */
    public static boolean isMarkedDream(Context context, int dreamId) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("ScavengerHunt", Context.MODE_PRIVATE);
        return sharedpreferences.contains(dreamId + "_checket");
    }

    /**
     * Copies the check-off state of each assigned dream into markedDreams so getView can show the
     * mark without reading preferences per row.
     */
    private void getMarkedDream() {
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("ScavengerHunt", Context.MODE_PRIVATE);

        for(DreamEntity dream :entity.getAssignedDreams()) {
            if(sharedpreferences.contains(dream.getId() + "_checket"))
                markedDreams.add(dream.getId());
        }
    }

    /**
     * Fills the screen from entity; with no entity, only the start button is hidden and the rest
     * stays empty.
     */
    private void setUpFragment() {
        if(entity != null) {
            getMarkedDream();

            // The entity rides on the button as its tag so onClick can open the pager for this
            // trail.
            rootView.findViewById(R.id.startButton).setTag(entity);
            rootView.findViewById(R.id.startButton).setOnClickListener(this);

            adapter = new ScavengerHuntDreamsAdapter(getActivity(), entity.getAssignedDreams());
            mDreamsListview.setAdapter(adapter);

            titleName.setText(entity.getName());

            distance.setText(entity.getDistance());

            // A null description becomes an empty string before HTML parsing.
            trailDescriptionContent.setText(Html.fromHtml((entity.getDescription() != null ? entity.getDescription() : "")));

            addPins(entity.getAssignedDreams());

            // Draws one blue line, width 5, through the trail points in their stored order; a
            // trail with no points gets no line.
            if(entity.getPoints().size() > 0)
            {
                UniPolylineOptions polylineOptions = new UniPolylineOptions().width(5).color(Color.BLUE);

                for(int i = 0; i < entity.getPoints().size(); i++)
                {
                    polylineOptions.add(new UniLatLng(entity.getPoints().get(i).getLat(), entity.getPoints().get(i).getLon()));
                }
                addPolyline(polylineOptions);
            }
            // Runs after addPins, so this position wins over the first-dream position set there;
            // the stored zoom is doubled, e.g. 7 becomes 14.
            setMapPosition(entity.getLat(), entity.getLon(), entity.getMapZoom()*2);
        }
        else {
           // on error
            rootView.findViewById(R.id.startButton).setVisibility(View.GONE);
        }
    }

    /**
     * Builds pins for each dream and wires the same markers list into the info-window click
     * listener, the map pins and the info-window adapter.
     */
    private void addPins(ArrayList<DreamEntity> dreams) {
        if (markers == null) {
            markers = new ArrayList<>();
        }
        if (getActivity() != null && dreams != null) {

                for (DreamEntity dreamEntity : dreams) {
                    // Only dreams with extra coordinates and the completed status get pins; others
                    // still advance iterator below.
                    if (dreamEntity.getCoordinates_extra() != null
                            && dreamEntity.getStatus() == DreamHelper.COMPLETED_STATUS) {
                        ArrayList<PinRealmModel> dreamMarkers = MapHelper.getMarkerFromCoords(
                                this.iterator, dreamEntity.getCoordinates_extra(),
                                dreamEntity.getName(), dreamEntity);
                        markers.addAll(dreamMarkers);
                    }
                    // Incremented for skipped dreams too, so the value passed to MapHelper tracks
                    // each dream's place in the sequence seen so far.
                    this.iterator++;
                }

                setOnInfoWindowClickListener(MapHelper.getUniOnInfoWindowClickListener(this, markers, ""));

                MapPinHelper.addTrailsMap(getResources(), markers, this);

                setInfoWindowAdapter(new UniDreamInfoWindowAdapter(getActivity()
                        .getLayoutInflater(), markers, true));

                // Centers on the first coordinate of the first assigned dream when it has one;
                // setUpFragment later moves the map again to the trail's own position.
                if (entity.getAssignedDreams() != null && entity.getAssignedDreams().size() > 0
                        && entity.getAssignedDreams().get(0).getCoordinates_extra() != null
                        && entity.getAssignedDreams().get(0).getCoordinates_extra().size() > 0) {
                    setMapPosition(entity.getAssignedDreams().get(0)
                            .getCoordinates_extra().get(0).getLat(), entity
                            .getAssignedDreams().get(0).getCoordinates_extra().get(0).getLon(), entity.getMapZoom() * 2);
                }
        }
    }

    @Override
    public String getTitle(Resources res) {
        return  "Scavenger Hunt";
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    public void onError() {

    }

    /* ----------------------------------------------------------------------------------------------------------------------
     *      ListView & Adapter
     * ---------------------------------------------------------------------------------------------------------------------
     */
    public class ScavengerHuntDreamsAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<DreamEntity> entities;
        private CompanionDetailRealm companion;

        /**
         * Loads the companion once per adapter, so its no-location setting applies to all rows
         * built by this adapter.
         */
        public ScavengerHuntDreamsAdapter(Context context, ArrayList<DreamEntity> entities) {
            this.entities = entities;
            this.companion = Companions.getOrLoad(context);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids come from each dream's hashCode, so two equal dreams yield the same id.
            return (long) entities.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is given; every field below is set on each
            // call so recycled rows don't keep old data.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.scavenger_hunt_row, parent, false);
            }

            ((RoundedCircleWithNumberInside)convertView.findViewById(R.id.circle)).setText(Integer.toString(position + 1));

            // In no-location mode the short name wins; failing that, the name is cut at its first
            // comma, e.g. "Lincoln Memorial, Washington" shows "Lincoln Memorial".
            if(companion.isNo_location()) {
                if(entities.get(position).getPartial_short_name() != null && entities.get(position).getPartial_short_name().length() > 0)
                    ((TextView)convertView.findViewById(R.id.dream_name)).setText( entities.get(position).getPartial_short_name());
                else {
                    if (entities.get(position).getName().contains(","))
                        ((TextView) convertView.findViewById(R.id.dream_name)).setText(entities.get(position).getName().substring(0, entities.get(position).getName().indexOf(",")));
                    else
                        ((TextView) convertView.findViewById(R.id.dream_name)).setText(entities.get(position).getName());
                }
            }
            else {
                // Otherwise the short name is followed by a space and the main location name when
                // there is one; without a short name, the full name is shown.
                StringBuffer dreamName = new StringBuffer();

                if(entities.get(position).getPartial_short_name() != null && entities.get(position).getPartial_short_name().length() > 0) {
                    dreamName.append(entities.get(position).getPartial_short_name());
                    dreamName.append(" ");
                    if(entities.get(position).getPartial_main_loc_name() != null && entities.get(position).getPartial_main_loc_name().length() > 0)
                       dreamName.append(entities.get(position).getPartial_main_loc_name());
                    ((TextView) convertView.findViewById(R.id.dream_name)).setText(dreamName.toString());
                }
                else
                    ((TextView)convertView.findViewById(R.id.dream_name)).setText( entities.get(position).getName());
            }

            ((ResourceImageView)convertView.findViewById(R.id.dream_image)).setScaleType(RESOURCE_RESIZE.CENTER_CROP);
            ((ResourceImageView)convertView.findViewById(R.id.dream_image)).setImageUrl(entities.get(position).getImage());

            // check off - image
            convertView.findViewById(R.id.check_off_image).setVisibility(markedDreams.contains(entities.get(position).getId()) ? View.VISIBLE : View.GONE);

            return convertView;
        }
    }

    /**
     * Larger map hides the list, smaller map shows it, start opens the pager, and a tap on the
     * description toggles it.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.larger_map:
                hideList();
                break;
            case R.id.smaller_map:
                showList();
                break;
            case R.id.startButton:
                if(v.getTag() != null && v.getTag() instanceof TrailRealmModel) {
                    TrailRealmModel trailEntity = (TrailRealmModel) v.getTag();
                    // Resumes the hunt at the page saved under "<trailId>_hunt", e.g. "12_hunt"
                    // for trail 12, defaulting to page 0.
                    int position = getActivity().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).getInt(trailEntity.getId() + "_hunt", 0);

                    FragmentHelper.addPage(this, ScavengerHuntPagerFragment.newInstance(position, trailEntity));

                }
                break;
            case R.id.trail_description:
                // Only descriptions taller than 300 pixels toggle; shorter ones ignore the tap and
                // isCollapsed stays unchanged.
                if(trailDescriptionContent.getHeight() > 300) { // uzaleznione od layoutu tutaj
                    if (isCollapsed) {
                        expandDescription();
                        isCollapsed = false;
                    } else {
                        collapseDescription();
                        isCollapsed = true;
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the pager at the tapped row's index, which matches the dream's place in the
        // assigned-dreams list the adapter was built from.
        if(parent.getAdapter().getItem(position) instanceof DreamEntity)
            FragmentHelper.addPage(this, ScavengerHuntPagerFragment.newInstance(position, this.entity));
    }

    /**
     * Measures the view at its parent's exact width with unbounded height to get its natural
     * height, then grows it from 1 pixel to that height over 300 ms.
     */
    public static void expand(final View v) {
        int matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec);
        final int targtetHeight = v.getMeasuredHeight();

        // Height is set to 1 and the view made visible before the animation starts, so growth
        // begins from almost nothing.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height grows linearly, e.g. a 400 pixel target is 200 at half time; at the end
                // it switches to WRAP_CONTENT so later content changes can resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        a.setDuration(300);
        v.startAnimation(a);
    }

    public static void collapse(final View v)
    {
        // Shrinks from the last measured height to 0 over 300 ms and then sets the view GONE.
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                // At the end the view is only hidden; its layout height stays at the last value
                // set by the else branch.
                if(interpolatedTime == 1)
                {
                    v.setVisibility(View.GONE);
                }
                else
                {
                    // Height falls linearly, e.g. from 400 pixels it is 300 at a quarter of the
                    // time.
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds(){ return true; }
        };

        a.setDuration(300);
        v.startAnimation(a);
    }



    /**
     * Gives space back to the list: the list area grows, the container under the map reappears at
     * once, and the map buttons swap with fades.
     */
    private void showList() {

        TranslateAnimation moveListDown = new TranslateAnimation(0, 0, undermap_content_to_animate.getHeight(), 0);
        moveListDown.setDuration(300);

        // The under-map container is shown right away so the growing list is visible while it
        // expands.
        expand(undermap_content_to_animate);
        undermap_content_to_dissappear.setVisibility(View.VISIBLE);

        AlphaAnimation hideSmallerButton = new AlphaAnimation(1.0f, 0.0f);
        hideSmallerButton.setDuration(300);

        AlphaAnimation showLargerButton = new AlphaAnimation(0.0f, 1.0f);
        showLargerButton.setDuration(300);

        // Smaller-map button fades and goes GONE; the larger-map button fades in and becomes
        // visible, so only one of the two is shown.
        smaller_map.startAnimation(hideSmallerButton);
        smaller_map.setVisibility(View.GONE);

        larger_map.startAnimation(showLargerButton);
        larger_map.setVisibility(View.VISIBLE);
    }

    /**
     * Gives space to the map: the under-map container slides down by the list's height while the
     * list collapses, and the map buttons swap back.
     */
    private void hideList() {

        TranslateAnimation moveListDown = new TranslateAnimation(0, 0, 0, undermap_content_to_animate.getHeight());
        moveListDown.setDuration(300);
        // The container is set GONE only when the slide ends, so it stays visible while it moves.
        moveListDown.setAnimationListener(new AnimationEvent() {
            @Override
            public void onAnimationEnd(Animation animation) {
                undermap_content_to_dissappear.setVisibility(View.GONE);
            }
        });
        undermap_content_to_dissappear.startAnimation(moveListDown);
        collapse(undermap_content_to_animate);


        AlphaAnimation hideLargerButton = new AlphaAnimation(1.0f, 0.0f);
        hideLargerButton.setDuration(300);

        AlphaAnimation showSmallerButton = new AlphaAnimation(0.0f, 1.0f);
        showSmallerButton.setDuration(300);

        smaller_map.startAnimation(showSmallerButton);
        smaller_map.setVisibility(View.VISIBLE);

        larger_map.startAnimation(hideLargerButton);
        larger_map.setVisibility(View.GONE);
    }

    /**
     * Slides the content under the description up from one height below back into place and shows
     * the dream list at once.
     */
    private void collapseDescription() {
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, underDescription_toAnimate.getHeight(), 0.0f);
        anim.setDuration(300);

        underDescription_toAnimate.startAnimation(anim);
        mDreamsListview.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the content under the description down by its own height and hides the dream list
     * only when the slide ends.
     */
    private void expandDescription() {
        TranslateAnimation anim1 = new TranslateAnimation(0.0f, 0.0f, 0.0f, underDescription_toAnimate.getHeight());
        anim1.setDuration(300);
        anim1.setAnimationListener(new AnimationEvent() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mDreamsListview.setVisibility(View.GONE);
            }
        });

        underDescription_toAnimate.startAnimation(anim1);

    }

    /**
     * Animates a view's height between 0 and targetHeight, growing when down is true and shrinking
     * when false.
     */
    public class DropDownAnim extends Animation {
        private final int targetHeight;
        private final View view;
        private final boolean down;

        public DropDownAnim(View view, int targetHeight, boolean down) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.down = down;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // With targetHeight 200 at a quarter of the time, down gives 50 and up gives 150.
            int newHeight;
            if (down) {
                newHeight = (int) (targetHeight * interpolatedTime);
            } else {
                newHeight = (int) (targetHeight * (1 - interpolatedTime));
            }
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}

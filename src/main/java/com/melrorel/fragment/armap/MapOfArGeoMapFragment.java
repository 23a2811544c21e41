/*
 * Shows a geographic map of AR experiences, with a sliding list beneath it that holds 360
 * panoramas and AR dreams. getContent sizes the list to half the screen, sets up the map and
 * requests the experiences. Without a cached companion it also requests companion details, and
 * that response then requests map-of-AR data at the companion's location. wsARExperiences turns
 * the experiences into header and row items, zooms and pins the map, and fills the list. showList
 * and hideList slide the list by the same height the map collapses or expands by. Taps route by
 * the view's tag to AR, panorama or panorama-list pages.
 */
package com.melrorel.fragment.armap;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.adapters.ArExpAdapter;
import com.melrorel.component.CustomListView;
import com.melrorel.component.RecyclerItemClickListener;
import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.entities.realm.VuforiaTargetsRealmModel;
import com.melrorel.events.AnimationEvent;
import com.melrorel.fragment.ArFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.PanoramaVideoPlayerFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.fragment.panorama.PanoramaDetailFragment;
import com.melrorel.fragment.panorama.PanoramaListFragment;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSArExperiences;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCompanionDetails;
import com.melrorel.ws.WSMapOfAr;

import java.util.ArrayList;

public class MapOfArGeoMapFragment extends MapOfArFragment implements
        WSMapOfAr.WSMapOfArResponse, WSCompanionDetails.WSCompanionDetailsRespones,
        ChangeDreamStatusInterface, CustomListView.OnItemClickListener,
        RecyclerView.OnItemTouchListener, WSArExperiences.WSArExperiencesInterface {

    private RecyclerView list;

    private boolean canRefresh = true;
    /**
     * Half the screen height in pixels, shared by the list height, the slide distance and the
     * map's collapse margin; a display 1920 pixels tall gives 960.
     */
    private int list_h;
    private View list_content, smaller_map, larger_map;
    /**
     * Null until the first experiences response arrives, which is why showList checks it before
     * refreshing.
     */
    private ArExpAdapter adapter;

    public MapOfArGeoMapFragment() {
        System.err.println("MAP OF AR GEO MAP FRAGMENT");
    }

    @Override
    public String getTitle(Resources resources) {
        // A title argument, when present, replaces the default map-of-area title.
        if (getArguments() != null && getArguments().containsKey("title")) {
            return getArguments().getString("title");
        }
        return getActivity().getResources().getString(R.string.map_of_area);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Companion details are fetched only when none are cached; the response then starts the
        // map-of-AR request.
        if (Companions.getCompanion() == null) {
            new WSAsync(FragmentHelper.getProgress(this), new WSCompanionDetails(
                    getActivity(), 0L, this, "mapogar")).execute();
        }
    }

    @Override
    public View getContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        View view = inflater.inflate(R.layout.map_of_ar, container, false);
        FragmentHelper.analytic(MapOfArGeoMapFragment.this, "ar.map.screen");

        CompanionDetailRealm companion = Companions.getCompanion();

        DisplayMetrics dm = inflater.getContext().getResources().getDisplayMetrics();

        list_h = dm.heightPixels / 2;

        // The map's collapse margin is set to the list height, the same value later passed to
        // collapse and expand.
        setCollapseMargin(list_h);
        FrameLayout map_view = view.findViewById(R.id.map_fragment);

        setupMap(map_view, inflater, container, savedInstance, true);


        list_content = view.findViewById(R.id.list_content);
        smaller_map = list_content.findViewById(R.id.smaller_map);
        smaller_map.setOnClickListener(this);
        larger_map = list_content.findViewById(R.id.larger_map);
        larger_map.setOnClickListener(this);

        list = list_content.findViewById(R.id.list);
        // Returning true lets the RecyclerView run predictive item animations when rows change.
        list.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return true;
            }
        });

        // Fixing the list height to list_h keeps it equal to the distance that showList and
        // hideList slide the panel.
        list.getLayoutParams().height = list_h;

        list.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's tag decides the page: a dream opens its AR page and a panorama target
                // opens its single 360 media. Untagged rows do nothing.
                if (view.getTag() != null) {
                    if (view.getTag() instanceof DreamEntity) {
                        FragmentHelper.addPage(MapOfArGeoMapFragment.this, ArFragment.newInstance(((DreamEntity) view.getTag()).getAr()));
                    } else if (view.getTag() instanceof VuforiaTargetsRealmModel) {
                        VuforiaTargetsRealmModel item = (VuforiaTargetsRealmModel) view.getTag();
                        // Only targets with exactly one 360 media open here, so with none or
                        // several the tap is ignored. The media is tried as a photo first, then as
                        // a local video, then as a video URL, and nothing opens if all of these
                        // are empty.
                        if (item.getMedia360().size() == 1) {
                            if (item.getMedia360().get(0).getType().equalsIgnoreCase("photo")) {
                                addPage(PanoramaDetailFragment.newInstance(item.getMedia360().get(0), item.getDreamId()));
                            } else if (item.getMedia360().get(0).getVideo() != null && item.getMedia360().get(0).getVideo().length() > 0) {
                                addPage(PanoramaVideoPlayerFragment.newInstance(item.getMedia360().get(0).getVideo(), item.getDreamId()));
                            } else if (item.getMedia360().get(0).getVideoUrl() != null && item.getMedia360().get(0).getVideoUrl().length() > 0) {
                                addPage(PanoramaVideoPlayerFragment.newInstance(item.getMedia360().get(0).getVideoUrl(), item.getDreamId()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        smaller_map.setVisibility(View.GONE);

        // The experiences request always runs, and its response fills the list and pins the map.
        new WSAsync(getProgress(), new WSArExperiences(getContext(), this)).execute();
        if (companion == null) {
            new WSAsync(FragmentHelper.getProgress(this), new WSCompanionDetails(
                    getActivity(), 0L, this, "mapofar")).execute();
        }
        // The screen starts with the list hidden and the map expanded, leaving the smaller_map
        // button visible to open the list.
        hideList();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        Log.e("onitemcliked", "click");
        // Tagged views, such as pins, route the same way as list rows; untagged views are the two
        // toggle buttons, matched by id.
        if (v.getTag() != null) {
            if (v.getTag() instanceof DreamEntity) {
                FragmentHelper.addPage(MapOfArGeoMapFragment.this, ArFragment.newInstance(((DreamEntity) v.getTag()).getAr()));
            } else if (v.getTag() instanceof VuforiaTargetsRealmModel) {
                VuforiaTargetsRealmModel item = (VuforiaTargetsRealmModel) v.getTag();
                if (item.getMedia360().size() == 1) {
                    if (item.getMedia360().get(0).getType().equalsIgnoreCase("photo")) {
                        addPage(PanoramaDetailFragment.newInstance(item.getMedia360().get(0), item.getDreamId()));
                    } else if (item.getMedia360().get(0).getVideo() != null && item.getMedia360().get(0).getVideo().length() > 0) {
                        addPage(PanoramaVideoPlayerFragment.newInstance(item.getMedia360().get(0).getVideo(),
                                item.getDreamId()));
                    } else if (item.getMedia360().get(0).getVideoUrl() != null && item.getMedia360().get(0).getVideoUrl().length() > 0) {
                        addPage(PanoramaVideoPlayerFragment.newInstance(item.getMedia360().get(0).getVideoUrl(),
                                item.getDreamId()));
                    }
                }
            }
        } else {
            switch (v.getId()) {
                // larger_map hides the list so the map grows, while smaller_map shows the list and
                // shrinks the map.
                case R.id.larger_map:
                    hideList();
                    break;
                case R.id.smaller_map:
                    showList();
                    break;
                default:
                    if (v.getTag() instanceof DreamEntity) {
                        addPage(NewDreamFragment.newInstance(((DreamEntity) v.getTag()).getId()));
                    }
                    break;
            }
        }
    }

    private void showList() {
        // The panel starts offset downward by list_h and slides up to its laid-out position over
        // 300 ms, while collapse shrinks the map by the same height.
        TranslateAnimation tranAnim = new TranslateAnimation(0, 0, list_h, 0);
        tranAnim.setDuration(300);
        collapse(true, list_h);
        tranAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Rows are refreshed once the slide ends, so they lay out in the list that is now
                // visible.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        list_content.startAnimation(tranAnim);
        list.setVisibility(View.VISIBLE);

        AlphaAnimation out = new AlphaAnimation(1f, 0);
        out.setDuration(300);

        AlphaAnimation in = new AlphaAnimation(0f, 1);
        in.setDuration(300);

        // The toggle buttons cross-fade: smaller_map fades out and is removed, and larger_map
        // fades in so the list can be hidden again.
        smaller_map.startAnimation(out);
        smaller_map.setVisibility(View.GONE);

        larger_map.startAnimation(in);
        larger_map.setVisibility(View.VISIBLE);
    }

    private void hideList() {
        // Slides the panel down by list_h. A view animation does not keep its end position, so the
        // list is set to GONE when the slide ends to keep it hidden.
        TranslateAnimation tranAnim = new TranslateAnimation(0, 0, 0, list_h);
        tranAnim.setDuration(300);
        tranAnim.setAnimationListener(new AnimationEvent() {
            @Override
            public void onAnimationEnd(Animation animation) {
                list.setVisibility(View.GONE);
            }
        });
        list_content.startAnimation(tranAnim);

        // The map expands by the same list_h that the panel moved, undoing the collapse from
        // showList.
        expand(true, list_h);

        AlphaAnimation out = new AlphaAnimation(1f, 0);
        out.setDuration(300);

        AlphaAnimation in = new AlphaAnimation(0f, 1);
        in.setDuration(300);

        // This is the reverse cross-fade: smaller_map returns so the list can be reopened.
        smaller_map.startAnimation(in);
        smaller_map.setVisibility(View.VISIBLE);

        larger_map.startAnimation(out);
        larger_map.setVisibility(View.GONE);
    }

    @Override
    public void responseWSMapOfAr(ArrayList<DreamEntity> dream_entities) {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    @Override
    public void responseWSMapOfArError() {

    }

    @Override
    public void responseWSCOmapnioenDetailsArray(ArrayList<CompanionDetailRealm> response) {

    }

    @Override
    public void responseWSCompanionDetails(CompanionDetailRealm result) {
        // The follow-up request is posted to the UI thread and is skipped when the fragment has no
        // activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new WSAsync(FragmentHelper.getProgress(MapOfArGeoMapFragment.this),
                            new WSMapOfAr(getActivity(), Companions.getLon(),
                                    Companions.getLat(), MapOfArGeoMapFragment.this)).execute();
                }
            });
        }
    }

    @Override
    public void responseWSCompanionDetailsError() {

    }

    @Override
    public void onDreamChange(DreamEntity dream) {
        // Only sets the flag; a dream change does not start a reload here.
        canRefresh = true;
    }

    @Override
    public void onItemClicked(View v) {

        // The tag must be a DreamEntity, and its number of 360 photos picks the page. One photo
        // opens directly, trying photo, then video, then video URL. More than one opens the
        // panorama list for the dream, and none opens the dream's AR page. For example, three
        // photos open PanoramaListFragment with the dream's id.
        DreamEntity item = (DreamEntity) v.getTag();

        Log.e("onitemcliked", "click");
        if (item.get360Photos().size() == 1) {
            if (item.get360Photos().get(0).getType().equalsIgnoreCase("photo")) {
                addPage(PanoramaDetailFragment.newInstance(item.get360Photos().get(0), item.getId()));
            } else if (item.get360Photos().get(0).getVideo() != null && item.get360Photos().get(0).getVideo().length() > 0) {
                addPage(PanoramaVideoPlayerFragment.newInstance(item.get360Photos().get(0).getVideo(), item.getId()));
            } else if (item.get360Photos().get(0).getVideoUrl() != null && item.get360Photos().get(0).getVideoUrl().length() > 0) {
                addPage(PanoramaVideoPlayerFragment.newInstance(item.get360Photos().get(0).getVideoUrl(), item.getId()));
            }
        } else if (item.get360Photos().size() > 1) {
            Log.e("dreament", item.get360Photos().toString() + item.get360Photos().size() + " aa");
            addPage(PanoramaListFragment.newInstance(item.getId()));
        } else {
            FragmentHelper.addPage(MapOfArGeoMapFragment.this, ArFragment.newInstance(item.getAr()));
        }

    }

    @Override
    public void wsARExperiences(final ArrayList<VuforiaTargetsRealmModel> panoramas, final ArrayList<DreamEntity> dreamEntities) {
        if (getActivity() != null) {
            // Everything below touches views, so it runs on the UI thread, and it does not run at
            // all once the fragment is detached.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Builds a flat list of headers and rows: the panorama header and each
                    // panorama, then the AR header and each dream. An empty or null group adds no
                    // header either, so two panoramas and no dreams give three entries.
                    ArrayList<ARSectionOrRow> ars = new ArrayList<>();
                    Log.e("dreams", (dreamEntities != null ? dreamEntities.size() : 0) + " aa");
                    if (panoramas != null && panoramas.size() > 0) {
                        ars.add(new ARSectionOrRow("360 Panorama"));
                        for (VuforiaTargetsRealmModel p : panoramas) {
                            ars.add(new ARSectionOrRow(p));
                        }
                    }
                    if (dreamEntities != null && dreamEntities.size() > 0) {
                        ars.add(new ARSectionOrRow("Augmented Reality"));
                        for (DreamEntity d : dreamEntities) {
                            ars.add(new ARSectionOrRow(d));
                        }
                    }
                    // The cached company, when present, drives the map through its position, zoom
                    // distance and clustering setting.
                    final CompanionDetailRealm compDetail = Companions.getCompanion();
                    if (compDetail != null) {
                        setMapZoom(compDetail.getLat(), compDetail.getLon(),
                                compDetail.getZoom_distance());
                    }
                    clear();
                    // Clustering is on only when a companion is cached and its clustering values
                    // contain 1, so it is off without a companion. The same item list feeds both
                    // the pins and the list adapter below.
                    setPinForARGeoMap(getContext(), null, ars, MapOfArGeoMapFragment.this, compDetail != null && compDetail.getMap_clustering().contains(1), true);
                    // The progress view is hidden once the pins are placed.
                    FragmentHelper.getProgress(MapOfArGeoMapFragment.this).setVisibility(View.GONE);
                    setUserLocationMarker();
                    // The adapter is kept in the field so that showList can refresh it after the
                    // list slides in.
                    list.setAdapter(adapter = new ArExpAdapter(ars, MapOfArGeoMapFragment.this));
                }
            });
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Returning false never intercepts, so taps still reach the item-click listener and the list's
     * own scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        Log.e("onitemcliked", "click");
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        Log.e("onitemcliked", "click");
    }

    @Override
    public boolean onBack() {
        return false;
    }

    /**
     * One list entry in one of three shapes: a header with text and isHeader set, a dream row with
     * isDream set, or a panorama row with both flags false. The setters change flags and content
     * independently, so callers must keep them consistent.
     */
    public class ARSectionOrRow {
        private boolean isDream = false;
        private DreamEntity dream;
        private VuforiaTargetsRealmModel panorama360;
        private boolean isHeader;
        private String headerStr;

        public ARSectionOrRow(DreamEntity dream) {
            this.dream = dream;
            this.isHeader = false;
            this.isDream = true;
        }

        public ARSectionOrRow(VuforiaTargetsRealmModel panorama360) {
            this.panorama360 = panorama360;
            this.isHeader = false;
        }

        public ARSectionOrRow(String headerStr) {
            this.headerStr = headerStr;
            this.isHeader = true;
        }

        public boolean isDream() {
            return isDream;
        }

        public void setDream(boolean dream) {
            isDream = dream;
        }

        public String getHeaderStr() {
            return headerStr;
        }

        public void setHeaderStr(String headerStr) {
            this.headerStr = headerStr;
        }

        public boolean isHeader() {
            return isHeader;
        }

        public void setHeader(boolean header) {
            this.isHeader = header;
        }

        public DreamEntity getDream() {
            return dream;
        }

        public void setDream(DreamEntity dream) {
            this.dream = dream;
        }

        public VuforiaTargetsRealmModel getPanorama360() {
            return panorama360;
        }

        public void setPanorama360(VuforiaTargetsRealmModel panorama360) {
            this.panorama360 = panorama360;
        }
    }
}

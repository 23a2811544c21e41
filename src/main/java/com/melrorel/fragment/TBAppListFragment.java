/*
 * Lists companion apps in a grid split into category tabs, and opens a tapped app in an overlay
 * container with a zoom animation. createContentView wires the header, grid and animation adapter
 * and starts the WSCompanionApps request. The response filters, sorts and groups the apps into
 * lista, one list per header tab, and shows the first. Selecting a tab swaps the grid to that
 * tab's list, while tapping a cell puts a SingleAppFragment into APP_container and zooms it in
 * from the cell. The animated flag is shared by both zooms and makes click handlers ignore taps
 * until the running animation ends.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.melrorel.activity.BaseActivity;
import com.melrorel.adapters.TBAppAdapter;
import com.melrorel.component.TBAppsHeaderRadioGroup;
import com.melrorel.entities.TBAppEntity;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCompanionApps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TBAppListFragment extends BaseFragment implements AdapterView.OnItemClickListener, WSCompanionApps.wsCompanionApps,
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private GridView grid;
    private TBAppsHeaderRadioGroup header;
    /**
     * Edge of a grid cell in pixels, 100dp times the screen density, and also the size the zooms
     * start or end at.
     */
    private int itemSize;
    /**
     * App list of the tab now shown; grid positions in onItemClick index into it.
     */
    private ArrayList<TBAppEntity> tbAppps;
    private FrameLayout appContainer;
    private boolean animated = false;
    private AlphaAnimation inAnim, outAnim;
    /**
     * Ratio of one cell to the screen width and to the fragment's visible height, so scaling the
     * full-size container by them shrinks it to about one cell.
     */
    private float xScale, yScale;
    /**
     * Measured once after the first layout; fragmentTop is the view's top on screen and
     * fragmentHeight the screen height below it.
     */
    private int fragmentHeight, fragmentWidth, fragmentTop;
    /**
     * Grid position of the app last opened, used to find the cell to zoom back into; it stays 0
     * until an item is tapped.
     */
    private int possition;
    private boolean app_installed = false;
    private View content;
    private TBAppAdapter adapter;
    private HorizontalScrollView horizontal_header;
    private SwingBottomInAnimationAdapter swingBottomInAnimationAdapter;
    /**
     * One app list per entry of tab, in the same order.
     */
    private ArrayList<ArrayList<TBAppEntity>> lista;
    private ArrayList<Integer> tab;

    private Animation.AnimationListener animListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            animated = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animated = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public String getTitle(Resources resources){
        return "MelroRel Apps";
    }

    @Override
    public boolean onBack() {
        // While the overlay shows, back closes it instead of leaving the fragment and returns true
        // to consume the event; an out-of-range position falls back to 0.
        if (appContainer != null && appContainer.getVisibility() != View.GONE) {
            zoomOut(appContainer, adapter.getViewFromPosition(possition >= 0 && possition <= adapter.getCount() ? possition : 0));
            appContainer.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.tb_app_list, container, false);
        FragmentHelper.analytic(this, "subcategories.list.screen");
        // For example, a density of 2.0 gives 200-pixel cells.
        itemSize = (int) (getResources().getDisplayMetrics().density * 100);
        header = (TBAppsHeaderRadioGroup) content.findViewById(R.id.tb_apps_header);
        header.setOnCheckedChangeListener(this);
        horizontal_header = content.findViewById(R.id.horizontal_header);
        grid = (GridView) content.findViewById(R.id.grid);
        adapter = new TBAppAdapter(getActivity(), itemSize);
        grid.setOnItemClickListener(this);
        // The grid shows the wrapping adapter so cells swing in from the bottom after an initial
        // delay of INITIAL_DELAY_MILLIS.
        swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
        swingBottomInAnimationAdapter.setAbsListView(grid);
        swingBottomInAnimationAdapter.getViewAnimator().setInitialDelayMillis(INITIAL_DELAY_MILLIS);
        grid.setAdapter(swingBottomInAnimationAdapter);
        inAnim = new AlphaAnimation(0, 1);
        inAnim.setDuration(300);
        inAnim.setAnimationListener(animListener);
        outAnim = new AlphaAnimation(1, 0);
        outAnim.setDuration(300);
        outAnim.setAnimationListener(animListener);
        appContainer = (FrameLayout) content.findViewById(R.id.APP_container);
        appContainer.setOnClickListener(zoomOutClickListener);
        // The result arrives in wsCompanionAppsResponse, which fills tab and lista; until then
        // both are null.
        new WSAsync(FragmentHelper.getProgress(this), new WSCompanionApps(getActivity(), this)).execute();
        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener waits for the first layout so the view has its final screen position, then
        // removes itself so the sizes are measured only once.
        if (getView() != null && getView().getViewTreeObserver() != null && getView().getViewTreeObserver().isAlive()) {
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getView() == null) return;
                    if (getView().getViewTreeObserver().isAlive()) {
                        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    fragmentWidth = getResources().getDisplayMetrics().widthPixels;
                    fragmentHeight = getResources().getDisplayMetrics().heightPixels;
                    int[] cords = new int[2];
                    getView().getLocationOnScreen(cords);
                    fragmentTop = cords[1];
                    // For example, a 1920-pixel screen with the view starting at 240 gives
                    // fragmentHeight 1680; with a 1080-pixel width and 200-pixel cells, xScale is
                    // about 0.185 and yScale about 0.119.
                    fragmentHeight -= cords[1];
                    xScale = (float) itemSize / (float) fragmentWidth;
                    yScale = (float) itemSize / (float) fragmentHeight;
                }
            });
        }

    }

    /**añadimos las diferentes categorias al header de la app**/
    private void addHeaderToView(ArrayList<Integer> tab) {
        header.addPositionsToHeader(tab,getContext());
    }

    @Override
    public void wsCompanionAppsResponse(final ArrayList<TBAppEntity> arr) {
        // The work runs on the UI thread because it touches the header and adapter, and it is
        // skipped when the fragment has no activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<TBAppEntity> arr_aux = new ArrayList<>();
                    for (int i = 0; i < arr.size(); i++) {
                        // Only apps whose store link is longer than two characters are kept.
                        if (arr.get(i).getGoogleStoreUrl() != null && arr.get(i).getGoogleStoreUrl().length() > 2) {
                            arr_aux.add(arr.get(i));
                        }
                    }
                    // The lists below are filled in this order, so sorting by group name sets the
                    // order of apps inside each tab.
                    Collections.sort(arr_aux, new Comparator<TBAppEntity>() {
                        @Override
                        public int compare(TBAppEntity o1, TBAppEntity o2) {
                            return o1.getGroup().compareToIgnoreCase(o2.getGroup());
                        }
                    });

                    Map<Integer, String> map = new HashMap<>();
                    for (int i = 0; i < arr_aux.size(); i++) {
                        // A group gets the key of the first label it contains in this order, so a
                        // group naming two labels gets the lower key; groups with none of the
                        // labels get no tab.
                        if (arr_aux.get(i).getGroup().contains("Main Apps")) {
                            map.put(0, "Main Apps");
                        } else if (arr_aux.get(i).getGroup().contains("Countries & Regions")) {
                            map.put(1, "Countries & Regions");
                        } else if (arr_aux.get(i).getGroup().contains("Parks")) {
                            map.put(2, "Parks");
                        } else if (arr_aux.get(i).getGroup().contains("Cities")) {
                            map.put(3, "Cities");
                        } else if (arr_aux.get(i).getGroup().contains("Other Adventures")) {
                            map.put(4, "Other Adventures");
                        }

                    }
                    // The map only records which keys occur; HashMap key order is not defined,
                    // hence the sort below.
                    Iterator iterator = map.keySet().iterator();
                    tab = new ArrayList<>();
                    while (iterator.hasNext()) {
                        Integer num = (Integer) iterator.next();
                        tab.add(num);
                    }

                    Collections.sort(tab, new Comparator<Integer>() {
                        @Override
                        public int compare(Integer o1, Integer o2) {
                            // Keys from a key set are distinct, so returning only -1 or 1 still
                            // orders them ascending; for example, groups Parks and Main Apps give
                            // tab [0, 2].
                            return o1 < o2 ? -1 : 1;
                        }
                    });

                    lista = new ArrayList<>();
                    for (int i = 0; i < tab.size(); i++) {
                        // the group key of the i-th header tab
                        Integer key = tab.get(i);
                        ArrayList<TBAppEntity> aux = new ArrayList<TBAppEntity>();
                        for (int j = 0; j < arr_aux.size(); j++) {
                            // Apps are matched to a key by case-insensitive equality of the whole
                            // group name, or by a group name that contains the key's label.
                            if (map.containsKey(key) && (map.get(key).equalsIgnoreCase(arr_aux.get(j).getGroup())
                                    || arr_aux.get(j).getGroup().contains(map.get(key)))) {
                                aux.add(arr_aux.get(j));
                            }
                        }
                        // Every key came from an app whose group contains its label, so no group is
                        // empty and lista holds one entry per tab.
                        if (aux.size() > 0) {
                            lista.add(aux);
                        }
                    }

                    // The header gets the same order as lista, which onCheckedChanged depends on
                    // when it turns a button's index into a list.
                    addHeaderToView(tab);

                    // The first tab's apps are shown first; when no app matched, nothing is shown
                    // and tbAppps stays null.
                    if (lista.size() > 0) {
                        adapter.refresh(lista.get(0));
                        tbAppps = lista.get(0);
                    }
                }
            });
        }
    }

    private static final int INITIAL_DELAY_MILLIS = 300;

    @Override
    public void wsCompanionSingleAppResponse(TBAppEntity cardInfoEntity) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        grid.smoothScrollToPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private View.OnClickListener zoomOutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!animated) {
                zoomOut(appContainer, adapter.getViewFromPosition(possition >= 0 && possition <= adapter.getCount() ? possition : 0));
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!animated) {
            grid.smoothScrollToPosition(position);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            Fragment f = new SingleAppFragment();
            Bundle bundle = new Bundle();
            // The tapped app goes to the child fragment as a parcelable under "entity", taken from
            // the current tab's list.
            bundle.putParcelable("entity", tbAppps.get(position));
            if (f instanceof SingleAppFragment) {
                ((SingleAppFragment) f).setListener(zoomOutClickListener);
            }
            // Stored so zoomOut and onBack can later find this cell again.
            possition = position;
            f.setArguments(bundle);
            ft.replace(R.id.APP_container, f);
            ft.commit();
            // The container zooms in from the tapped cell's position on screen.
            zoomIn(appContainer, view);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
            //se actualiza el adaptador cuando cambiamos la categoria seleccionada
            int screenWidth= BaseActivity.screen_width;
            // The checked button's child index in the radio group is used directly as the index
            // into lista.
            View button = group.findViewById(group.getCheckedRadioButtonId());
            int accesedCategory = group.indexOfChild(button);
            // Clearing the list and resetting the animator makes the new tab's cells swing in
            // again.
            adapter.ereaseList();
            swingBottomInAnimationAdapter.getViewAnimator().reset();
            adapter.refresh(lista.get(accesedCategory));
            tbAppps = lista.get(accesedCategory);

            if (horizontal_header != null) {
                // Centres the checked button in the strip; a button at left 600 and 200 wide on a
                // 1080-pixel screen gives a scroll of 600 - 540 + 100 = 160.
                horizontal_header.scrollTo(content.findViewById(checkedId).getLeft() - screenWidth / 2 + content.findViewById(checkedId).getWidth() / 2, 0);
            }
    }

    public void zoomIn(final View pager, View origin) {
        // With the pivot at the top-left corner, scaling keeps that corner at the set x and y.
        pager.setPivotX(0);
        pager.setPivotY(0);
        animated = true;
        final int[] cords = new int[2];
        origin.getLocationOnScreen(cords);
        Animation animation = new Animation() {
            @Override
            public boolean willChangeBounds() {
                return true;
            }

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame sets exact end values, full size just below the navbar height,
                // and clears animated.
                if (interpolatedTime == 1) {
                    pager.setX(0);
                    pager.setY(getResources().getDimension(R.dimen.navbar_height));
                    pager.setScaleX(1);
                    pager.setScaleY(1);
                    pager.setAlpha(1);
                    animated = false;
                } else {
                    // Scale grows linearly from one cell's ratio to 1, while x slides from the
                    // cell's left edge to 0.
                    float scaleX = xScale + ((1 - xScale) * interpolatedTime);
                    float scaleY = yScale + ((1 - yScale) * interpolatedTime);
                    float x = (1 - interpolatedTime) * (float) cords[0];
                    // Since yScale / xScale equals fragmentWidth / fragmentHeight, the factors
                    // cancel at time 0, so y starts at the cell's top relative to the fragment
                    // plus the navbar height and ends at the navbar height.
                    float y = (float) (cords[1] - fragmentTop) * ((float) fragmentHeight / fragmentWidth) * (scaleY / scaleX) * (1 - interpolatedTime) + getResources().getDimension(R.dimen.navbar_height);
                    pager.setX(x);
                    pager.setY(y);
                    pager.setScaleX(scaleX);
                    pager.setScaleY(scaleY);
                    // Opacity reaches 1 at about 83 percent of the duration, because 1.2 times the
                    // time is capped at 1.
                    pager.setAlpha(Math.min(interpolatedTime * 1.2f, 1));
                }
            }
        };
        animation.setDuration(600);
        pager.setVisibility(View.VISIBLE);
        pager.startAnimation(animation);
    }

    public void zoomOut(final View pager, View destiny) {
        pager.setPivotX(0);
        pager.setPivotY(0);
        animated = true;
        final int[] cords = new int[2];
        // Without a target cell, the zoom heads for convertDpToPx(50) on both axes.
        if (destiny != null) {
            destiny.getLocationOnScreen(cords);
        } else {
            cords[0] = convertDpToPx(50);
            cords[1] = convertDpToPx(50);
        }
        Animation animation = new Animation() {
            @Override
            public boolean willChangeBounds() {
                return true;
            }

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame leaves the container at cell size, transparent and GONE, and
                // clears animated.
                if (interpolatedTime == 1) {
                    pager.setX(cords[0]);
                    pager.setY(convertDpToPx(50) + cords[1] - fragmentTop);
                    pager.setScaleX(xScale);
                    pager.setScaleY(yScale);
                    pager.setAlpha(0);
                    animated = false;
                    pager.setVisibility(View.GONE);
                } else {
                    // Scale shrinks linearly from 1 to the cell ratios while x and y move toward
                    // the cell, never going below 0, with a vertical offset of convertDpToPx(50).
                    float scaleX = 1 - ((1 - xScale) * interpolatedTime);
                    float scaleY = 1 - ((1 - yScale) * interpolatedTime);
                    float x = interpolatedTime * (float) cords[0];
                    float y = interpolatedTime * (float) (cords[1] - fragmentTop);
                    pager.setX(Math.max(x, 0));
                    pager.setY(Math.max(y, 0) + convertDpToPx(50));
                    pager.setScaleX(scaleX);
                    pager.setScaleY(scaleY);
                    // Opacity falls as one minus the time squared, so the fade is slow at first
                    // and fastest at the end; at half time it is 0.75.
                    pager.setAlpha(1 - interpolatedTime * interpolatedTime);
                }
            }
        };
        animation.setDuration(600);
        pager.startAnimation(animation);
    }

}

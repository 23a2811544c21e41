/*
 * Shows one package's details, looked up by the id passed in the fragment arguments. onCreate
 * tries the local store through RealmManager. When that finds nothing, createContentView starts a
 * web-service request whose callbacks, responsePackageDetail and responseError, switch to the UI
 * thread. Either way, initView fills the inflated layout from packageEntity and hides each row
 * whose field is empty. The action button opens a ticket URL, a tickets list or the package URL,
 * and GalleryAdapter pages through the photo URLs of the same entity.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.component.ResourceImageView;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.component.ZoomOutPageTransformer;
import com.melrorel.dialog.InternetDialog;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSPackages;

public class PackageFragment extends BaseFragment implements WSPackages.WSPackagesDetailResponse {

    /**
     * Filled either from the local store in onCreate or by the web-service response; initView,
     * onClick and GalleryAdapter all read it.
     */
    private DreamPackageRealmModel packageEntity;
    /**
     * Kept so initView can run later, after an asynchronous response, against the already-inflated
     * layout.
     */
    private View view;

    /**
     * Only the id travels in the arguments; the entity itself is looked up again in onCreate, so a
     * recreated fragment reloads it.
     */
    public static PackageFragment newInstance(int packageid) {

        Bundle args = new Bundle();
        args.putInt("package_entity_id", packageid);
        PackageFragment fragment = new PackageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int packageid = getArguments().getInt("package_entity_id");
            // May yield null, which createContentView takes as the cue to fetch the package
            // remotely.
            packageEntity = RealmManager.getDreamPackageItem(packageid);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.package_fragment, container, false);
        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar_layout);
        if (collapsingToolbarLayout != null)
            collapsingToolbarLayout.setContentScrimColor(ColorGraphicHelper.getMainColor(getActivity()));
        // With no local entity, the id is read again with a default of -1. callWS ignores ids
        // below 1, so a missing id makes no request and leaves the layout unfilled.
        if (packageEntity != null)
            initView();
        else
            callWS(getArguments().getInt("package_entity_id", -1));
        return view;
    }

    /**
     * Works field by field: a null or empty value hides its row, so the layout shows only what the
     * package has.
     */
    private void initView() {
        if (packageEntity != null) {
            if (packageEntity.getDuration() != null && packageEntity.getDuration().length() > 0)
                ((TypefacedTextView) view.findViewById(R.id.duration)).setText(packageEntity.getDuration());
            else
                view.findViewById(R.id.duration_layout).setVisibility(View.GONE);
            if (packageEntity.getPrice() != null && packageEntity.getPrice().length() > 0)
                ((TypefacedTextView) view.findViewById(R.id.price)).setText(packageEntity.getPrice());
            else
                view.findViewById(R.id.price_layout).setVisibility(View.GONE);
            // The button is wired to onClick only when there is a package URL; otherwise it starts
            // hidden, and the ticket check below may still bring it back.
            if (packageEntity.getPackage_url() != null && packageEntity.getPackage_url().length() > 0) {
                view.findViewById(R.id.moredetail).setOnClickListener(this);
            } else
                view.findViewById(R.id.moredetail).setVisibility(View.GONE);
            // Tickets take priority over the package URL: the button is forced visible and
            // relabelled to buy tickets. Without tickets, the whole container is hidden only when
            // the URL check already hid the button. For example, an empty URL and no tickets hide
            // the container, while a URL with no tickets keeps the button with its layout text.
            if (packageEntity.getTickets() != null && packageEntity.getTickets().size() > 0) {
                view.findViewById(R.id.buttons_container).setVisibility(View.VISIBLE);
                view.findViewById(R.id.moredetail).setVisibility(View.VISIBLE);
                view.findViewById(R.id.moredetail).setOnClickListener(this);
                ((TextView) view.findViewById(R.id.moredetail)).setText(getString(R.string.menu_buy_ticket));
            } else if (view.findViewById(R.id.moredetail).getVisibility() == View.GONE)
                view.findViewById(R.id.buttons_container).setVisibility(View.GONE);
            if (packageEntity.getDescription() != null && packageEntity.getDescription().length() > 0) {
                ((TextView) view.findViewById(R.id.description)).setText(packageEntity.getDescription());
            }
            if (packageEntity.getName() != null) {
                ((TypefacedTextView) view.findViewById(R.id.name)).setText(packageEntity.getName());
            }
            // The adapter is created only when there is at least one photo, which
            // GalleryAdapter.getCount relies on, since it reads the list without a null check.
            if (packageEntity.getPhotos() != null && packageEntity.getPhotos().size() > 0) {
                ViewPager pager = view.findViewById(R.id.image);
                pager.setPageTransformer(false, new ZoomOutPageTransformer());
                pager.setAdapter(new GalleryAdapter());
            } else
                view.findViewById(R.id.image).setVisibility(View.GONE);
            if (packageEntity.getDestination() != null && packageEntity.getDestination().length() > 0)
                ((TextView) view.findViewById(R.id.destination)).setText(packageEntity.getDestination());
            else
                view.findViewById(R.id.destination_layout).setVisibility(View.GONE);

        }
    }

    private void callWS(int packageId) {
        // Runs the request through WSAsync with the fragment's progress indicator; results come
        // back through the WSPackagesDetailResponse methods below.
        if (packageId > 0)
            new WSAsync(getProgress(), new WSPackages(getActivity(), packageId, this)).execute();
    }

    @Override
    public void onClick(View v) {
        // Checks in the same order as initView: tickets before the package URL.
        if (v.getId() == R.id.moredetail) {
            if (packageEntity.getTickets() != null && packageEntity.getTickets().size() > 0) {
                // Exactly one ticket with a URL opens that URL directly; two or more tickets, or a
                // single ticket without a URL, open the tickets list instead.
                if (packageEntity.getTickets().size()==1&&packageEntity.getTickets().get(0)!=null&&packageEntity.getTickets().get(0).getUrl()!=null)
                    new InternetDialog(getActivity(), packageEntity.getTickets().get(0).getUrl()).show();
                else
                    addPage(TicketsListFragment.newInstance(packageEntity.getTickets()));
            } else if (packageEntity.getPackage_url() != null)
                new InternetDialog(getActivity(), packageEntity.getPackage_url()).show();
        }
    }

    @Override
    public String getTitle(Resources resources) {
        return "";
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public void responsePackageDetail(final DreamPackageRealmModel packageRealmModel) {
        // A response that arrives after the fragment has left its activity is dropped.
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Assigned on the UI thread before initView, so the click handler and the
                    // gallery read the fetched entity.
                    packageEntity = packageRealmModel;
                    initView();
                }
            });
    }

    @Override
    public void responseError(final String msg) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty message falls back to the generic text, and the title is set
                    // to an empty string.
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setContentText(msg != null && msg.length() > 0 ? msg : "Sorry... Something went wrong... Please try again later...").setTitleText("").show();
                }
            });
    }

    public boolean setExtraSpace() {
        return true;
    }

    /**
     * Pages are built in code rather than inflated: each photo URL becomes an image view inside a
     * full-size frame.
     */
    public class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return packageEntity.getPhotos().size();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // position runs from 0 to getCount() - 1, so with three photos the pager asks for 0, 1
            // and 2.
            String url = packageEntity.getPhotos().get(position);
            final float scale = getResources().getDisplayMetrics().density;
            FrameLayout item = new FrameLayout(getActivity());
            ResourceImageView imv = new ResourceImageView(getActivity());
            imv.setDefaultImage(R.drawable.noimage320);
            imv.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
            imv.setImageUrl(url);
            item.addView(imv, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The frame is added to the pager and also returned as the page key. That is why
            // isViewFromObject compares identity and destroyItem removes the key itself.
            collection.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

/*
 * Hosts a shared base for the app's screens: it wraps each subclass's content view in a common
 * layout with a top navigation bar and restyles that bar from the stored branding of the current
 * companion. onCreateView inflates the shell, asks the subclass for its content, then calls
 * setTopBar, which picks the back or menu icon, sets the title or logo, colours the bar and builds
 * extra bar buttons. Those buttons come from the getExtra*ButtonIds hooks and are laid out either
 * inline or behind a filter popup. The last button container built is kept in extrabuttonContainer
 * for lookups and is released in onDestroy. The class also holds helpers that forward navigation
 * to MainActivity, a once-per-day weather banner, deep-link routing on view tags, and a background
 * image cache stored in Realm.
 */
package com.melrorel.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnimRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;
import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.MainActivity;
import com.melrorel.activity.MyApplication;
import com.melrorel.component.FilterPopUpWindow;
import com.melrorel.component.FloatingActionButton;
import com.melrorel.component.NavbarButtons;
import com.melrorel.component.SlidingLayout;
import com.melrorel.component.TypefacedAutofitTextView;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.fragment.armap.MapOfArFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.fragment.homescreen.HomeScreen;
import com.melrorel.fragment.newview.MapWithListFragment;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Locale;

import needle.Needle;

/**
 * Subclasses supply content through createContentView and change the bar through the boolean and
 * id-array hooks; clicks on generated bar buttons reach this class's onClick, which subclasses
 * override.
 */
public abstract class BaseFragment extends Fragment implements FragmentInterface, View.OnClickListener {
    private static final String TAG = "BASE_FRAGMENT";
    /**
     * Starts true, so the bar shows the menu icon unless setMainPage(false) is called before
     * setTopBar runs.
     */
    private boolean isMainPage = true;
    protected View rootView;
    private View navBar;
    /**
     * Points at whichever container was built last: the inline button row, the dream-status row or
     * the filter card. It stays null when the hooks return no buttons.
     */
    protected View extrabuttonContainer;
    private boolean isOffline = false;
    /**
     * Created lazily on the first tap of the filter card and reused after that; openMenu and
     * onDestroy dismiss it.
     */
    protected FilterPopUpWindow bubble;

    /**
     * When true, the filter-popup layout is used even for one or two buttons, and it wins over
     * forceNoMenuNavbarIcons.
     */
    protected boolean forceMenuNavbarIcon; // if want force add like menu
    /**
     * When true, three or more buttons still go inline in the bar, unless forceMenuNavbarIcon is
     * also set.
     */
    protected boolean forceNoMenuNavbarIcons = false; //if not want this p-v

    /**
     * Read only in onCreateView, so a subclass must set it before the view is created for it to
     * take effect.
     */
    protected boolean transparentBg = false;

    /**
     * Only affects the bar on the next setTopBar call; a bar that is already built keeps its icon.
     */
    public void setMainPage(boolean mainPage) {
        isMainPage = mainPage;
    }

    /**
     * The popup is dismissed so it does not stay on screen after the fragment is gone. The
     * container's children are removed and the reference is cleared so findExtraNavbarButton
     * returns null afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bubble != null && bubble.isShowing()) {
            bubble.dismiss();
        }
        if (extrabuttonContainer instanceof ViewGroup) {
            ((ViewGroup) extrabuttonContainer).removeAllViews();
        }
        extrabuttonContainer = null;
    }

    /**
     * Becomes the content view's top padding in onCreateView. Subclasses can override it to change
     * how far the content starts below the top of the shell.
     */
    protected int getTopPaddingFragment() {
        return (int) getResources().getDimension(R.dimen.navbar_height);
    }

    /**
     * Order matters here: createContentView runs before navBar and isOffline are assigned, so
     * isOffLine() called from inside a subclass's createContentView still returns false.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shell is inflated unattached; Fragment attaches the returned view itself, so passing
        // true here would add it twice.
        rootView = inflater.inflate(R.layout.base_fragment, container, false);
        FrameLayout frameLayout = rootView.findViewById(R.id.fragment_view_container);
        // The subclass may return null, in which case the shell is shown with only its navbar.
        View contentView = createContentView(inflater, container, savedInstanceState);

        navBar = rootView.findViewById(R.id.navibar);

        // The offline state is sampled once per view creation and is not refreshed later.
        if (getContext() != null)
            isOffline = OfflineUtils.isOffline(getContext());

        if (transparentBg) {
            rootView.setBackgroundResource(android.R.color.transparent);
        }

        // Only the top padding is replaced, with the navbar height by default; the content's own
        // left, right and bottom padding are kept.
        if (contentView != null && frameLayout != null) {

            int paddingTop = getTopPaddingFragment();

            contentView.setPadding(contentView.getPaddingLeft(), paddingTop,
                    contentView.getPaddingRight(), contentView.getPaddingBottom());
            frameLayout.addView(contentView);
        }

        // This must come last because setTopBar needs both rootView and navBar.
        setTopBar();

        return rootView;
    }

    /**
     * The String argument is not read. The title always comes from getTitle(getResources()).
     */
    public void setTopBar(String title) {

        ImageView back_menu = (ImageView) rootView.findViewById(R.id.menu_back_button);

        if (back_menu != null) {
            // The icon's selected flag records which icon is shown, menu as selected and back as
            // not, and setExtraSpaceForNavbar reads that flag later to choose the tint.
            if (!isMainPage) {
                back_menu.setImageResource(R.drawable.np_back_w);
                back_menu.setSelected(false);
                // With the default hook the back icon stays visible on sub pages; a subclass
                // returns true from hideBackButton to remove it.
                back_menu.setVisibility(hideBackButton() ? View.GONE : View.VISIBLE);

                // A long press on the back icon is handed to the host activity only if it
                // implements OnLongClickListener.
                if (getActivity() instanceof View.OnLongClickListener)
                    back_menu.setOnLongClickListener((View.OnLongClickListener) getActivity());
            } else {
                back_menu.setImageResource(R.drawable.np_menu_w);
                back_menu.setSelected(true);
                back_menu.setVisibility(showMenuButton() ? View.VISIBLE : View.GONE);
            }
        }

        AppCompatTextView nav_title = (AppCompatTextView) rootView.findViewById(R.id.headText);
        ImageView headLogo = (ImageView) rootView.findViewById(R.id.headLogo);
        // By default getTitle returns an empty string, which is not null and not "app_logo", so
        // setHead shows an empty title and hides the logo.
        String footerTitle = getTitle(getResources());
        setHead(footerTitle, nav_title, headLogo);

        boolean extraSpace = setExtraSpace();

        // This runs after the icon's selected state has been set above, because the tint branch
        // depends on it.
        setExtraSpaceForNavbar(extraSpace, navBar, back_menu);

        // Both casts need the base_fragment root and the navibar view to be FrameLayouts. Each
        // call adds a fresh button container and overwrites extrabuttonContainer.
        prepareExtraNavBarView((FrameLayout) navBar, (FrameLayout) rootView);
    }

    public void setTopBar() {
        setTopBar("");
    }

    /**
     * Used to refresh the title after getTitle's result changes, without rebuilding the whole bar.
     */
    protected void changeTitle() {

        // The title is updated only when the header view is a TypefacedAutofitTextView and a view
        // exists. A null logo is passed, so the logo's visibility is left unchanged.
        if (getView() != null && getView().findViewById(R.id.headText) instanceof TypefacedAutofitTextView) {

            AppCompatTextView nav_title = getView().findViewById(R.id.headText);

            String footerTitle = getTitle(getResources());

            setHead(footerTitle, nav_title, null);
        }
    }

    /**
     * A null or "app_logo" title swaps the text for the logo image; any other value shows the text
     * and hides the logo. Nothing happens when nav_title is null.
     */
    public void setHead(String footerTitle, AppCompatTextView nav_title, ImageView headLogo) {

        if (nav_title != null && (footerTitle == null || "app_logo".equals(footerTitle))) {
            nav_title.setVisibility(View.GONE);
            if (headLogo != null) {
                headLogo.setVisibility(View.VISIBLE);
            }
        } else if (nav_title != null) {
            nav_title.setText(footerTitle);
            nav_title.setVisibility(View.VISIBLE);
            if (headLogo != null) {
                headLogo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tints the left icon white. When the fragment is not attached, the application context is
     * used, so the colour lookup still works.
     */
    protected void changeNavbar() {

        ImageView leftView = rootView.findViewById(R.id.menu_back_button);
        Context context;

        if (isAdded()) {
            context = getContext();
        } else {
            context = MyApplication.getAppContext();
        }

        if (leftView != null && context != null) {
            int color = ContextCompat.getColor(context, R.color.white);

            leftView.setColorFilter(color);
        }
    }

    protected View getNavbar() {
        return navBar;
    }

    protected void makeNavbarClickable(boolean clickable) {
        if (navBar != null) {
            navBar.setClickable(clickable);
        }
    }

    /**
     * Colour order is the branding's white-background text colour, then its main colour, then the
     * first_color resource. It returns 0, which is fully transparent, when there is no branding
     * and no activity.
     */
    protected int getFirstColor() {

        BrandingCompanion branding = RealmManager.getBrandDetail(Config.wsCompanion);

        // Color.parseColor needs the stored hex to form a valid "#RRGGBB" or "#AARRGGBB" string,
        // otherwise it throws IllegalArgumentException; for example "1A2B3C" becomes "#1A2B3C".
        if (branding != null && branding.getWhite_background_text_color_hex() != null && branding.getWhite_background_text_color_hex().length() > 0) {
            return Color.parseColor("#" + branding.getWhite_background_text_color_hex());

        } else if (branding != null && branding.getMain_color() != null && branding.getMain_color().length() > 0) {
            return Color.parseColor("#" + branding.getMain_color());

        } else if (getActivity() != null) {
            return ContextCompat.getColor(getActivity(), R.color.first_color);
        }
        return 0;
    }

    /**
     * The BitmapDrawable(Resources, String) constructor treats the stored string as a file path
     * and decodes the image from it.
     */
    public BitmapDrawable getNavbarBeam() {

        BrandingCompanion branding = RealmManager.getBrandDetail(Config.wsCompanion);

        // A null or empty beam value gives null, so callers fall back to a colour.
        if (branding != null && branding.getNavbar_beamstr() != null && branding.getNavbar_beamstr().length() > 0) {
            return new BitmapDrawable(getResources(), branding.getNavbar_beamstr());
        }
        return null;
    }

    /**
     * Sets the bar background first and then the left icon tint. Both return early when either
     * view is null.
     */
    public void setExtraSpaceForNavbar(boolean extraSpace, View navBar, ImageView leftView) {
        if (leftView != null && navBar != null) {
            // The selected flag is true only when setTopBar showed the menu icon, that is on a
            // main page.
            boolean selected = leftView.isSelected();

            BrandingCompanion branding = RealmManager.getBrandDetail(Config.wsCompanion);

            // The beam image is used only when no extra space is requested; with extra space the
            // bar becomes transparent, or keeps the main colour when extraSpace is false.
            if (branding != null && branding.getNavbar_beamstr() != null && branding.getNavbar_beamstr().length() > 0 && !extraSpace) {
                navBar.setBackground(new BitmapDrawable(getResources(), branding.getNavbar_beamstr()));
            } else if (branding != null && branding.getMain_color() != null && branding.getMain_color().length() > 0) {
                navBar.setBackgroundColor(extraSpace ? Color.TRANSPARENT : Color.parseColor("#" + branding.getMain_color()));
            } else {
                navBar.setBackgroundResource(extraSpace ? android.R.color.transparent : R.color.navbar_color);
            }
            // Example: a main page with extraSpace true and home UI type 3 on a transparent bar is
            // tinted with the main colour if one is set, otherwise with navbar_button_color. UI
            // types 1 and 4, a back icon, or extraSpace false all take the second-colour branch
            // below.
            if (extraSpace && selected && Companions.getCompanion() != null
                    && Companions.getCompanion().getUi_type_on_home() != 1
                    && Companions.getCompanion().getUi_type_on_home() != 4) {

                // UI type 2 forces a white icon before branding is considered.
                if (Companions.getCompanion().getUi_type_on_home() == 2 && getActivity() != null) {
                    leftView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                } else if (branding != null && branding.getMain_color() != null && branding.getMain_color().length() > 0) {
                    leftView.setColorFilter(Color.parseColor("#" + branding.getMain_color()));
                } else if (getActivity() != null) {
                    leftView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.navbar_button_color));
                }
            } else if (getActivity() != null) {
                // This is the default tint for every case that the condition above does not match.
                leftView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.navbar_button_second_color));
            }
        }
    }


    /**
     * The default shows the menu icon on main pages; return false to hide it.
     */
    @Override
    public boolean showMenuButton() {
        return true;
    }

    /**
     * When true, the bar is made transparent or coloured instead of using the beam image, and the
     * tint rules above change.
     */
    @Override
    public boolean setExtraSpace() {
        return false;
    }

    public boolean hideBackButton() {
        return false;
    }

    /**
     * Builds a row of image buttons for a dream's status and adds it to the bar, separate from
     * prepareExtraNavBarView. The caller's listener receives the clicks, and each button's tag
     * holds its id for telling them apart.
     */
    public void prepareDreamStatusNavbar(int status, @IdRes int[] btnIds, View.OnClickListener onClickListener) {
        if (navBar != null) {
            LinearLayout linearLayout = createExtraButtonContainer();

            if (btnIds != null && btnIds.length > 0) {
                for (int id : btnIds) {
                    // The apps button gets a 50dp slot and the others 40dp; all are 50dp tall.
                    // These params replace the ones set inside the button factory.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(id == R.id.appsbutton ? convertDpToPx(50) : convertDpToPx(40), convertDpToPx(50));
                    params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;

                    boolean isSelected = false;

                    // Status 1 selects both want_to_do_dream and check_off_dream, any other
                    // positive status selects only want_to_do_dream, and 0 or a negative status
                    // selects neither.
                    if (id == R.id.want_to_do_dream && status > 0) {
                        isSelected = true;
                    } else if (id == R.id.check_off_dream && status == 1) {
                        isSelected = true;
                    }

                    // The factory returns null when the fragment is detached from its activity.
                    View btn = createExtraImgNavBarButtonWithSelection(id, isSelected);
                    btn.setTag(id);
                    // This listener replaces the fragment's own onClick that the factory attached.
                    btn.setOnClickListener(onClickListener);

                    if (btn != null)
                        linearLayout.addView(btn, params);
                }
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.END | Gravity.TOP;

            // The row becomes the container searched by findExtraNavbarButton, replacing any
            // earlier one.
            extrabuttonContainer = linearLayout;
            ((FrameLayout) navBar).addView(linearLayout, layoutParams);
        }
    }

    /**
     * Chooses between two layouts for the subclass's extra buttons. Example: 2 text ids and 1
     * image id give 3, so the filter-popup layout is used unless forceNoMenuNavbarIcons is set; 1
     * text id and 1 image id go inline unless forceMenuNavbarIcon is set.
     */
    public void prepareExtraNavBarView(FrameLayout navbar, FrameLayout rootView) {
        int[] buttonIds = getExtraTextButtonIds();
        int[] btnImgIds = getExtraImgButtonIds();
        // Entries in this array are string resource ids that match getExtraTextButtonIds by index.
        int[] text = getExtraTextButtonText();

        int buttonLenght = 0;

        if (buttonIds != null) {
            buttonLenght += buttonIds.length;
        }

        if (btnImgIds != null) {
            buttonLenght += btnImgIds.length;
        }

        // With no ids at all, nothing is added and extrabuttonContainer keeps its previous value.
        if (buttonLenght == 0) {
            return;
        }

        if (forceMenuNavbarIcon || (buttonLenght >= 3 && !forceNoMenuNavbarIcons)) {

            // This sets up the NavbarButtons view with branding colours, and it reads companion
            // details from Realm.
            NavbarButtons navbarButtons = createExtraMenuContainer();

            View layout;

            // The popup content is inflated here once, outside the click handler, so the same row
            // views are reused every time the popup is shown.
            layout = getLayoutInflater().inflate(R.layout.filter_conteiner, null);

            LinearLayout container = (LinearLayout) layout.findViewById(com.google.android.material.R.id.container);

            if (buttonIds != null && buttonIds.length > 0) {
                for (int i = 0; i < buttonIds.length; i++) {
                    // In this branch the text array must be non-null and at least as long as
                    // buttonIds, because getString is not wrapped in a try block as it is in the
                    // inline branch.
                    container.addView(createNewExtrabutton(buttonIds[i], getString(text[i])));

                }
            }

            if (btnImgIds != null && btnImgIds.length > 0) {
                for (int i = 0; i < btnImgIds.length; i++) {
                    // Image-only entries get a row with just an icon, because the name is null.
                    container.addView(createNewExtrabutton(btnImgIds[i], null));
                }
            }

            int extraFilterHeight = (int) getResources().getDimension(R.dimen.navbar_height);

            int extraFilterTopMargin = (int) getResources().getDimension(R.dimen.home_top_padding);

            // The card sits at the right end of the root, 50dp high, with a top margin of
            // home_top_padding. It is added to the root layout, not to the bar.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, convertDpToPx(50));
            params.gravity = Gravity.END;

            View cardView = getLayoutInflater().inflate(R.layout.filter_navbar_layout, null);
            cardView.setOnClickListener(v -> {
                // The first tap creates the popup and shows it. Later taps close it if it is open
                // and show it again if it is closed.
                if (bubble == null) {
                    // The height is screen_height minus 200 pixels, taken from BaseActivity, so it
                    // relies on that value being set before the first tap.
                    bubble = new FilterPopUpWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, BaseActivity.screen_height - 200);
                    bubble.showAtLocation(v, Gravity.BOTTOM, (int) v.getPivotX(), (int) v.getPivotY());

                } else if (bubble != null && bubble.isShowing()) {
                    bubble.dismiss();
                } else {
                    bubble.showAtLocation(v, Gravity.BOTTOM, (int) v.getPivotX(), (int) v.getPivotY());
                }

                // The listener on the popup's click view is attached again on every tap; each time
                // it only closes the popup.
                if (layout != null) {
                    layout.findViewById(R.id.click).setOnClickListener(v1 -> {
                        if (bubble != null && bubble.isShowing()) {
                            bubble.dismiss();
                        }
                    });
                }
            });
            params.setMargins(0, extraFilterTopMargin, 0, 0);
            // In this layout, findExtraNavbarButton searches only the card, not the popup's rows.
            extrabuttonContainer = cardView;

            rootView.addView(cardView, params);

        } else {

            LinearLayout linearLayout = createExtraButtonContainer();

            if (buttonIds != null && buttonIds.length > 0) {
                for (int i = 0; i < buttonIds.length; i++) {
                    String name;
                    // A missing or short text array, or a bad resource id, is logged and turns
                    // into a button with empty text instead of failing.
                    try {
                        name = getString(text[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        name = null;
                    }
                    // Text buttons are added before image buttons, so in the end-aligned row the
                    // image buttons come last, on the far right.
                    View btn = createExtraTextNavBarButton(buttonIds[i], name);
                    linearLayout.addView(btn);
                }
            }

            if (btnImgIds != null && btnImgIds.length > 0) {
                for (int i = 0; i < btnImgIds.length; i++) {

                    // The apps button gets a 50dp wide slot and the others 40dp, the same rule as
                    // the dream-status row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(btnImgIds[i] == R.id.appsbutton ? convertDpToPx(50) : convertDpToPx(40), convertDpToPx(50));
                    params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;

                    View btn = createExtraImgNavBarButton(btnImgIds[i]);

                    // The factory returns null when the fragment has no activity, so such entries
                    // are skipped.
                    if (btn != null)
                        linearLayout.addView(btn, params);
                }
            }

            // The row fills the bar, and its own END gravity pushes the buttons to the right.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.END | Gravity.TOP;

            extrabuttonContainer = linearLayout;
            navbar.addView(linearLayout, layoutParams);
        }
    }

    /**
     * Builds a 50dp-high icon button tinted with navbar_text whose click goes to this fragment's
     * onClick. An id of 0 gives a bare image view with no icon, id or listener.
     */
    private View createExtraImgNavBarButton(@IdRes int id) {
        if (getActivity() != null) {
            AppCompatImageView btn = new AppCompatImageView(getActivity());


            if (id != 0) {
                btn.setId(id);

                // FragmentHelper maps each button id to the drawable shown for it.
                btn.setImageResource(FragmentHelper.getExtraButtonImg(id));
                btn.setOnClickListener(this);
                btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                int mPadding = convertDpToPx(5);

                btn.setPadding(mPadding, mPadding, mPadding, mPadding);

                btn.setColorFilter(ContextCompat.getColor(getActivity(), R.color.navbar_text));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        convertDpToPx(50));
                layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                // These params are kept only when the caller adds the view without its own params.
                btn.setLayoutParams(layoutParams);
            }
            return btn;
        }
        // Null signals a detached fragment; both callers check for it.
        return null;
    }

    /**
     * Same as createExtraImgNavBarButton, but it also sets the selected state so a state-aware
     * icon can show on or off.
     */
    private View createExtraImgNavBarButtonWithSelection(@IdRes int id, boolean isSelected) {
        if (getActivity() != null) {
            AppCompatImageView btn = new AppCompatImageView(getActivity());


            if (id != 0) {
                btn.setId(id);
                // The selected flag is set before the image so the drawable picks up the state
                // when it is attached.
                btn.setSelected(isSelected);
                btn.setImageResource(FragmentHelper.getExtraButtonImg(id));
                btn.setOnClickListener(this);
                btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                int mPadding = convertDpToPx(5);

                btn.setPadding(mPadding, mPadding, mPadding, mPadding);

                btn.setColorFilter(ContextCompat.getColor(getActivity(), R.color.navbar_text));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        convertDpToPx(50));
                layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                btn.setLayoutParams(layoutParams);
            }
            return btn;
        }
        return null;
    }

    /**
     * Builds a padded text button in navbar_text colour whose click goes to onClick. A null name
     * shows empty text, and an id of 0 returns an unstyled view.
     */
    private View createExtraTextNavBarButton(@IdRes int id, String name) {

        // Unlike the image factories there is no activity check here; the colour lookup below
        // needs an attached activity.
        TypefacedTextView btn = new TypefacedTextView(getActivity());

        if (id != 0) {
            btn.setId(id);
            btn.setOnClickListener(this);

            btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.navbar_text));

            if (name != null) {
                btn.setText(name);
            } else {
                btn.setText("");
            }

            int mPadding = convertDpToPx(5);

            btn.setPadding(mPadding, mPadding, mPadding, mPadding);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            btn.setLayoutParams(layoutParams);
        }
        return btn;
    }

    /**
     * The inline and dream-status rows both use this factory, so both carry the
     * navbar_extra_button id.
     */
    private LinearLayout createExtraButtonContainer() {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setId(R.id.navbar_extra_button);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        linearLayout.setLayoutParams(layoutParams);

        return linearLayout;
    }

    /**
     * Configures the expandable menu view: a white plus sign on the branding main colour when one
     * is set, otherwise navbar_button_color, with no stroke.
     */
    private NavbarButtons createExtraMenuContainer() {
        NavbarButtons navbar = new NavbarButtons(getActivity());
        navbar.setId(R.id.new_navbar_menu);

        navbar.setmAddButtonPlusColor(ContextCompat.getColor(getActivity(), android.R.color.white));

        // The main colour is read through the companion detail here, while setExtraSpaceForNavbar
        // reads it through getBrandDetail.
        CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(Config.wsCompanion);

        if (companionDetail != null && companionDetail.getBranding() != null &&
                companionDetail.getBranding().getMain_color() != null && companionDetail.getBranding().getMain_color().length() > 0) {

            navbar.setmAddButtonColorPressed(Color.parseColor("#" + companionDetail.getBranding().getMain_color()));
            navbar.setmAddButtonColorNormal(Color.parseColor("#" + companionDetail.getBranding().getMain_color()));

        } else {
            navbar.setmAddButtonColorPressed(ContextCompat.getColor(getActivity(), R.color.navbar_button_color));
            navbar.setmAddButtonColorNormal(ContextCompat.getColor(getActivity(), R.color.navbar_button_color));
        }
        navbar.setmAddButtonStrokeVisible(false);
        // The direction and size are passed as raw ints whose meaning is defined inside
        // NavbarButtons.
        navbar.setmExpandDirection(1);
        navbar.setmAddButtonSize(1);
        navbar.setmLabelsStyle(R.style.menu_labels_style);

        ViewGroup.LayoutParams params = navbar.generateNavbarLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, convertDpToPx(40)));
        navbar.setLayoutParams(params);

        return navbar;
    }

    /**
     * Builds one popup row: a 24dp icon tinted with getFirstColor and an optional 16sp bold label.
     * The row itself takes the button id and the click listener, so a tap anywhere on the row
     * reaches onClick with that id.
     */
    private LinearLayout createNewExtrabutton(@IdRes int id, String name) {
        LinearLayout layout = new LinearLayout(getContext());

        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        // An id of 0 gives an empty horizontal row with no listener.
        if (id != 0) {
            AppCompatImageView imageButton = new AppCompatImageView(getContext());

            LinearLayout.LayoutParams btnLayoutparams = new LinearLayout.LayoutParams(convertDpToPx(24),
                    convertDpToPx(24));
            btnLayoutparams.setMargins(convertDpToPx(12), convertDpToPx(6), convertDpToPx(6), convertDpToPx(6));

            // This uses getActivity(), so it needs an attached fragment, while the views above
            // were made from getContext().
            imageButton.setImageDrawable(getActivity().getResources().getDrawable(FragmentHelper.getExtraButtonImg(id)));

            imageButton.setId(id);

            // SRC_ATOP keeps the icon's shape and replaces its colours with the tint.
            imageButton.setColorFilter(getFirstColor(), PorterDuff.Mode.SRC_ATOP);

            imageButton.setLayoutParams(btnLayoutparams);
            layout.addView(imageButton);
            if (name != null) {
                AppCompatTextView textView = new AppCompatTextView(getContext());
                textView.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.opensans_bold));
                LinearLayout.LayoutParams textLayoutparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textLayoutparams.setMargins(convertDpToPx(6), convertDpToPx(6), convertDpToPx(12), convertDpToPx(6));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                textView.setText(name);

                // Only the filter and nearby icons give their labels ids, so callers can find
                // those two labels and change their text later.
                if (id == R.id.filter_hh_icon) {
                    textView.setId(R.id.filter_hh_icon_text);
                } else if (id == R.id.nearby_hh_icon) {
                    textView.setId(R.id.nearby_hh_icon_text);
                }

                textView.setLayoutParams(textLayoutparams);

                // The label takes the main colour only when branding has one; otherwise it keeps
                // the default text colour.
                CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(Config.wsCompanion);

                if (companionDetail != null && companionDetail.getBranding() != null &&
                        companionDetail.getBranding().getMain_color() != null && companionDetail.getBranding().getMain_color().length() > 0) {

                    textView.setTextColor(Color.parseColor("#" + companionDetail.getBranding().getMain_color()));

                }

                layout.addView(textView);
            }

            // The row and its icon share the same id. View.findViewById checks the view itself
            // first, so a search that reaches the row returns the row, not the icon.
            layout.setId(id);

            layout.setOnClickListener(this);
        }
        return layout;
    }

    /**
     * Builds a small floating action button with the button's icon and an optional title label.
     * Its label and button colours follow the branding main colour, otherwise they use drawable
     * and colour resources; clicks go to onClick.
     */
    private FloatingActionButton createExtraMenuButton(@IdRes int id, String name) {
        FloatingActionButton btn = new FloatingActionButton(getActivity());

        if (id != 0) {
            btn.setIcon(FragmentHelper.getExtraButtonImg(id));

            btn.setId(id);
            // The label background is set only when a title is given; the button colours below are
            // set in both cases.
            if (name != null) {
                btn.setTitle(name);

                CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(Config.wsCompanion);

                if (companionDetail != null && companionDetail.getBranding() != null &&
                        companionDetail.getBranding().getMain_color() != null && companionDetail.getBranding().getMain_color().length() > 0) {
                    btn.setBackgroundColor(Color.parseColor("#" + companionDetail.getBranding().getMain_color()));
                } else {
                    btn.setBackgroundResource(R.drawable.label_navbar_menu);
                }
            }

            CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(Config.wsCompanion);

            if (companionDetail != null && companionDetail.getBranding() != null &&
                    companionDetail.getBranding().getMain_color() != null && companionDetail.getBranding().getMain_color().length() > 0) {

                btn.setColorNormal(Color.parseColor("#" + companionDetail.getBranding().getMain_color()));
                btn.setColorPressed(Color.parseColor("#" + companionDetail.getBranding().getMain_color()));

            } else {
                btn.setColorNormalResId(R.color.navbar_button_color);
                btn.setColorPressedResId(R.color.navbar_button_color);
            }

            btn.setSize(1);

            btn.setOnClickListener(this);
        }

        return btn;
    }

    /**
     * This reflects the value sampled in onCreateView and stays false until then.
     */
    protected boolean isOffLine() {
        return isOffline;
    }

    /**
     * The default empty title is shown as empty text; return "app_logo" or null to show the logo
     * instead.
     */
    @Override
    public String getTitle(Resources res) {
        return "";
    }

    /**
     * Must return the page body, or null for none. It runs before the shell's navbar fields are
     * set.
     */
    public abstract View createContentView(LayoutInflater i, ViewGroup g, Bundle b);

    /**
     * These are view ids for text buttons, matched by index with getExtraTextButtonText.
     */
    public int[] getExtraTextButtonIds() {
        return null;
    }

    /**
     * These are view ids for icon buttons; each must have a drawable known to
     * FragmentHelper.getExtraButtonImg.
     */
    public int[] getExtraImgButtonIds() {
        return null;
    }

    public int[] getExtraTextButtonText() {
        return null;
    }

    /**
     * The default does nothing; subclasses override it to reload data.
     */
    @Override
    public void refresh() {
    }

    /**
     * Every generated bar and popup button routes here, except in the dream-status row; override
     * this and switch on v.getId().
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Rounds to the nearest pixel. For example 40dp at density 2.75 gives 110 + 0.5 = 110.5, which
     * truncates to 110, and 5dp at density 1.5 gives 7.5 + 0.5 = 8.
     */
    protected int convertDpToPx(float dp) {
        // Density 1 is used when resources or metrics are missing, so dp passes through unchanged.
        float scale = getResources() != null && getResources().getDisplayMetrics() != null ? getResources().getDisplayMetrics().density : 1;

        return (int) (dp * scale + 0.5f);
    }

    /**
     * Divides by densityDpi/160 and truncates. For example 300px at 480dpi gives 300 / 3 = 100dp,
     * and 301px also gives 100.
     */
    public static int convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return (int) dp;
    }

    /**
     * Returning false means this fragment does not handle the back press itself.
     */
    @Override
    public boolean onBack() {
        return false;
    }

    /**
     * This and the other navigation helpers do nothing unless the host is MainActivity.
     */
    protected void addPage(Fragment newFragment) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).addPage(newFragment);
        }
    }

    protected void replacePage(Fragment newFragment) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).replacePage(newFragment);
        }
    }

    protected void setPage(Fragment newFragment) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setPage(newFragment);
        }
    }

    protected void addPage(Fragment frag, @AnimRes int enter, @AnimRes int exit) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).addPage(frag, enter, exit);
        }
    }

    /**
     * Transitions share two views by name and always use the slide-from-right and slide-to-right
     * animations.
     */
    protected void addPageWithElement(Fragment frag, View firstElement
            , String firstElementFragmentElement, View secondElement, String secondElementFragmentElement) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).addPageWithElement(frag, R.anim.slide_from_right, R.anim.slide_to_right
                    , firstElement, firstElementFragmentElement, secondElement, secondElementFragmentElement);
        }
    }

    protected void addPageWithElement(Fragment frag, View firstElement
            , String firstElementFragmentElement) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).addPageWithElement(frag, R.anim.slide_from_right, R.anim.slide_to_right
                    , firstElement, firstElementFragmentElement);
        }
    }

    /**
     * Searches the last built container. In the popup layout that is the card, whose rows live in
     * the popup instead.
     */
    protected View findExtraNavbarButton(@IdRes int id) {
        return extrabuttonContainer != null ? extrabuttonContainer.findViewById(id) : null;

    }

    protected View findNavBarView(@IdRes int id) {
        return navBar != null ? navBar.findViewById(id) : null;
    }

    /**
     * List views lose their item listener, other view groups lose their children, and then the
     * click listener is cleared.
     */
    protected void cleanView(View view) {
        try {
            if (view == null) {
                return;
            }
            // AdapterView subclasses throw on removeAllViews, so lists are not emptied here.
            if (view instanceof AbsListView) {
                ((AbsListView) view).setOnItemClickListener(null);
            } else if (view instanceof ViewGroup) {
                ((ViewGroup) view).removeAllViews();
            }
            // AdapterView also throws from setOnClickListener; the catch below absorbs that and
            // any other failure.
            view.setOnClickListener(null);
        } catch (Exception ignored) {

        }
    }

    /**
     * The work is posted to the UI thread so the helper can be called from background callbacks.
     */
    protected void hideKeyboard() {
        if (getActivity() instanceof MainActivity) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) getActivity()).hideKeyBoard();
                }
            });
        }
    }

    /**
     * A null text becomes an empty string. EditText is also a TextView, so an EditText has its
     * text set by both checks.
     */
    protected void safeSetTextInTextHolder(View textHolder, String text) {
        if (textHolder instanceof TextView) {
            ((TextView) textHolder).setText(text != null ? text : "");
        }
        if (textHolder instanceof EditText) {
            ((EditText) textHolder).setText(text != null ? text : "");
        }
    }

    /**
     * Null when the host is not MainActivity or when the activity has no location.
     */
    @Nullable
    protected Location getLocation() {
        if (getActivity() instanceof MainActivity) {
            return ((MainActivity) getActivity()).getlocation();
        }
        return null;
    }

    protected View getProgress() {
        return FragmentHelper.getProgress(this);
    }

    /**
     * Trims a full document to its body, turns newlines into breaks and parses it. For example
     * "<body>Hi\nthere</body>" becomes the source "<body>Hi<br/>there", so the newline survives as
     * a line break.
     */
    protected Spanned convertToHTML(String html) {
        if (html == null) {
            return new SpannableString("");
        }

        // The range runs from the start of the opening tag up to the closing tag, so content
        // outside the body is dropped. If either tag is missing, the whole string is kept.
        int bodyStart = html.indexOf("<body>");
        int bodyEnd = html.indexOf("</body>");
        if (bodyStart != -1 && bodyEnd != -1) {
            html = html.substring(bodyStart, bodyEnd);
        }

        // HTML rendering collapses raw newlines, so they are turned into explicit breaks before
        // parsing.
        html = html.replaceAll("\n", "<br/>");
        // API 24 and newer need the flags overload; the single-argument form is used on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    protected void goBack() {
        FragmentHelper.goBack(this);
    }

    protected void goBack(int level) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).backFragment(level);
        }
    }

    /**
     * Only the unit label changes; the number is printed as given with one decimal. For example
     * 101 becomes "101.0°F" when the stored setWeather value is 0 or absent, and "101.0°C" for any
     * other value.
     */
    protected String calcTempAddUnit(float temp) {
        String TBPrefConstant = "tbPreferenceswashingtondcprod";
        // This needs an attached fragment, because getContext() is dereferenced directly.
        int currentWeatherType = getContext().getSharedPreferences(TBPrefConstant, Context.MODE_PRIVATE).getInt("setWeather", 0);
        boolean f = currentWeatherType == 0;
        return String.format(Locale.getDefault(), "%.1f%s", temp, f ? "°F" : "°C");
    }

    /**
     * Allows the weather banner at most once per calendar day: once for the home screen per
     * companion, and once per dream id. Every other fragment type, and a dream id of 0 or less,
     * always gets false.
     */
    private boolean checkWeatherDateCondition(int dreamId) {
        if (getActivity() != null) {
            SharedPreferences tbPrefs = getActivity().getSharedPreferences("tbPreferenceswashingtondcprod",
                    Context.MODE_PRIVATE);
            if (this instanceof HomeScreen) {
                String TBWeatherHomeKey = "home_" + Config.wsCompanion;
                Long lastHomeTime = tbPrefs.getLong(TBWeatherHomeKey, 0);

                // This computes local midnight today. For example, a first check at 09:00 stores
                // today's midnight and returns true; a second check at 18:00 finds the same
                // midnight, which is not greater, and returns false; tomorrow's midnight passes
                // again.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.clear(Calendar.AM_PM);
                c.clear(Calendar.MINUTE);
                c.clear(Calendar.SECOND);
                c.clear(Calendar.MILLISECOND);

                Long currentTime = c.getTimeInMillis();
                // The timestamp is stored whenever true is returned, so checking also uses up the
                // day's allowance.
                if (currentTime > lastHomeTime) {
                    tbPrefs.edit().putLong(TBWeatherHomeKey, c.getTimeInMillis()).apply();
                    return true;
                }
            }
            // Both blocks can run only if the fragment is both types; for a home screen the dream
            // block is skipped.
            if (this instanceof NewDreamFragment && dreamId > 0) {
                String TBWeatherDreamKey = "dream_" + dreamId;
                Long lastDreamTime = tbPrefs.getLong(TBWeatherDreamKey, 0);

                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.clear(Calendar.AM_PM);
                c.clear(Calendar.MINUTE);
                c.clear(Calendar.SECOND);
                c.clear(Calendar.MILLISECOND);

                Long currentTime = c.getTimeInMillis();
                if (currentTime > lastDreamTime) {
                    tbPrefs.edit().putLong(TBWeatherDreamKey, c.getTimeInMillis()).apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the user's location is within the companion's zoom distance of its centre
     * point.
     */
    private boolean checkWeatherLocationCondition() {
        if (getActivity() != null) {
            Location userLocation = getLocation();
            CompanionDetailRealm cmp = RealmManager.getCompanionDetail(Config.wsCompanion);
            if (userLocation != null && cmp != null) {
                Location appCenterLocation = new Location("Companions");
                appCenterLocation.setLatitude(cmp.getLat());
                appCenterLocation.setLongitude(cmp.getLon());

                // Location.distanceTo measures in metres, and 1609.344 is metres per mile, so
                // zoom_distance is treated as miles. For example 10 gives a limit of 16093.44 m.
                double maxDistance = cmp.getZoom_distance() * 1609.344;

                if (userLocation.distanceTo(appCenterLocation) <= maxDistance) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The -1 dream id means the dream date check can never pass, so only the home screen
     * qualifies.
     */
    private boolean shouldOpenWeather(int cond, int maxTemp, int minTemp) {
        return shouldOpenWeather(cond, maxTemp, minTemp, -1);
    }

    private boolean shouldOpenWeather(int cond, int maxTemp, int minTemp, int dreamId) {
        // The location check runs first, and the || stops early, so the daily slot in preferences
        // is not used up when the user is too far away.
        if (!checkWeatherLocationCondition() || !checkWeatherDateCondition(dreamId)) {
            return false;
        }
        // The listed codes all fall through to return true; any other code relies on temperature
        // alone.
        switch (cond) {
            //blizzard
            case 227:
            case 230:
                //fog
            case 260:
                //drizzle
            case 281:
            case 284:
                //rain
            case 299:
            case 302:
            case 305:
            case 308:
            case 314:
                //sleet
            case 320:
            case 365:
                //snow
            case 332:
            case 335:
            case 338:
                //other
            case 356:
            case 359:
            case 377:
            case 389:
            case 395:
                return true;
            // True when maxTemp is above 100 or minTemp is below 30. For example, 105/60 gives
            // true and 85/40 gives false.
            default:
                return !(maxTemp <= 100 && minTemp >= 30);
        }
    }

    /**
     * Needs a view, because rootView is used without a null check.
     */
    protected void hideWeatherInfo() {
        rootView.findViewById(R.id.weather_include).setVisibility(View.GONE);
    }

    /**
     * Passes the -1 dream id, so the banner can only appear on the home screen.
     */
    protected void showWeatherInfo(int cond, int maxTemp, int minTemp) {
        showWeatherInfo(cond, maxTemp, minTemp, -1);
    }

    /**
     * When the gates pass, it fills in the banner's temperatures, close button, description and
     * icon. When they fail, the banner's visibility is left as it was.
     */
    protected void showWeatherInfo(int cond, int maxTemp, int minTemp, int dreamId) {
        if (shouldOpenWeather(cond, maxTemp, minTemp, dreamId)) {
            View root = rootView.findViewById(R.id.weather_include);
            root.setVisibility(View.VISIBLE);

            ((TextView) rootView.findViewById(R.id.temp)).setText(calcTempAddUnit(maxTemp) + " / " + calcTempAddUnit(minTemp));
            // The icon set here comes from the second switch below.
            AppCompatImageView weatherImg = rootView.findViewById(R.id.weather_img);

            // The close button only hides the banner; it does not reset the daily gate, so the
            // banner stays hidden until the next day.
            rootView.findViewById(R.id.warning_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rootView.findViewById(R.id.weather_include).setVisibility(View.GONE);
                    Log.e("close", "close");
                }
            });

            TypefacedTextView weatherDes = rootView.findViewById(R.id.warning_name);

            // The description covers more codes than the display gate does; codes outside the
            // gate's list reach this point only through the temperature rule.
            switch (cond) {
                case 113:
                    weatherDes.setText(R.string.clear_weather);
                    break;
                case 116:
                    weatherDes.setText(R.string.WeatherCodePartlyCloudy);
                    break;
                case 119:
                    weatherDes.setText(R.string.WeatherCodeCloudy);
                    break;
                case 122:
                    weatherDes.setText(R.string.WeatherCodeOvercast);
                    break;
                case 143:
                    weatherDes.setText(R.string.WeatherCodeMist);
                    break;
                case 176:
                    weatherDes.setText(R.string.WeatherCodePatchyRainNearby);
                    break;
                case 179:
                    weatherDes.setText(R.string.WeatherCodePatchySnowNearby);
                    break;
                case 182:
                    weatherDes.setText(R.string.WeatherCodePatchySleetNearby);
                    break;
                case 185:
                    weatherDes.setText(R.string.WeatherCodePatchyFrezzingDrizzleNearby);
                    break;
                case 200:
                    weatherDes.setText(R.string.WeatherCodeThunderyOutbreaksInNearby);
                    break;
                case 227:
                    weatherDes.setText(R.string.WeatherCodeBlowingSnow);
                    break;
                case 230:
                    weatherDes.setText(R.string.WeatherCodeBlizzard);
                    break;
                case 248:
                    weatherDes.setText(R.string.WeatherCodeFog);
                    break;
                case 260:
                    weatherDes.setText(R.string.WeatherCodeFreezingFog);
                    break;
                case 263:
                    weatherDes.setText(R.string.WeatherCodePatchyLightDrizzle);
                    break;
                case 266:
                    weatherDes.setText(R.string.WeatherCodeLightDrizzle);
                    break;
                case 281:
                    weatherDes.setText(R.string.WeatherCodeFreezingDrizzle);
                    break;
                case 284:
                    weatherDes.setText(R.string.WeatherCodeHeavyFreezingDrizzle);
                    break;
                case 293:
                    weatherDes.setText(R.string.WeatherCodePatchyLightRain);
                    break;
                case 296:
                    weatherDes.setText(R.string.WeatherCodeLightRain);
                    break;
                case 299:
                    weatherDes.setText(R.string.WeatherCodeModerateRainAtTimes);
                    break;
                case 302:
                    weatherDes.setText(R.string.WeatherCodeModerateRain);
                    break;
                case 305:
                    weatherDes.setText(R.string.WeatherCodeHeavyRainAtTimes);
                    break;
                case 308:
                    weatherDes.setText(R.string.WeatherCodeHeavyRain);
                    break;
                case 311:
                    weatherDes.setText(R.string.WeatherCodeLightFreezingRain);
                    break;
                case 314:
                    weatherDes.setText(R.string.WeatherCodeModerateOrHeavyFreezingRain);
                    break;
                case 317:
                    weatherDes.setText(R.string.WeatherCodeLightSleet);
                    break;
                case 320:
                    weatherDes.setText(R.string.WeatherCodeModerateOrHeavySleet);
                    break;
                case 323:
                    weatherDes.setText(R.string.WeatherCodePatchyLightSnow);
                    break;
                case 326:
                    weatherDes.setText(R.string.WeatherCodeLightSnow);
                    break;
                case 329:
                    weatherDes.setText(R.string.WeatherCodePatchyModerateSnow);
                    break;
                case 332:
                    weatherDes.setText(R.string.WeatherCodeModerateSnow);
                    break;
                case 335:
                    weatherDes.setText(R.string.WeatherCodePatchyHeavySnow);
                    break;
                case 338:
                    weatherDes.setText(R.string.WeatherCodeHeavySnow);
                    break;
                case 350:
                    weatherDes.setText(R.string.WeatherCodeIcePellets);
                    break;
                case 353:
                    weatherDes.setText(R.string.WeatherCodeLightRainShower);
                    break;
                case 356:
                    weatherDes.setText(R.string.WeatherCodeModerateOrHeavyRainShower);
                    break;
                case 359:
                    weatherDes.setText(R.string.WeatherCodeTorrentialRainShower);
                    break;
                case 362:
                    weatherDes.setText(R.string.WeatherCodeLightSleetShowers);
                    break;
                case 365:
                    weatherDes.setText(R.string.WeatherCodeModerateOrHeavySleetShowers);
                    break;
                case 368:
                    weatherDes.setText(R.string.WeatherCodeLightSnowShowers);
                    break;
                case 371:
                    weatherDes.setText(R.string.WeatherCodeModerateOrHeavySnowShowers);
                    break;
                case 374:
                    weatherDes.setText(R.string.WeatherCodeLightShowersOfIcePellets);
                    break;
                case 377:
                    weatherDes.setText(R.string.WeatherCodeModerateOrHeavyShowersOfIcePellets);
                    break;
                case 386:
                    weatherDes.setText(R.string.WeatherCodePatchyLightRainInAreaWithThunder);
                    break;
                case 389:
                    weatherDes.setText(R.string.WeatherCodeModerateOrHeavyRainInAreaWithThunder);
                    break;
                case 392:
                    weatherDes.setText(R.string.WeatherCodePatchyLightSnowInAreaWithThunder);
                    break;
                case 395:
                    weatherDes.setText(R.string.WeatherCodeModerateOrHeavySnowInAreaWithThunder);
                    break;
            }

            // Icons exist only for the gate's listed codes. Other codes reaching here passed on
            // temperature, and the default picks an icon from that.
            switch (cond) {
                case 227:
                    weatherImg.setImageResource(R.drawable.ic_snowblowing);
                    break;
                case 230:
                    weatherImg.setImageResource(R.drawable.ic_blizzard);
                    break;
                case 260:
                    weatherImg.setImageResource(R.drawable.ic_fog);
                    break;
                case 281:
                    weatherImg.setImageResource(R.drawable.ic_drizzle);
                    break;
                case 284:
                    weatherImg.setImageResource(R.drawable.ic_drizzle);
                    break;
                case 299:
                    weatherImg.setImageResource(R.drawable.ic_moderaterain);
                    break;
                case 302:
                    weatherImg.setImageResource(R.drawable.ic_moderaterain);
                    break;
                case 305:
                    weatherImg.setImageResource(R.drawable.ic_heavyrain);
                    break;
                case 308:
                    weatherImg.setImageResource(R.drawable.ic_heavyrain);
                    break;
                case 314:
                    weatherImg.setImageResource(R.drawable.ic_heavyrain);
                    break;
                case 320:
                    weatherImg.setImageResource(R.drawable.ic_sleet);
                    break;
                case 332:
                    weatherImg.setImageResource(R.drawable.ic_snow);
                    break;
                case 335:
                    weatherImg.setImageResource(R.drawable.ic_snow);
                    break;
                case 338:
                    weatherImg.setImageResource(R.drawable.ic_snow);
                    break;
                case 356:
                    weatherImg.setImageResource(R.drawable.ic_heavyrain);
                    break;
                case 359:
                    weatherImg.setImageResource(R.drawable.ic_heavyrain);
                    break;
                case 365:
                    weatherImg.setImageResource(R.drawable.ic_sleet);
                    break;
                case 377:
                    weatherImg.setImageResource(R.drawable.ic_icepellets);
                    break;
                case 389:
                    weatherImg.setImageResource(R.drawable.ic_rainthunder);
                    break;
                case 395:
                    weatherImg.setImageResource(R.drawable.ic_snowthunder);
                    break;
                // High temperature is checked first, so a range such as 105/20 shows the
                // high-temperature icon.
                default:
                    if (maxTemp > 100) {
                        weatherImg.setImageResource(R.drawable.ic_temperaturehigh);
                    } else if (minTemp < 30) {
                        weatherImg.setImageResource(R.drawable.ic_temperaturelow);
                    }
                    break;
            }
        }
    }

    /**
     * The filter popup is closed first so it does not stay above the side menu.
     */
    protected void openMenu() {
        Log.e("openMenu", "open");
        if (getActivity() instanceof MainActivity) {
            if (bubble != null && bubble.isShowing()) {
                bubble.dismiss();
            }
            ((MainActivity) getActivity()).openMenu();
        }
    }

    /**
     * The default asks for no runtime permissions.
     */
    public String[] requiredPermissions() {
        return null;
    }

    /**
     * Only one listener is held at a time, and the host keeps it until unregisterPageListener is
     * called.
     */
    protected void registerPageListener(SlidingLayout.OnPanelStateListener onPanelStateListener) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).registerPageListener(onPanelStateListener);
        }
    }

    protected void unregisterPageListener() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).unregisterPageListener();
        }
    }

    /**
     * Null is rejected. Otherwise the whole sequence must match Android's email pattern, not just
     * part of it.
     */
    protected boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Caches an image for a URL as PNG bytes in Realm on a background thread, and skips the
     * download when non-empty bytes are already stored for that URL.
     */
    protected void downloadImage(final String url) {

        // Picasso's get() blocks and throws on the main thread, so the work runs on Needle's
        // background pool of five threads.
        Needle.onBackgroundThread().withThreadPoolSize(5).execute(() -> {
            // Realm instances belong to the thread that opened them, so this job opens its own and
            // closes it in finally.
            Realm realm = Realm.getDefaultInstance();
            try {
                ImageByte image = realm.where(ImageByte.class).equalTo("url", url)
                        .findFirst();
                // A record with null or empty bytes counts as missing and is downloaded again.
                if (image == null || image.getaByte() == null || image.getaByte().length == 0) {
                    // The width is capped at screen_width, with height 0 to keep the aspect ratio,
                    // and onlyScaleDown stops small images from being enlarged. For example,
                    // 2000x1000 becomes 1080x540 on a 1080-wide screen, and 800x400 stays as it
                    // is.
                    Bitmap picture = Picasso.get()
                            .load(url)
                            .resize(BaseActivity.screen_width, 0)
                            .onlyScaleDown()
                            .get();

                    ImageByte newLI = new ImageByte();
                    newLI.setUrl(url);

                    if (picture != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        newLI.setaByte(byteArray);

                        // insertOrUpdate lets a repeat download for the same record write over it
                        // instead of failing.
                        realm.executeTransaction(realm1 -> realm1.insertOrUpdate(newLI));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // A failed download or decode is only logged, so no record is written and a later
                // call tries again.
                realm.close();
            }
        });

    }

    /**
     * Takes a package name and reports whether the package manager knows it. It needs an attached
     * activity.
     */
    protected boolean appInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Routes taps by the tapped view's String tag, not by the value passed to the constructor. The
     * checks run in order and the first matching substring wins.
     */
    public class DeepLinkOnClickListener implements View.OnClickListener {
        private String deeplink;

        public DeepLinkOnClickListener(String deeplink) {
            this.deeplink = deeplink;
        }

        @Override
        public void onClick(View view) {

            // Views whose tag is missing or not a String are ignored.
            if (view.getTag() instanceof String) {
                Log.e("deeplink", (String) view.getTag());
                String val = (String) view.getTag();

                // Dream, news and package links have no action here.
                if (val.contains("dream")) {

                } else if (val.contains("news")) {

                    return;
                } else if (val.contains("event")) {
                    // An event list URL opens in an internet dialog; without one, the companion's
                    // calendar flag chooses between the two upcoming-events pages.
                    if (Companions.getCompanion() != null && Companions.getCompanion().getEvent_list_url() != null && !Companions.getCompanion().getEvent_list_url().equals("")) {
                        FragmentHelper.showInternetDialog(getActivity(), Companions.getCompanion().getEvent_list_url()
                                , getActivity().getString(R.string.event));
                    } else {
                        if (Companions.getCompanion() != null && Companions.getCompanion().isShow_calendar_event()) {
                            addPage(new UpcomingCalendarEventsFragment());
                        } else {
                            addPage(new UpcomingEventsFragment());
                        }
                    }
                } else if (val.contains("package")) {

                    return;
                } else if (val.contains("ticketing")) {
                    // A home ticket URL opens in an internet dialog; without one, the tickets list
                    // page opens.
                    if (Companions.getCompanion() != null && Companions.getCompanion().getHome_ticket_url() != null && Companions.getCompanion().getHome_ticket_url().length() > 0) {
                        FragmentHelper.showInternetDialog(getActivity(), Companions.getCompanion().getHome_ticket_url());
                    } else {
                        FragmentHelper.addPage(getContext(), new TicketsListFragment());
                    }
                } else if (val.contains("weather")) {
                    FragmentHelper.addPage(getContext(), new CurrentWeatherFragment());
                } else if (val.contains("foodanddrinks")) {
                    FragmentHelper.addPage(getContext(), MapWithListFragment.newInstance(R.id.app_food_and_drinks));
                } else if (val.contains("lodging")) {
                    FragmentHelper.addPage(getContext(), MapWithListFragment.newInstance(R.id.app_lodging));
                } else if (val.contains("search")) {
                    FragmentHelper.addPage(getContext(), NewSearchFragment.newInstance());
                } else if (val.contains("info")) {
                    FragmentHelper.addPage(getContext(), new HelpfulInfoFragment());
                } else if (val.contains("service")) {
                    FragmentHelper.addPage(getContext(), new ServicesListFragment());
                } else if (val.equalsIgnoreCase("melrorel://ar")) {
                    FragmentHelper.addPage(getContext(), new ArFragment());
                } else if (val.contains("mylist")) {
                    // Logged-in users jump to MyList tab 3, which needs the context to be
                    // MainActivity. Guests are asked to log in, and confirming opens the sign-up
                    // page.
                    if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                        ((MainActivity) getContext()).setOnMyListPage(3);
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setCancelText("  " + getString(R.string.no_big) + "  ")
                                .setConfirmText("  " + getString(R.string.yes_big) + "  ")
                                .setTitleText(getActivity().getString(R.string.not_loggedin))
                                .setContentText(getActivity().getString(R.string.do_you_want_login))

                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        FragmentHelper.addPage(getContext(), new SignUpInfoFragment());
                                    }


                                }).show();
                    }
                } else if (val.contains("vrarmap")) {
                    FragmentHelper.addPage(getContext(), MapOfArFragment.newInstance());
                } else if (val.contains("facilities")) {
                    String[] links = val.split("melrorel://facilities/");
                    if (links.length > 1 && links[1].length() > 0) {
                        FragmentHelper.addPage(getContext(), MapWithListFragment.newInstanceFacilities(R.id.app_find_facilities, Integer.parseInt(links[1])));
                    }
                }
            }
        }
    }

}

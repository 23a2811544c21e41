/*
 * Lets fragments and views drive the hosting MainActivity: page navigation, the shared progress
 * view, hints, the menu and analytics. It also builds the dial, map and share intents, picks a
 * brand color and maps toolbar view ids to icons. Most methods first check that the activity is a
 * MainActivity and otherwise do nothing or return null or false. Navigation and keyboard calls go
 * through runOnUiThread, so they can be called from any thread. Share flows download the image
 * with IO.downloadImage, expose the file through a FileProvider URI and then open a chooser. The
 * class keeps no mutable state; everything it uses comes from the activity, Companions, Config,
 * Target and RealmManager.
 */
package com.melrorel.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.melrorel.activity.MainActivity;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.config.Target;
import com.melrorel.dialog.InternetDialog;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CachedResourceEntity;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.fragment.dream.DreamReviewList;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.fragment.homescreen.HomeSwipeFragment;
import com.melrorel.utils.IO;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentHelper {

    public static final int TARGET_FRAGMENT_CODE = 9837;

    /**
     * Hides the keyboard and then asks MainActivity.addPage to show the new fragment on the UI
     * thread. Nothing happens if either fragment is null, the source is detached, or the host is
     * another Activity type. The activity is read again inside the Runnable because the fragment
     * can be detached before the Runnable runs. instanceof is false for null, so the second check
     * covers that case as well.
     */
    public static void addPage(final Fragment fromFragment, final Fragment fragment) {
        if(fromFragment != null && fromFragment.getActivity() != null && fragment != null) {
            if (!(fromFragment.getActivity() instanceof MainActivity)) return;
            fromFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity activity = fromFragment.getActivity();
                    // A detached fragment returns null here, and this check then ends the Runnable
                    // before any cast.
                    if (!(activity instanceof MainActivity)) return;
                    ((MainActivity) activity).hideKeyBoard();
                    ((MainActivity) activity).addPage(fragment);
                }
            });
        }
    }

    /**
     * The context must be the MainActivity itself. A wrapping context, such as a view's themed
     * context, fails the instanceof check, and the call does nothing.
     */
    public static void addPage(final Context context, Fragment fragment) {
        if (fragment != null && context instanceof MainActivity) {
            ((MainActivity) context).runOnUiThread(() -> {
                ((MainActivity) context).hideKeyBoard();
                ((MainActivity) context).addPage(fragment);
            });
        }
    }

    /**
     * Arguments are attached before delegating, so the fragment keeps them even when navigation is
     * skipped. The fragment must not be null here, because setArguments runs before the delegate's
     * null check.
     */
    public static void addPage(Fragment fromFragment, Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        addPage(fromFragment, fragment);
    }

    /**
     * Wraps one int under the given key in a fresh Bundle, so any arguments already set on the
     * fragment are replaced.
     */
    public static void addPage(Fragment fromFragment, Fragment fragment, String key, int var) {
        Bundle args = new Bundle();
        args.putInt(key, var);
        addPage(fromFragment, fragment, args);
    }

    /**
     * Same as the int form, but stores one String under the key.
     */
    public static void addPage(Fragment fromFragment, Fragment fragment, String key, String var) {
        Bundle args = new Bundle();
        args.putString(key, var);
        addPage(fromFragment, fragment, args);
    }

    /**
     * Same as the int form, but stores one Serializable under the key.
     */
    public static void addPage(Fragment fromFragment, Fragment fragment, String key, Serializable var) {
        Bundle args = new Bundle();
        args.putSerializable(key, var);
        addPage(fromFragment, fragment, args);
    }

    /**
     * Like the addPage Serializable form, but ends in MainActivity.setPage instead of addPage.
     */
    public static void setPage(Fragment fromFragment, Fragment fragment, String key, Serializable var) {
        Bundle args = new Bundle();
        args.putSerializable(key, var);
        setPage(fromFragment, fragment, args);
    }

    /**
     * Arguments are set before the host checks, so the fragment must not be null here.
     */
    public static void setPage(final Fragment fromFragment, Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        setPage(fromFragment, fragment);
    }

    /**
     * Unlike addPage, fromFragment is used without a null check, so callers must pass a non-null
     * source fragment. The Runnable hides the keyboard before handing the fragment to
     * MainActivity.setPage.
     */
    public static void setPage(final Fragment fromFragment, final Fragment fragment) {
        if(fromFragment.getActivity() != null && fragment != null) {
            if (!(fromFragment.getActivity() instanceof MainActivity)) return;
            fromFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) fromFragment.getActivity()).hideKeyBoard();
                    ((MainActivity) fromFragment.getActivity()).setPage(fragment);
                }
            });
        }
    }


    /**
     * Posts MainActivity.closeFragment to the UI thread. The source fragment must not be null.
     */
    public static void goBack(final Fragment fromFragment) {
        if(fromFragment.getActivity() != null) {
            if (!(fromFragment.getActivity() instanceof MainActivity)) return;
            fromFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) fromFragment.getActivity()).closeFragment();
                }
            });
        }
    }


    /**
     * Unlike the navigation helpers, this runs reinitMenu directly on the calling thread, so
     * callers should already be on the UI thread.
     */
    public static void reinitMenu(Fragment fromFragment) {
        if(fromFragment.getActivity() == null) return;
        if (!(fromFragment.getActivity() instanceof MainActivity)) return;
        ((MainActivity) fromFragment.getActivity()).reinitMenu();
    }


    /**
     * Activity form for callers with no fragment at hand; any non-MainActivity, including null, is
     * ignored.
     */
    public static void reinitMenu(Activity activity) {
        if (!(activity instanceof MainActivity)) return;
        ((MainActivity) activity).reinitMenu();
    }

    /**
     * Returns the activity-wide progress view, or null when the host is not a MainActivity, so
     * callers must check for null as the share methods do.
     */
    public static View getProgress(Fragment fromFragment) {
        if (fromFragment.getActivity() != null && fromFragment.getActivity() instanceof MainActivity) {
            return ((MainActivity) fromFragment.getActivity()).getProgress();
        } else {
            return null;
        }
    }

    /**
     * Same lookup for an Activity; null goes to the else branch because instanceof fails on null.
     */
    public static View getProgress(Activity activity) {
        if (activity instanceof MainActivity) {
            return ((MainActivity) activity).getProgress();
        } else {
            return null;
        }
    }

    /**
     * Despite the name this returns nothing; it makes the shared progress view visible. It is not
     * posted, so it must be called on the UI thread like any View change.
     */
    public static void getProgressVisible(Fragment fromFragment) {
        if (fromFragment.getActivity() != null && fromFragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fromFragment.getActivity()).getProgress().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same behaviour as the Fragment form; this overload is chosen when the static type is
     * NewDreamFragment.
     */
    public static void getProgressVisible(NewDreamFragment fromFragment) {
        if (fromFragment.getActivity() != null && fromFragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fromFragment.getActivity()).getProgress().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the shared progress view with GONE, so it takes no layout space; like the show method,
     * this runs on the calling thread.
     */
    public static void getProgressGone(NewDreamFragment fromFragment) {
        if (fromFragment.getActivity() != null && fromFragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fromFragment.getActivity()).getProgress().setVisibility(View.GONE);
        }
    }

    /**
     * Same as the NewDreamFragment form, for a DreamReviewList caller.
     */
    public static void getProgressGone(DreamReviewList fromFragment) {
        if (fromFragment.getActivity() != null && fromFragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fromFragment.getActivity()).getProgress().setVisibility(View.GONE);
        }
    }

    /**
     * Returns whatever location the activity holds, or null when not hosted; startLocationMap uses
     * that null to choose between a directions URL and a plain geo URI.
     */
    public static Location getlocation(Fragment fromFragment) {
        if (fromFragment.getActivity() != null && fromFragment.getActivity() instanceof MainActivity) {
            return ((MainActivity) fromFragment.getActivity()).getlocation();
        } else {
            return null;
        }
    }

    /**
     * Runs directly on the calling thread and is skipped silently when the host is not a
     * MainActivity.
     */
    public static void showHintOverly(Fragment fromFragment) {
        if(fromFragment.getActivity() != null && fromFragment.getActivity() instanceof MainActivity)
            ((MainActivity)fromFragment.getActivity()).showSwipeHintOverly();
    }

    /**
     * Posts the keyboard hide to the UI thread so background callbacks can call it.
     */
    public static void hideKeyBoard(final Fragment fromFragment) {
        if(fromFragment.getActivity() != null) {
            if (!(fromFragment.getActivity() instanceof MainActivity)) return;
            fromFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) fromFragment.getActivity()).hideKeyBoard();
                }
            });
        }
    }

    /**
     * The clicked view's tag must hold a DreamEntity. There are three routes. With a non-empty
     * festival URL and Target.showFestival(), a new MainActivity is started whose customLaunchUrl
     * is the bundled www asset path followed by that URL. Otherwise, when both the entity and the
     * companion enable limited features, the limited page is pushed. In all remaining cases the
     * full dream page is pushed. Only the dream id travels to the pushed fragments.
     */
    public static void showDreamFromView(Fragment fromFragment, View v) {
        if (v.getTag() == null || !(v.getTag() instanceof DreamEntity)) {
            return;
        }
        DreamEntity dreamEntity = (DreamEntity) v.getTag();
        // All three conditions must hold; an empty string or a false showFestival() falls through
        // to the in-app pages.
        if (dreamEntity.getFestival_url() != null && dreamEntity.getFestival_url().length() > 0 && Target.showFestival()) {
            Intent intent = new Intent(fromFragment.getActivity(), com.melrorel.activity.MainActivity.class);
            intent.putExtra("customLaunchUrl", "file:///android_asset/www/"  + dreamEntity.getFestival_url());
            fromFragment.startActivity(intent);
        } else {
            // Both flags are required. A limited dream under a companion with the feature off
            // opens the full NewDreamFragment.
            if(dreamEntity.isLimitedFeatures() && Companions.getCompanion().isEnable_limited_feature()){
                addPage(fromFragment, LimitedFeaturesDreamPageFragment.newInstance(dreamEntity.getId()));
            } else {
                addPage(fromFragment, NewDreamFragment.newInstance(dreamEntity.getId()));
            }
        }
    }

    /**
     * Uses the tag's toString() as the URL with no title; a view without a tag does nothing.
     */
    public static void showInternetDialog(View v) {
        if (v.getTag() != null) {
            showInternetDialog(v.getContext(), v.getTag().toString(), null);
        }
    }

    /**
     * Strips every non-digit before dialing, so "+1 (202) 555-0100" becomes "12025550100" and a
     * leading plus is dropped. ACTION_DIAL only opens the dialer with the number filled in, so no
     * call permission is needed. The phone must not be null.
     */
    public static void showPhone(Activity activity, String phone) {
        String formattedPhone = phone.replaceAll("[\\D]", "").trim();
        String uri = "tel:" + formattedPhone;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        activity.startActivity(intent);
    }

    public static void showInternetDialog(Context context, String url) {
        showInternetDialog(context, url, null);
    }

    /**
     * The analytics screen event is sent before the URL check, so a hit is recorded even when a
     * null or empty URL means no dialog is shown. The Log line only records the title.
     */
    public static void showInternetDialog(Context context, String url, String title) {
        analytic(context, null,  null, null, "web.browser.screen");
        Log.d("Title", title != null ? title : "Title is null");
        if (url != null && !url.equals("")) {
           new InternetDialog(context, url, title).show();
        }
    }

    /**
     * Accepts either coordinate model as the view tag and reads lon and lat from it. A null or any
     * other tag returns without opening anything.
     */
    public static void startLocationMap(Fragment fromFragment, View v) {
        if (v.getTag() == null) {
            return;
        }
        double longitude;
        double latitude;
        if (v.getTag() instanceof CoordinateExtraRealmModel) {
            longitude = ((CoordinateExtraRealmModel) v.getTag()).getLon();
            latitude = ((CoordinateExtraRealmModel) v.getTag()).getLat();
        } else if (v.getTag() instanceof LocationRealmModel) {
            longitude = ((LocationRealmModel) v.getTag()).getLon();
            latitude = ((LocationRealmModel) v.getTag()).getLat();
        } else {
            return;
        }
        startLocationMap(fromFragment, latitude, longitude);
    }

    /**
     * With a known current location this builds a web maps directions URL from there to the
     * target; without one it uses a geo: URI centred on the target. Locale.ENGLISH keeps the
     * decimal point: in a comma locale %f would give "38,897700" and break the coordinate pairs.
     * %f always prints six decimals, so 38.8977 becomes "38.897700".
     */
    public static void startLocationMap(Fragment fromFragment, double latitude, double longitude) {
        Location currentLocation = getlocation(fromFragment);
        String parsedUri;
        if (currentLocation != null) {
            parsedUri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f",
                    currentLocation.getLatitude(), currentLocation.getLongitude(), latitude, longitude);
        } else {
            parsedUri = String.format(Locale.ENGLISH, "geo:%f,%f", latitude, longitude);
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(parsedUri));
        // Needs an attached fragment; getActivity() is used here without a null check.
        fromFragment.getActivity().startActivity(intent);
    }

    /**
     * Reads the activity's own preferences file, since getPreferences is scoped to that activity
     * class. Returns false when the fragment is null or detached, or when the key is absent. The
     * contains check plus default false gives the same result as getBoolean alone.
     */
    public static boolean isAppUpgraded(Fragment fromFragment) {
        boolean upgrade = false;
        if(fromFragment != null && fromFragment.getActivity() != null){
            SharedPreferences preferences = fromFragment.getActivity().getPreferences(Context.MODE_PRIVATE);
            if(preferences.contains("APP_UPGRADE")){
                upgrade = preferences.getBoolean("APP_UPGRADE", false);
            }
        }
        return upgrade;
    }

    /**
     * Screen-only event; bucket, action and label are sent as null.
     */
    public static void analytic(Fragment fromFragment, String screen) {
        if (fromFragment != null && fromFragment.getActivity() != null) {
            analytic(fromFragment.getActivity(), null, null, null, screen);
        }
    }

    /**
     * Event-only form that sends the screen as null. The host check is repeated in the
     * five-argument method it calls.
     */
    public static void analytic(Context context, String bucket, String action, String label) {
        if(context != null && context instanceof MainActivity) {
            analytic(context, bucket, action, label, null);
        }
    }

    /**
     * The only place events leave this class. Any non-MainActivity context, including null, drops
     * the event silently.
     */
    public static void analytic(Context context, String bucket, String action, String label, String screen) {
        if(context != null && context instanceof MainActivity) {
            ((MainActivity)context).sendAnalytics(bucket, action, label, screen);
        }
    }


    /**
     * Only the "melrorel" companion, matched case-insensitively, gets the fancy home view. Every
     * other companion gets the swipe home. This runs on the calling thread.
     */
    public static void goToHomeScreen(Activity activity) {
        // The instanceof check alone would also reject null; the explicit null test is redundant
        // but harmless.
        if(activity == null || !(activity instanceof MainActivity)) return;
        if (Config.wsCompanion.equalsIgnoreCase("melrorel")) {
            ((MainActivity) activity).setPage(NewFancyHomeView.newInstance());
        } else {
            ((MainActivity) activity).setPage(HomeSwipeFragment.newInstance());
        }
    }


    /**
     * Runs directly on the calling thread; does nothing unless the fragment is hosted by a
     * MainActivity.
     */
    public static void openEvents(Fragment fromFragment) {
        if(fromFragment != null && fromFragment.getActivity() != null){
            if(fromFragment.getActivity() instanceof MainActivity){
                ((MainActivity)fromFragment.getActivity()).openEvents();
            }
        }
    }

    /**
     * Passes the fixed value 3 to setOnMyListPage on the calling thread.
     */
    public static void openOnMyList(Fragment fromFragment) {
        if(fromFragment != null && fromFragment.getActivity() != null){
            if(fromFragment.getActivity() instanceof MainActivity){
                ((MainActivity)fromFragment.getActivity()).setOnMyListPage(3);
            }
        }
    }

    /**
     * Returns false whenever the fragment is null, detached or hosted elsewhere, so callers cannot
     * tell "closed" apart from "no host".
     */
    public static boolean isMenuOpen(Fragment fromFragment) {
        if(fromFragment != null && fromFragment.getActivity() != null){
            if(fromFragment.getActivity() instanceof MainActivity){
                return ((MainActivity)fromFragment.getActivity()).isMenuOpen();
            }
        }
        return false;
    }

    /**
     * The hint helpers cast to MainActivity without an instanceof check, so they require a
     * MainActivity host. This one and isHintShowed at least skip detached fragments.
     */
    public static void cleanHintEntry(Fragment fromFragment) {
        if (fromFragment.getActivity() != null) {
            ((MainActivity) fromFragment.getActivity()).cleanHintEntry();
        }
    }

    /**
     * Returns false for a detached fragment, which callers see the same as a hint not yet shown.
     */
    public static boolean isHintShowed(Fragment fromFragment, String tag) {
        if (fromFragment.getActivity() != null) {
            return ((MainActivity) fromFragment.getActivity()).isHintShowed(tag);
        }
        return false;
    }

    /**
     * Registers one hint with all its layout and ordering data. The fragment must be attached to a
     * MainActivity, because no check is made before the cast.
     */
    public static void setHintEntry(Fragment fromFragment, String tag, int position, int layoutId, String title, int resourceId, int order) {
        ((MainActivity) fromFragment.getActivity()).setHintEntry(tag, position, layoutId, title, resourceId, order);
    }

    /**
     * Same precondition as setHintEntry: an attached MainActivity host is required.
     */
    public static void showHint(Fragment fromFragment) {
        ((MainActivity) fromFragment.getActivity()).showHint();
    }

    /**
     * With an image URL, the image is cached under the "share" group, the progress view is shown
     * while it downloads, and the chooser opens once the file exists. Without a URL, the text-only
     * chooser opens at once using ctx, which is only read on that path. A fragment that is not
     * added returns before any download starts.
     */
    public static void share(final String imgUrl, final String shareTitle, final String shareText, Fragment fromFragment, final Context ctx) {
        if (imgUrl != null) {
            CachedResourceEntity media = new CachedResourceEntity(imgUrl, "share");
            if(!fromFragment.isAdded()){
                return;
            }
            final View progress = getProgress(fromFragment);
            com.melrorel.utils.IO.downloadImage(fromFragment.getActivity(), media, new IO.ImageDownloadedListener() {
                @Override
                public void onStartDownloading() {
                    if (progress != null) {
                        progress.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onImageDownloaded() {

                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                    // The context is read again on completion because the fragment may have
                    // detached during the download; in that case nothing is shared.
                    Context context = fromFragment.getContext();
                    if (context != null) {
                        // The authority string must match the FileProvider declared for the app;
                        // the URI points at the downloaded file's local path.
                        FragmentHelper.share(FileProvider.getUriForFile(context,
                                "com.melrorel.washingtondc.provider",
                                com.melrorel.utils.IO.getFile(context, media.getLocalPath())), shareTitle, shareText, context);
                    }
                }
            });
        } else {
            share((Uri) null, shareTitle, shareText, ctx);
        }
    }

    /**
     * Sends the first 255 characters of shareText, then "<br>", then the companion footer or an
     * empty string, converted with Html.fromHtml. A 300-character text is cut to 255 before the
     * footer is added. shareText must not be null. The type is text/html and becomes image/jpeg
     * when an image is attached.
     */
    private static void share(Uri imageUri, final String shareTitle, final String shareText, Context context) {
        if (context == null) return;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/html");
        share.putExtra(Intent.EXTRA_TITLE, shareTitle);
        share.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        share.putExtra(Intent.EXTRA_TEXT, Html
                .fromHtml(shareText.substring(0, Math.min(shareText.length(), 255))
                        + "<br>" + (Companions.getCompanion().getShare_footer_text() != null ? Companions.getCompanion().getShare_footer_text() : "")));
        if (imageUri != null) {
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        try {
            // If startActivity finds no app to handle the chooser, a short fixed toast is shown
            // instead of failing.
            context.startActivity(Intent.createChooser(share, context.getString(R.string.share_via_title)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Event share with when and where lines. It downloads the image like the first share method
     * but has no isAdded check. On completion it takes the context from getActivity() and stops if
     * the fragment has detached.
     */
    public static void share(final String imgUrl, final String shareTitle, final String shareWhen, final String shareWhere, final String shareText, final Fragment fromFragment) {
        if (imgUrl != null) {
            CachedResourceEntity media = new CachedResourceEntity(imgUrl, "share");
            View progress = getProgress(fromFragment);
            com.melrorel.utils.IO.downloadImage(fromFragment.getActivity(), media, new IO.ImageDownloadedListener() {
                @Override
                public void onStartDownloading() {
                    if (progress != null) {
                        progress.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onImageDownloaded() {
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                    Context context = fromFragment.getActivity();
                    if (context == null) return;
                    share(FileProvider.getUriForFile(context,
                            "com.melrorel.washingtondc.provider",
                            com.melrorel.utils.IO.getFile(context, media.getLocalPath())), shareTitle, shareWhen, shareWhere, shareText, fromFragment);
                }
            });
        } else {
            share((Uri) null, shareTitle, shareWhen, shareWhere, shareText, fromFragment);
        }
    }

    /**
     * Builds two bodies in the same order: where, when, the first 255 characters of shareText,
     * then the footer. htmlText uses "<br>" and longText uses newlines. For example, where "Mall",
     * when "Sat", text "Hi" and no footer give "Mall<br>Sat<br>Hi<br>" and "Mall\nSat\nHi\n".
     * Empty or null where and when lines are left out entirely. shareText must not be null.
     */
    private static void share(final Uri imageSharePath, final String shareTitle, final String shareWhen, final String shareWhere, final String shareText, final Fragment fromFragment) {
        String htmlText = "";
        String longText = "";
        if (shareWhere != null && shareWhere.length() > 0) {
            htmlText += shareWhere;
            htmlText += "<br>";
            longText += shareWhere;
            longText += "\n";
        }
        if (shareWhen != null && shareWhen.length() > 0) {
            htmlText += shareWhen;
            htmlText += "<br>";
            longText += shareWhen;
            longText += "\n";
        }
        htmlText += shareText.substring(0, Math.min(shareText.length(), 255));
        htmlText += "<br>";
        longText += shareText.substring(0, Math.min(shareText.length(), 255));
        longText += "\n";

        if (Companions.getCompanion().getShare_footer_text() != null) {
            htmlText += Companions.getCompanion().getShare_footer_text();
            longText += Companions.getCompanion().getShare_footer_text();
        }

        // The fragment must be attached from here on, since getActivity() is used without a check.
        Resources res = fromFragment.getActivity().getResources();
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlText));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        emailIntent.putExtra(Intent.EXTRA_TITLE, shareTitle);
        // The chooser's base intent is a mail-style send, so mail apps appear as its normal
        // targets.
        emailIntent.setType("message/rfc822");

        if (imageSharePath != null) {
            emailIntent.putExtra(Intent.EXTRA_STREAM, imageSharePath);
            Log.e("res Uri", imageSharePath.getPath());
        }
        final String finalLongText = longText;
        final String finalHtmlText = htmlText;

        // The text/plain intent is never started; it is only used to list installed send handlers.
        final PackageManager pm = fromFragment.getActivity().getPackageManager();
        final Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");

        Intent openInChooser = Intent.createChooser(emailIntent, res.getString(R.string.share_via_title));

        // Each handler's package name is matched by substring. A mail package pins the base intent
        // to that package. Four other substrings each get an explicit component intent with text
        // suited to that app. Packages that match none of the substrings are not added.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(textIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            Log.e("PackageName", "" + packageName);
            if (packageName.contains("android.email")) {
                emailIntent.setPackage(packageName);
            } else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if (imageSharePath != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, imageSharePath);

                }
                // Only the first matching substring applies, so a package name that contains two
                // of them gets the first branch's text.
                if (packageName.contains("twitter")) {
                    intent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + finalLongText);

                } else if (packageName.contains("facebook")) {
                    // Facebook only gets a link, not the text
                    intent.putExtra(Intent.EXTRA_TEXT, "http://www.travel-app.example");
                } else if (packageName.contains("mms")) {
                    intent.putExtra(Intent.EXTRA_TITLE, shareTitle);
                    intent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + finalLongText);

                } else if (packageName.contains("android.gm")) {
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(finalHtmlText));
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                    intent.putExtra(Intent.EXTRA_TITLE, shareTitle);
                    intent.setType("message/rfc822");
                }

                // LabeledIntent takes the package name as its source package, so the handler's own
                // label and icon resource resolve there.
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // The extra intents are listed in the chooser next to the base intent's targets.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        try {
            fromFragment.startActivity(openInChooser);
        } catch (ActivityNotFoundException ex) {
            // The toast text is the same fixed message whichever intent had no handler.
            Toast.makeText(fromFragment.getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true, meaning transparent, when no companion detail can be loaded or when its
     * colored-navbar flag is off.
     */
    public static boolean showTransparentNavbarOnListPages(Context context) {
        CompanionDetailRealm companionDetailRealm = Companions.getOrLoad(context);
        return companionDetailRealm == null || !companionDetailRealm.isShow_colored_navbar();
    }

    /**
     * Chooses the color in this order: the brand's white-background text color, then its main
     * color, then the first_color resource. With a null context and no brand values it returns 0,
     * which is fully transparent. Hex values are stored without '#', so "1A2B3C" becomes
     * "#1A2B3C". Color.parseColor throws IllegalArgumentException on a malformed value.
     */
    public static int getFirstColor(Context context) {
        int firstColor;
        BrandingCompanion brandDetail = RealmManager.getBrandDetail(Config.wsCompanion);
        if (brandDetail != null && brandDetail.getWhite_background_text_color_hex() != null && brandDetail.getWhite_background_text_color_hex().length() > 0) {
            firstColor = Color.parseColor("#" + brandDetail.getWhite_background_text_color_hex());
        } else if (brandDetail != null && brandDetail.getMain_color() != null && brandDetail.getMain_color().length() > 0) {
            firstColor = Color.parseColor("#" + brandDetail.getMain_color());
        } else {
            if (context != null)
                firstColor = ContextCompat.getColor(context, R.color.first_color);
            else
                firstColor = 0;
        }
        return firstColor;
    }

    /**
     * Maps a toolbar view id to its icon drawable. Two ids share the magnifier icon. Any unknown
     * id falls through to the platform transparent color resource, which still works as a drawable
     * resource id.
     */
    public static int getExtraButtonImg(int viewId) {
        switch (viewId) {
            case R.id.favorite:
                return R.drawable.favorite_btn;
            case R.id.share_icon:
                return R.drawable.sharew;
            case R.id.download_button:
                return R.drawable.download;
            case R.id.add_trip_icon:
                return R.drawable.ic_addtotrip;
            case R.id.switch_companion:
                return R.drawable.ic_switch_app_button;
            case R.id.globe_icon:
                return R.drawable.ic_map_navbar_icon;
            case R.id.filter_icon:
                return R.drawable.ic_filter_navbar_icon;
            case R.id.nearby_icon:
                return R.drawable.ic_nearby_active_navbar_icon;
            case R.id.nearby_off:
                return R.drawable.ic_nearby_inactive_navbar_icon;
            case R.id.filter_hh_icon:
                return R.drawable.filter_hh_icon;
            case R.id.appsbutton:
                return R.drawable.ic_appsbutton;
            case R.id.search_icon:
            // An id from the Facebook SDK's R class shares the magnifier icon with the app's own
            // search icon.
            case com.facebook.R.id.search_button:
                return R.drawable.magn_glass_white;
            case R.id.logout_ic:
                return R.drawable.ic_logout_navbar_button;
            case R.id.save_icon:
                return R.drawable.ic_save_icon;
            case R.id.rotate_map:
                return R.drawable.ic_rotatemap;
            case R.id.ic_deleteaccount:
                return R.drawable.ic_deleteaccount;
            case R.id.edit_icon:
                return R.drawable.pencil_filled;
            case R.id.x_icon:
                return R.drawable.x;
            case R.id.ic_infoonpin:
                return R.drawable.ic_infoonpin;
            case R.id.edit_profile:
                return R.drawable.ic_edit_profile_icon;
            case R.id.cf:
                return R.drawable.cf;
            case R.id.event_calendar:
                return R.drawable.calendarrow;
            case R.id.event_list:
                return R.drawable.list;
            case R.id.map_switch:
                return R.drawable.pin_list_icon;
            case R.id.check_off_dream:
                return R.drawable.check_off_for_dream;
            case R.id.want_to_do_dream:
                return R.drawable.want_to_do_dream;
            case R.id.new_filter_button:
                return R.drawable.new_filter_button_image;
            case R.id.new_open_button:
                return R.drawable.new_open_button_image;
            case R.id.new_map_button:
                return R.drawable.new_map_button_image;
        }
        // Unknown ids get a transparent color resource as the icon, so the button shows no image.
        return android.R.color.transparent;
    }

}

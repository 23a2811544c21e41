/*
 * Requests dream packages and routes the result to one of three listener kinds chosen by the
 * constructor: a paged list listener, a single-package detail listener, or a search listener.
 * deserializeResponse checks the detail listener first and builds one DreamPackageRealmModel from
 * the whole response; otherwise it reads the "dream_packages" array and reports the list to
 * whichever of the list and search listeners is set. Errors are passed to the list and search
 * listeners only.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.realm.DreamPackageRealmModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSPackages extends WSBase {
    /**
     * Set by the first three constructors; it receives the parsed list together with offset.
     */
    WSPackagesRespones listener = null;
    /**
     * Echoed back with each page so callers can place results; stays 0 for the plain, detail and
     * search constructors.
     */
    int offset = 0;
    /**
     * When non-null it takes over deserializeResponse entirely and the list path is skipped.
     */
    WSPackagesDetailResponse packagesDetailResponse;

    private WSPackagesSearchResponse searchResponse;

    public interface WSPackagesRespones {
        void responseWSPackages(ArrayList<DreamPackageRealmModel> packages, int offset);

        void responseWSPackagesError();
    }

    public interface WSPackagesDetailResponse {
        void responsePackageDetail(DreamPackageRealmModel packageRealmModel);
        void responseError(String error);
    }

    public interface WSPackagesSearchResponse {
        void responseWSSearchPackages(ArrayList<DreamPackageRealmModel> packages);

        void responseWSPackagesError();
    }

    public WSPackages(Context context, WSPackagesRespones _listener) {
        super(context, "packages", WSBase.getCompanion());
        listener = _listener;
    }

    public WSPackages(Context context, double lat, double lng, int offset, int limit, WSPackagesRespones _listener) {
        // Coordinates and paging go into the path: lat 38.9, lng -77.0, offset 20, limit 10 gives
        // "packages/38.9,-77.0/20/10".
        super(context, "packages/" + lat + "," + lng + "/" + offset + "/" + limit, WSBase.getCompanion());
        listener = _listener;
        this.offset = offset;
    }

    public WSPackages(Context context, int offset, int limit, WSPackagesRespones _listener) {
        super(context, "packages/" + offset + "/" + limit, WSBase.getCompanion());
        listener = _listener;
        this.offset = offset;
    }

    public WSPackages(Context context, int packageId, WSPackagesDetailResponse ws) {
        super(context, "packages", WSBase.getCompanion("package_id=" + packageId));
        this.packagesDetailResponse = ws;
    }

    public WSPackages(Context context, String s, WSPackagesSearchResponse wsPackages) {
        // The search text is URI-encoded before becoming the q parameter, so spaces and reserved
        // characters survive the query string.
        super(context, "packages", WSBase.getCompanion("q=" + android.net.Uri.encode(s)));
        searchResponse = wsPackages;
    }

    @Override
    protected void deserializeResponse() {
        if (packagesDetailResponse != null) {
            // The whole response object is parsed as one package.
            DreamPackageRealmModel model = new DreamPackageRealmModel(jsonResponse, mContext);
            packagesDetailResponse.responsePackageDetail(model);
        } else {
            final ArrayList<DreamPackageRealmModel> packages = new ArrayList<>();
            try {
                // toString(1) can throw JSONException; the empty catch keeps logging from
                // affecting parsing.
                Log.e("tour", jsonResponse.toString(1));
            } catch (Exception ex) {
            }
            // A response without "dream_packages" still reaches the listeners, with an empty list.
            if (jsonResponse.has("dream_packages")) {
                JSONArray json = jsonResponse.optJSONArray("dream_packages");
                if (json != null)
                    for (int i = 0; i < json.length(); i++) {
                        try {
                            // Elements that fail to parse are dropped silently, so the list can be
                            // shorter than the array.
                            DreamPackageRealmModel pack = new DreamPackageRealmModel(json.getJSONObject(i), mContext);
                            packages.add(pack);
                        } catch (Exception e) {
                        }
                    }
            }
            if (listener != null)
                listener.responseWSPackages(packages, offset);

            // Checked independently of listener, so either or both callbacks run depending on
            // which fields were set.
            if (searchResponse != null)
                searchResponse.responseWSSearchPackages(packages);
        }
    }

    @Override
    protected void deserializeError() {
        // Only the list and search listeners are notified; the detail listener's responseError is
        // not called here.
        if (listener != null)
            listener.responseWSPackagesError();

        if (searchResponse != null)
            searchResponse.responseWSPackagesError();
    }
}

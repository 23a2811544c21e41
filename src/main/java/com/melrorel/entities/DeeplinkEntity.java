/*
 * Wraps a deep link parsed into a Uri and exposes its scheme, host, path segments and query
 * parameters without ever returning null. A null or empty string leaves the Uri null, and each
 * accessor then falls back to an empty string or a new empty list, so callers need no null checks.
 * getId passes the host to DeeplinkTranslator, and the Parcelable members carry only the Uri.
 */
package com.melrorel.entities;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.melrorel.utils.DeeplinkTranslator;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class DeeplinkEntity implements Parcelable {

    private Uri value;

    public DeeplinkEntity(String deeplink) {
        if (deeplink != null && !deeplink.isEmpty()) {
            this.value = Uri.parse(deeplink);
        }
    }

    /**
     * Rebuilds the object from a parcel written by writeToParcel; a null Uri written there reads
     * back as null.
     */
    private DeeplinkEntity(Parcel in) {
        value = in.readParcelable(Uri.class.getClassLoader());
    }

    @Nonnull
    public String getScheme() {
        if (value != null) {
            String scheme = value.getScheme();
            if (scheme != null)
                return scheme;
        }
        return "";
    }

    @Nonnull
    public String getHost() {
        if (value != null) {
            String host = value.getHost();
            if (host != null)
                return host;
        }
        return "";
    }

    @Nonnull
    public List<String> getPathSegments() {
        if (value != null) {
            List<String> pathSegments = value.getPathSegments();
            if (pathSegments != null)
                return pathSegments;
        }
        return new ArrayList<>();
    }

    @Nonnull
    public String getQueryParameter(@Nonnull String paramName) {
        if (value != null) {
            // Uri.getQueryParameter throws for opaque URIs, those with no "//" after the scheme;
            // the catch turns that case into an empty string.
            try {
                String parameter = value.getQueryParameter(paramName);
                if (parameter != null)
                    return parameter;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @IdRes
    public int getId() {
        return DeeplinkTranslator.getIdForDeeplink(getHost());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(value, flags);
    }

    public static final Creator<DeeplinkEntity> CREATOR = new Creator<DeeplinkEntity>() {
        @Override
        public DeeplinkEntity createFromParcel(Parcel in) {
            return new DeeplinkEntity(in);
        }

        @Override
        public DeeplinkEntity[] newArray(int size) {
            return new DeeplinkEntity[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "DeeplinkEntity{" +
                "value=" + value +
                ", scheme=" + getScheme() +
                ", host=" + getHost() +
                ", pathSegments=" + getPathSegments() +
                '}';
    }
}

/*
 * Represents a latitude/longitude rectangle by its four edges and converts it to Google and Mapbox
 * bounds. Instances are immutable: union and intersect return new boxes. The Builder collects
 * points, and fromLatLngs turns their minimum and maximum coordinates into the edges. Longitudes
 * are compared as plain numbers, with no wrap across ±180, so west is expected to be below east.
 * UniLatLng.calculateBounds is one user: it feeds four offset points into the Builder and passes
 * the result to toGoogle or toMapBox.
 */
package com.melrorel.entities;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.LatLngSpan;

import java.util.ArrayList;
import java.util.List;

import static java.lang.Math.max;
import static java.lang.Math.min;

public class UniLatLngBounds {
	private final double mLatNorth;
	private final double mLonEast;
	private final double mLatSouth;
	private final double mLonWest;

	UniLatLngBounds(LatLngBounds latLngBounds) {
		mLatNorth = latLngBounds.getLatNorth();
		mLonEast = latLngBounds.getLonEast();
		mLatSouth = latLngBounds.getLatSouth();
		mLonWest = latLngBounds.getLonWest();
	}

	UniLatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
		mLatNorth = latNorth;
		mLonEast = lonEast;
		mLatSouth = latSouth;
		mLonWest = lonWest;
	}

	/**
	 * The midpoint is a plain average of the edges and passes through UniLatLng's clamping
	 * constructor.
	 */
	public UniLatLng getCenter() {
		return new UniLatLng((mLatNorth + mLatSouth) / 2, (mLonEast + mLonWest) / 2);
	}

	public double getLatNorth() {
		return mLatNorth;
	}

	public double getLatSouth() {
		return mLatSouth;
	}

	public double getLonEast() {
		return mLonEast;
	}

	public double getLonWest() {
		return mLonWest;
	}

	public LatLngSpan getSpan() {
		return new LatLngSpan(getLatitudeSpan(), getLongitudeSpan());
	}

	public double getLatitudeSpan() {
		return Math.abs(mLatNorth - mLatSouth);
	}

	public double getLongitudeSpan() {
		return Math.abs(mLonEast - mLonWest);
	}

	/**
	 * True when the width or the height is zero, as for a box built from one repeated point.
	 */
	public boolean isEmptySpan() {
		return getLongitudeSpan() == 0.0D || getLatitudeSpan() == 0.0D;
	}

	public String toString() {
		return "N:" + this.mLatNorth + "; E:" + this.mLonEast + "; S:" + this.mLatSouth + "; W:" + this.mLonWest;
	}

	/**
	 * Each edge starts at the opposite extreme, so the first point sets all four edges. Example:
	 * (10, 20) and (-5, 30) give N 10, E 30, S -5, W 20. An empty list keeps the starting values,
	 * a box with north below south.
	 */
	static UniLatLngBounds fromLatLngs(List<UniLatLng> latLngs) {
		double latNorth = -90f;
		double latSouth = 90f;
		double lonEast = -180f;
		double lonWest = 180f;

		for (UniLatLng latLng : latLngs) {
			double latitude = latLng.latitude;
			double longitude = latLng.longitude;
			latSouth = min(latSouth, latitude);
			lonWest = min(lonWest, longitude);
			latNorth = max(latNorth, latitude);
			lonEast = max(lonEast, longitude);
		}
		return new UniLatLngBounds(latNorth, lonEast, latSouth, lonWest);
	}

	/**
	 * Returns the north-east and south-west corners, each passed through the clamping constructor.
	 */
	public UniLatLng[] toLatLngs() {
		return new UniLatLng[]{
				new UniLatLng(mLatNorth, mLonEast),
				new UniLatLng(mLatSouth, mLonWest)};
	}

	/**
	 * Edges are compared with ==, so a box with any NaN edge never equals a different instance.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o instanceof UniLatLngBounds) {
			UniLatLngBounds bounds = (UniLatLngBounds) o;
			return this.mLatNorth == bounds.getLatNorth()
					&& this.mLatSouth == bounds.getLatSouth()
					&& this.mLonEast == bounds.getLonEast()
					&& this.mLonWest == bounds.getLonWest();
		}

		return false;
	}

	/**
	 * The strict comparisons exclude points on an edge: with north at 10, a point at latitude 10
	 * is outside.
	 */
	public boolean contains(UniLatLng point) {
		double lat = point.latitude;
		double lng = point.longitude;
		return lat < this.mLatNorth && lat > this.mLatSouth && lng < this.mLonEast && lng > this.mLonWest;
	}

	public UniLatLngBounds union(UniLatLngBounds latLngBounds) {
		return this.union(latLngBounds.getLatNorth(), latLngBounds.getLonEast(), latLngBounds.getLatSouth(), latLngBounds.getLonWest());
	}

	/**
	 * Keeps the outer value of each edge, so the result covers both boxes and any gap between
	 * them.
	 */
	public UniLatLngBounds union(double north, double east, double south, double west) {
		return new UniLatLngBounds(
				mLatNorth < north ? north : mLatNorth,
				mLonEast < east ? east : mLonEast,
				mLatSouth > south ? south : mLatSouth,
				mLonWest > west ? west : mLonWest);
	}

	/**
	 * Returns null when the overlap has zero or negative width or height, so boxes that only touch
	 * along an edge give null; longitude is checked before latitude.
	 */
	public UniLatLngBounds intersect(UniLatLngBounds otherBounds) {
		double left = max(getLonWest(), otherBounds.getLonWest());
		double right = min(getLonEast(), otherBounds.getLonEast());
		if (right <= left) {
			return null;
		}

		double bottom = max(getLatSouth(), otherBounds.getLatSouth());
		double top = min(getLatNorth(), otherBounds.getLatNorth());
		if (top <= bottom) {
			return null;
		}
		return new UniLatLngBounds(top, right, bottom, left);
	}

	public UniLatLngBounds intersect(double north, double east, double south, double west) {
		return intersect(new UniLatLngBounds(north, east, south, west));
	}

	public int hashCode() {
		double avg = mLatNorth + 90 + (mLatSouth + 90) * 1e3 + (mLonEast + 180) * 1e6 + (mLonEast + 180) * 1e9;
		return (int) avg;
	}

	/**
	 * Returns null if any edge is NaN or exactly 0, which includes a box touching the equator or
	 * the prime meridian; otherwise the north-west and south-east corners define the Google
	 * bounds.
	 */
	public com.google.android.gms.maps.model.LatLngBounds toGoogle() {
		if (Double.isNaN(mLatNorth) || Double.isNaN(mLonWest) || Double.isNaN(mLatSouth) ||
				Double.isNaN(mLonEast) || mLatNorth == 0 || mLonWest == 0 || mLatSouth == 0 || mLonEast == 0) {

			com.google.android.gms.maps.model.LatLngBounds.Builder builder =
					new com.google.android.gms.maps.model.LatLngBounds.Builder();
			builder.include(new LatLng(10, 1));
			builder.include(new LatLng(1, 10));
			return null;

		} else {
			com.google.android.gms.maps.model.LatLngBounds.Builder builder =
					new com.google.android.gms.maps.model.LatLngBounds.Builder();
			builder.include(new LatLng(mLatNorth, mLonWest));
			builder.include(new LatLng(mLatSouth, mLonEast));
			return builder.build();
		}
	}

	/**
	 * Uses the same corners as toGoogle but without the NaN or zero check.
	 */
	public LatLngBounds toMapBox() {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include(new com.mapbox.mapboxsdk.geometry.LatLng(mLatNorth, mLonWest));
		builder.include(new com.mapbox.mapboxsdk.geometry.LatLng(mLatSouth, mLonEast));
		return builder.build();
	}

	/**
	 * Collects points in insertion order; duplicates are kept and do not change the resulting box.
	 */
	public static final class Builder {
		private List<UniLatLng> mLatLngList = new ArrayList<>();

		public Builder() {
		}

		/**
		 * Pads the list to two points with (0, 0). No points give a degenerate box at the origin,
		 * and one point (10, 20) gives N 10, E 20, S 0, W 0. The padding stays in the stored list,
		 * so later includes and builds keep it.
		 */
		public UniLatLngBounds build() {
			if (mLatLngList.size() < 2) {
				if (mLatLngList.size() < 1) {
					mLatLngList.add(new UniLatLng(0, 0));
				}
				mLatLngList.add(new UniLatLng(0, 0));
			}
			return UniLatLngBounds.fromLatLngs(mLatLngList);
		}

		/**
		 * Adds each element in list order without checking it for null.
		 */
		public Builder includes(List<UniLatLng> latLngs) {
			for (UniLatLng item : latLngs) {
				mLatLngList.add(item);
			}
			return this;
		}

		public Builder include(@NonNull UniLatLng latLng) {
			mLatLngList.add(latLng);
			return this;
		}
	}

}

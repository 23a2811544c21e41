/*
 * Holds one latitude/longitude pair in degrees and converts it to and from the Google Maps and
 * Mapbox point types, so callers can work with either map SDK. The numeric constructor clamps
 * latitude and wraps longitude, while the two SDK constructors copy values as they are. move
 * shifts a point by metres on a flat approximation, and computeOffset projects a point along a
 * great circle. calculateBounds feeds four computeOffset results into a UniLatLngBounds builder,
 * and the two zoom methods turn that box into SDK camera updates.
 */
package com.melrorel.entities;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.melrorel.activity.BaseActivity;

public class UniLatLng {
	public final double latitude;
	public final double longitude;

	/**
	 * Sphere radius in metres used only by the metre-to-degree helpers behind move; computeOffset
	 * uses its own radius.
	 */
	private final static double EARTHRADIUS = 6366198;

	/**
	 * A null point becomes (0, 0); other values are copied without the clamping and wrapping of
	 * the numeric constructor, and the Mapbox constructor below follows the same rules.
	 */
	public UniLatLng(final LatLng latLng) {
		if (latLng == null) {
			latitude = 0;
			longitude = 0;
			return;
		}
		latitude = latLng.latitude;
		longitude = latLng.longitude;
	}

	public UniLatLng(final com.mapbox.mapboxsdk.geometry.LatLng latLng) {
		if (latLng == null) {
			latitude = 0;
			longitude = 0;
			return;
		}
		latitude = latLng.getLatitude();
		longitude = latLng.getLongitude();
	}

	/**
	 * Latitude is clamped, so 95 becomes 90. Longitude outside [-180, 180) is shifted by whole
	 * turns: 190 gives ((10 % 360) + 360) % 360 - 180 = -170, and -190 gives 170.
	 */
	public UniLatLng(double latitude, double longitude) {
		// validate and pre-process
		this.latitude = Math.max(-90, Math.min(90, latitude));
		// wrap lng into range [-180, 180)
		this.longitude = longitude >= -180 && longitude < 180 ? longitude :
				(((longitude - 180) % 360) + 360) % 360 - 180;
	}

	/**
	 * Compares bit patterns, so it also matches Google and Mapbox points with identical values;
	 * 0.0 and -0.0 differ, and NaN equals NaN.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o instanceof UniLatLng) {
			UniLatLng other = (UniLatLng) o;
			return
					Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude) &&
							Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
		}
		if (o instanceof LatLng) {
			LatLng other = (LatLng) o;
			return
					Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude) &&
							Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
		}
		if (o instanceof com.mapbox.mapboxsdk.geometry.LatLng) {
			com.mapbox.mapboxsdk.geometry.LatLng other = (com.mapbox.mapboxsdk.geometry.LatLng) o;
			return
					Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.getLatitude()) &&
							Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.getLongitude());
		}

		return false;
	}

	/**
	 * Combines the two bit patterns as Double.hashCode does, with a multiplier of 31, so equal
	 * UniLatLng values hash alike.
	 */
	@Override
	public int hashCode() {
		long bits = Double.doubleToLongBits(latitude);
		int result = (int) (bits ^ (bits >>> 32));
		bits = Double.doubleToLongBits(longitude);
		return 31 * result + (int) (bits ^ (bits >>> 32));
	}

		/**
		 * Location.distanceBetween writes the distance in metres into results[0]; points less than
		 * 5 m apart count as close, and null is never close.
		 */
		public boolean closeTo(UniLatLng latLng) {
		if (latLng == null) return false;
		float[] results = new float[1];
		Location.distanceBetween(latitude, longitude, latLng.latitude, latLng.longitude, results);
		return results[0] < 5;
	}

	@Override
	public String toString() {
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}

	public com.mapbox.mapboxsdk.geometry.LatLng toMapBox() {
		return new com.mapbox.mapboxsdk.geometry.LatLng(latitude, longitude);
	}

	public LatLng toGoogle() {
		return new LatLng(latitude, longitude);
	}

	/**
	 * north and east are in metres, negative for south and west; the sum goes through the clamping
	 * constructor.
	 */
	public UniLatLng move(double north, double east) {
		double dLongitude = meterToLongitude(east, latitude);
		double dLatitude = meterToLatitude(north);
		return new UniLatLng(latitude + dLatitude, longitude + dLongitude);
	}

	/**
	 * Example: 1000 m gives 1000 / 6366198 ≈ 0.000157 rad, about 0.009 degrees.
	 */
	private static double meterToLatitude(double dy) {
		double latCircumference = EARTHRADIUS;
		return Math.toDegrees(dy / latCircumference);
	}

	/**
	 * Scaling the radius by cos(latitude) makes a metre east span more degrees away from the
	 * equator: at 60° the same 1000 m gives about 0.018 degrees.
	 */
	private static double meterToLongitude(double dx, double lat) {
		double lngCircumference = EARTHRADIUS * Math.cos(Math.toRadians(lat));
		return Math.toDegrees(dx / lngCircumference);
	}

	/**
	 * Halving makes each offset reach radius / 2 from the centre, so the box is radius wide; the
	 * static screen size sets the viewport and 10 is the padding in pixels.
	 */
	public CameraUpdate getGoogleZoom(double radius) {
		radius = radius / 2;
		return CameraUpdateFactory.newLatLngBounds(
				calculateBounds(radius).toGoogle(), BaseActivity.screen_width, BaseActivity.screen_height, 10);
	}

	/**
	 * Same box as the Google variant; this factory takes only the padding, not the viewport size.
	 */
	public com.mapbox.mapboxsdk.camera.CameraUpdate getMapBoxZoom(double radius) {
		radius = radius / 2;
		return com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLngBounds(
				calculateBounds(radius).toMapBox(), 10);
	}


	// Calculate bounds from a center location and a radius in meters
	private UniLatLngBounds calculateBounds(double radius) {
		// Headings 0, 90, 180 and 270 give the north, east, south and west extremes, and the
		// builder's min/max turns them into the box edges.
		return new UniLatLngBounds.Builder()
				.include(UniLatLng.computeOffset(this, radius, 0.0f))
				.include(UniLatLng.computeOffset(this, radius, 90.0f))
				.include(UniLatLng.computeOffset(this, radius, 180.0f))
				.include(UniLatLng.computeOffset(this, radius, 270.0f)).build();
	}


	/**
	 * Heading is in degrees clockwise from north, and distance is divided by the radius to get an
	 * angle. Example: from (0, 0), 111195 m at heading 90 gives about 0.01745 rad, so dLng =
	 * atan2(sin d, cos d) = d, about 1 degree, and the result is about (0, 1).
	 */
	public static UniLatLng computeOffset(UniLatLng from, double distance, double heading) {
		double EARTH_RADIUS = 6371009;
		distance /= EARTH_RADIUS;
		heading = Math.toRadians(heading);
		double fromLat = Math.toRadians(from.latitude);
		double fromLng = Math.toRadians(from.longitude);
		double cosDistance = Math.cos(distance);
		double sinDistance = Math.sin(distance);
		double sinFromLat = Math.sin(fromLat);
		double cosFromLat = Math.cos(fromLat);
		double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(heading);
		double dLng = Math.atan2(
				sinDistance * cosFromLat * Math.sin(heading),
				cosDistance - sinFromLat * sinLat);
		// The constructor wraps fromLng + dLng back into [-180, 180).
		return new UniLatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
	}
}

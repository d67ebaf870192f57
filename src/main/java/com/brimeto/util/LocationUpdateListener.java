/*
 * Receives location fixes and writes each one into two static fields of MapUtils: the raw Location
 * and a new LocationCoordinate2D holding its latitude and longitude.
 */
package com.brimeto.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.brimeto.online.shared.LocationCoordinate2D;

/**
 * Keeps MapUtils' last fix and current coordinate up to date.
 */
public class LocationUpdateListener implements LocationListener {
	@Override
	public void onLocationChanged(Location location) {
		MapUtils.lastLocation = location;
		// A new object is made for each fix, so any code still holding the previous coordinate
		// keeps its old values.
		LocationCoordinate2D coordinate = new LocationCoordinate2D();
		coordinate.latitude = location.getLatitude();
		coordinate.longitude = location.getLongitude();
		MapUtils.currentCoordinate = coordinate;
	}

	/**
	 * Status and provider changes are ignored; only new fixes change MapUtils state.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}

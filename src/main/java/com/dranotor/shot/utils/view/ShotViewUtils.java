/*
 * Builds display text for a work order and opens a map search for an address. Duration and phone
 * text come from WiskiOT getters; the address is split into street, number and locality and sent
 * as a geo: query intent.
 */
package com.dranotor.shot.utils.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dranotor.shot.dialogs.CustomInfoDialog;
import com.dranotor.shot.model.WiskiOT;
import com.dranotor.shotd.R;

public final class ShotViewUtils {

	private static final String TAG = "ShotViewUtils";

	private ShotViewUtils() {
	}

	/**
	 * Reads the estimated duration as decimal hours: "1.5" gives 1 hour and round(0.5*60)=30
	 * minutes, shown as "1 " plus the hour string, a space, then "30 " plus the minutes string.
	 * Zero parts are dropped but the joining space stays, so "2" ends with a space and "0.25"
	 * starts with one. Text that does not parse throws NumberFormatException.
	 */
	public static String getWiskiOTFormattedDuration(Context ctx,
			WiskiOT wiskiOT) {

		Integer hours = null;
		Integer minutes = null;

		String[] split = wiskiOT.getEstimatedDuration().split("\\.");
		if (split != null && split.length > 0) {
			hours = Integer.parseInt(split[0]);

			if (split.length > 1) {
				Float minutesNot100 = Float.parseFloat("0." + split[1]) * 60;
				minutes = Math.round(minutesNot100);
			}

		}

		String formatted = "";
		if (hours != null) {
			formatted += hours != 0 ? (hours + " " + (hours == 1 ? ctx
					.getString(R.string.hour) : ctx.getString(R.string.hours)))
					: "";
			formatted += " "
					+ (minutes != null && minutes != 0 ? (minutes
							+ " " + (minutes == 1 ? ctx
							.getString(R.string.minute) : ctx
							.getString(R.string.minutes))) : "");
		}

		return formatted;
	}

	public static String getWiskiOTPhones(Context ctx, WiskiOT wiskiOT) {
		String phones;

		// Blank means null or only whitespace; the untrimmed values are returned, joined by a
		// slash when both are present.
		boolean notBlankPhone = wiskiOT.getPhone() != null
				&& !wiskiOT.getPhone().trim().equalsIgnoreCase("");
		boolean notBlankMobilePhone = wiskiOT.getMobilePhone() != null
				&& !wiskiOT.getMobilePhone().trim().equalsIgnoreCase("");

		if (notBlankPhone && notBlankMobilePhone) {
			
			phones = wiskiOT.getPhone() + "/" + wiskiOT.getMobilePhone();
			
		} else if (notBlankPhone) {
		
			phones = wiskiOT.getPhone();
		
		} else if (notBlankMobilePhone) {
		
			phones = wiskiOT.getMobilePhone();
		
		} else {
		
			phones = "";
		}

		return phones;

	}

	public static void locateAddressOnMap(Context ctx, String address) {

		if (address != null && !address.trim().equalsIgnoreCase("")) {

			try {
				String prefix = "geo:0,0?q=";
				String postfix = "";

				// The last comma-separated part is taken as locality and cut off; with no comma,
				// the whole text becomes locality and the remaining address is empty.
				String locality = null;
				String[] splitedAddressLocality = address.split(",");
				if (splitedAddressLocality != null
						&& splitedAddressLocality.length > 0) {
					locality = splitedAddressLocality[splitedAddressLocality.length - 1]
							.trim();
					address = address.substring(0, address.lastIndexOf(locality));
				}

				// Example: "Abc 12, Xyz" leaves "Abc 12, ", which becomes "Abc+12+". Splitting at
				// digits gives street "Abc+", the number is the text after it up to the next plus,
				// "12", and the query is "Abc++12+Xyz+".
				address = address.replaceAll("[^0-9a-zA-ZñÑ]+", "+");

				String street = null;
				String streetNumber = null;

				String[] splitedAddressParams = address.split("[0-9]+");
				if (splitedAddressParams != null
						&& splitedAddressParams.length > 0) {
					street = splitedAddressParams[0];
				}

				if (street != null) {
					int streetNumberBeginPosition = address.indexOf(street)
							+ street.length();
					if (address.substring(streetNumberBeginPosition).indexOf(
							"+") != -1) {
						int streetNumberEndsPosition = address.substring(
								streetNumberBeginPosition).indexOf("+")
								+ streetNumberBeginPosition;
						streetNumber = address.substring(
								streetNumberBeginPosition,
								streetNumberEndsPosition);
					}
				}

				String addressToSearch = "";
				addressToSearch += street != null ? (street + "+") : "";
				addressToSearch += streetNumber != null ? (streetNumber + "+")
						: "";
				addressToSearch += locality != null ? (locality + "+") : "";

				Uri uri = Uri.parse(prefix + addressToSearch + postfix);
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						uri);
				Log.d(TAG, "Locate in maps: " + uri.toString());

				ctx.startActivity(intent);
			} catch(Exception e){
				Log.e(TAG,e.getMessage());
				CustomInfoDialog noAddressDialog = new CustomInfoDialog(ctx, ctx.getString(R.string.error_no_address_to_show));
				noAddressDialog.show();
			}

		} else {
			CustomInfoDialog noAddressDialog = new CustomInfoDialog(ctx,
					ctx.getString(R.string.error_no_address_to_show));
			noAddressDialog.show();
		}
	}

}

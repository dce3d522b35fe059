/*
 * Starts a phone call to an OT's customer: with two usable numbers CallPhoneDialog offers the
 * choice, with one it dials directly through ACTION_CALL.
 */
package com.dranotor.shot.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dranotor.shot.dialogs.CallPhoneDialog;
import com.dranotor.shot.model.WiskiOT;

public final class WiskiOTPhoneCaller {
	
	public static final String IVR_SEPARATOR = ",";
	
	private WiskiOTPhoneCaller(){
		
	}
	
	public static boolean callOTCustomer(Context ctx, WiskiOT wiskiOT){
		boolean called = false;
		// A number counts only if non-null and not blank after trimming, e.g. "  " is missing; a
		// false return means nothing was shown or dialled.
		boolean hasPhone = wiskiOT.getPhone()!=null && !wiskiOT.getPhone().trim().equalsIgnoreCase("");
		boolean hasMobilePhone = wiskiOT.getMobilePhone()!=null && !wiskiOT.getMobilePhone().trim().equalsIgnoreCase("");		
		if(hasPhone||hasMobilePhone){
			if(hasPhone&&hasMobilePhone){
				CallPhoneDialog cpd = new CallPhoneDialog(ctx, wiskiOT.getPhone().trim(),wiskiOT.getMobilePhone().trim());
				cpd.show();
			} else {
				callPhone(ctx, hasPhone?wiskiOT.getPhone().trim():wiskiOT.getMobilePhone().trim());
			}
			called = true;		
		}
		return called;
		
	}
	
	public static void callPhone(Context ctx, String phone){
	    String telUri = "tel:"+phone;
	    // ACTION_CALL places the call without a confirmation screen and requires the CALL_PHONE
	    // permission.
	    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(telUri));
	    ctx.startActivity(intent);
	 }
		
}

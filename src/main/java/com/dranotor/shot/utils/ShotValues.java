/*
 * Holds shared string constants: the preferences file name, the keys stored in it, names of intent
 * extras and help flags, and a fixed asterisk string. Changing a key's value leaves anything
 * stored under the old key unreachable.
 */
package com.dranotor.shot.utils;

public final class ShotValues {
	
	 /**
	  * Name of the private preferences file that UserSessionUtils reads and writes.
	  */
	 public static final String SHOT_PREFERENCES = "shotpreferences";
	 
	 public static final String NODE_CODE = "nodeCode";
	 
	 public static final String FAKE_PASS = "*******";
	 
	 public static final String COMPANY_CODE = "companyCode";
	 public static final String REMEMBER_USER = "remember_user";
	 /**
	  * Used as the preference keys for the installer and the encoded password; the text is the key
	  * itself, not a stored value.
	  */
	 public static final String INSTALLER = "asdfasdf";
	 public static final String PASS = "test";
	 
	 public static final String WISKI_OT = "wiskiOT";
	 public static final String WISKI_OTS = "wiskiOTs";
	 
	 public static final String WISKI_OT_COMMENTS = "wiskiOTComments";
	 public static final String WISKI_OT_COMMENT = "wiskiOTComment";
	 public static final String TAPS = "taps";
	 public static final String BRIDGES = "bridges";
	 public static final String BRIDGE = "bridge";
	 public static final String CENTER_TAPS = "center_taps";
	 public static final String SERVICE_BRIDGES = "service_bridges";
	 
	 public static final String FORCE_REFRESH = "force_refresh";
	 public static final String FLAG_ROTATE_IN = "flag_rotate_in";
	 /**
	  * Both are extras put on the login intent by UserSessionUtils.invalidateLogin.
	  */
	 public static final String FLAG_FORCE_STAY_IN_LOGIN = "force_stay_in_login";
	 public static final String FLAG_FORCE_CLEAN_PASSWORD = "force_clean_password";
	 public static final String FLAG_SHOW_ALL_OTS = "show_all_ots";
	 
	 public static final String IVR_OPTIONS = "ivr_options";
	 public static final String IVR_SELECTED_OPTION = "ivr_selected_option";
	 public static final String SELECT_IVR_OPTION_CODE = "select_ivr_option_code";
	 
	 
	 /**
	  * Set to true by saveUserSession at each login.
	  */
	 public static final String PREF_SHOW_OTS_PAGEVIEWER_HELP = "show_page_viewer_help";
     public static final String PREF_SHOW_COMMENTS_PAGEVIEWER_HELP = "show_comments_page_viewer_help";
     public static final String PREF_SHOW_BRIDGES_PAGEVIEWER_HELP = "show_bridges_page_viewer_help";
     
     public static final String SESSION_TOKEN = "sessionToken";
     public static final String SMOT = "smot";
	 
	 /**
	  * Private constructor: only constants, no instances.
	  */
	 private ShotValues(){
		 
	 }
	 
}

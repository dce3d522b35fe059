/*
 * Holds one bridge record as eleven string properties and moves it across three channels. ksoap2
 * reads and fills it by position through the KvmSerializable methods, Android passes it between
 * components through writeToParcel and CREATOR, and Java serialization stores the fields directly.
 * Each property has a public name constant and a position constant. getProperty, getPropertyName,
 * getPropertyInfo and setProperty(int) all switch on the same positions, so they must stay in step
 * with each other and with PROPERTY_COUNT. The name-based setProperty resolves a name to its
 * position and hands off to setProperty(int). Most reads are plain getters, but getDate reformats
 * the stored timestamp for display, and equality rests on id alone.
 */
package com.dranotor.shot.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class WiskiSmotBridge implements KvmSerializable, Serializable, Parcelable{
	private static final String TAG = "Bridge";

	/**
	 * Identifies the Java serialization format of this class; changing it makes bridges serialized
	 * earlier unreadable, with an InvalidClassException.
	 */
	private static final long serialVersionUID = 7314222399437969635L;
	
	public static final String DATE_PROPERTY_NAME = "date";
	public final static int DATE_PROPERTY_NUMBER = 0;
	/**
	 * Stored exactly as received; getDate expects a shape like yyyy-MM-dd HH:mm:ss.SSS followed by
	 * a numeric zone offset such as +0100, but any text is accepted here.
	 */
	private String date;
	
	public static final String SERVICEID_PROPERTY_NAME = "serviceId";
	public final static int SERVICEID_PROPERTY_NUMBER = 1;
	private String serviceId;
	
	public static final String CODE_PROPERTY_NAME = "code";
	public final static int CODE_PROPERTY_NUMBER = 2;
	private String code;
	
	public static final String NODETYPE_PROPERTY_NAME = "nodeType";
	public final static int NODETYPE_PROPERTY_NUMBER = 3;
	private String nodeType;
	
	public static final String ADDRESS_PROPERTY_NAME = "address";
	public final static int ADDRESS_PROPERTY_NUMBER = 4;
	private String address;
	
	public static final String ACTION_PROPERTY_NAME = "action";
	public final static int ACTION_PROPERTY_NUMBER = 5;
	private String action;
	
	public static final String INPUTPAIR_PROPERTY_NAME = "inputPair";
	public final static int INPUTPAIR_PROPERTY_NUMBER = 6;
	private String inputPair;
	
	public static final String OUTPUTPAIR_PROPERTY_NAME = "outputPair";
	public final static int OUTPUTPAIR_PROPERTY_NUMBER = 7;
	private String outputPair;
	
	public static final String LOCATION_PROPERTY_NAME = "location";
	public final static int LOCATION_PROPERTY_NUMBER = 8;
	private String location;
	
	public static final String COMMENTS_PROPERTY_NAME = "comments";
	public final static int COMMENTS_PROPERTY_NUMBER = 9;
	private String comments;
	
	public static final String ID_PROPERTY_NAME = "id";
	public final static int ID_PROPERTY_NUMBER = 10;
	/**
	 * The only field that equals and hashCode look at; it has the last position even though
	 * writeToParcel writes it first.
	 */
	private String id;
	
	
	/**
	 * Must equal the number of positions the switches below handle (0 to 10); ksoap2 asks only for
	 * positions 0 through PROPERTY_COUNT - 1, so a smaller value leaves the higher properties out.
	 */
	private final static int PROPERTY_COUNT = 11;
	
	
	/**
	 * Leaves every field null, giving ksoap2 or a caller an empty instance that setProperty then
	 * fills.
	 */
	public WiskiSmotBridge() {

	}

	/**
	 * This method is to check the position of your property and return the value
	 * of the property.
	 */
	@Override
	public Object getProperty(int propertyPosition)
	{
		Object result = null;
		// Positions outside 0 to 10 fall through to default and return null, the same result as a
		// property whose field is unset.
		switch (propertyPosition)
		{
			case DATE_PROPERTY_NUMBER:
				result = this.date;
				break;
			case SERVICEID_PROPERTY_NUMBER:
				result = this.serviceId;
				break;
			case CODE_PROPERTY_NUMBER:
				result = this.code;
				break;
			case NODETYPE_PROPERTY_NUMBER:
				result = this.nodeType;
				break;
			case ADDRESS_PROPERTY_NUMBER:
				result = this.address;
				break;
			case ACTION_PROPERTY_NUMBER:
				result = this.action;
				break;
			case INPUTPAIR_PROPERTY_NUMBER:
				result = this.inputPair;
				break;
			case OUTPUTPAIR_PROPERTY_NUMBER:
				result = this.outputPair;
				break;
			case LOCATION_PROPERTY_NUMBER:
				result = this.location;
				break;
			case COMMENTS_PROPERTY_NUMBER:
				result = this.comments;
				break;
			case ID_PROPERTY_NUMBER:
				result = this.id;
				break;
			default:
				break;
		}
		return result;
	}
	
	@Override
	public int getPropertyCount()
	{
		return PROPERTY_COUNT;
	}

	/**
	 * Returns the name of the property at the given position, or empty if there is none.
	 */
	public String getPropertyName(int index)
	{
		String result = "";
		// Uses the same position-to-name mapping as getPropertyInfo, so a new or renumbered
		// property has to be changed in both.
		switch (index)
		{
			case DATE_PROPERTY_NUMBER:
				result = DATE_PROPERTY_NAME;
				break;
			case SERVICEID_PROPERTY_NUMBER:
				result = SERVICEID_PROPERTY_NAME;
				break;
			case CODE_PROPERTY_NUMBER:
				result = CODE_PROPERTY_NAME;
				break;
			case NODETYPE_PROPERTY_NUMBER:
				result = NODETYPE_PROPERTY_NAME;
				break;
			case ADDRESS_PROPERTY_NUMBER:
				result = ADDRESS_PROPERTY_NAME;
				break;
			case ACTION_PROPERTY_NUMBER:
				result = ACTION_PROPERTY_NAME;
				break;
			case INPUTPAIR_PROPERTY_NUMBER:
				result = INPUTPAIR_PROPERTY_NAME;
				break;
			case OUTPUTPAIR_PROPERTY_NUMBER:
				result = OUTPUTPAIR_PROPERTY_NAME;
				break;
			case LOCATION_PROPERTY_NUMBER:
				result = LOCATION_PROPERTY_NAME;
				break;
			case COMMENTS_PROPERTY_NUMBER:
				result = COMMENTS_PROPERTY_NAME;
				break;
			case ID_PROPERTY_NUMBER:
				result = ID_PROPERTY_NAME;
				break;
			default:
				break;
		}
		
		return result;
	}
	/**
	 * Maps the name with your field and its data type.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info)
	{
		// Only name and type are filled in; the Hashtable is not read, and an out-of-range index
		// leaves info as it was. Every property is declared a string, which matches
		// setProperty(int) storing everything as text.
		switch (index)
		{
			case DATE_PROPERTY_NUMBER:
				info.name = DATE_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case SERVICEID_PROPERTY_NUMBER:
				info.name = SERVICEID_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case CODE_PROPERTY_NUMBER:
				info.name = CODE_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case NODETYPE_PROPERTY_NUMBER:
				info.name = NODETYPE_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case ADDRESS_PROPERTY_NUMBER:
				info.name = ADDRESS_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case ACTION_PROPERTY_NUMBER:
				info.name = ACTION_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case INPUTPAIR_PROPERTY_NUMBER:
				info.name = INPUTPAIR_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case OUTPUTPAIR_PROPERTY_NUMBER:
				info.name = OUTPUTPAIR_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case LOCATION_PROPERTY_NUMBER:
				info.name = LOCATION_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case COMMENTS_PROPERTY_NUMBER:
				info.name = COMMENTS_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case ID_PROPERTY_NUMBER:
				info.name = ID_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Sets a property by its name (case-insensitive) by delegating to the
	 * position-based setter.
	 */
	public void setProperty(String propertyName, Object value)
	{
		// A null name is ignored, as is any name not listed, so an unknown element leaves the
		// object unchanged. Matching ignores case, so "ServiceID" and "serviceid" both set
		// serviceId.
		if (propertyName != null)
		{
			if (propertyName.equalsIgnoreCase(ID_PROPERTY_NAME))
			{
				this.setProperty(ID_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(DATE_PROPERTY_NAME))
			{
				this.setProperty(DATE_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(SERVICEID_PROPERTY_NAME))
			{
				this.setProperty(SERVICEID_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(CODE_PROPERTY_NAME))
			{
				this.setProperty(CODE_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(NODETYPE_PROPERTY_NAME))
			{
				this.setProperty(NODETYPE_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(ADDRESS_PROPERTY_NAME))
			{
				this.setProperty(ADDRESS_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(ACTION_PROPERTY_NAME))
			{
				this.setProperty(ACTION_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(INPUTPAIR_PROPERTY_NAME))
			{
				this.setProperty(INPUTPAIR_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(OUTPUTPAIR_PROPERTY_NAME))
			{
				this.setProperty(OUTPUTPAIR_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(LOCATION_PROPERTY_NAME))
			{
				this.setProperty(LOCATION_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(COMMENTS_PROPERTY_NAME))
			{
				this.setProperty(COMMENTS_PROPERTY_NUMBER, value);
			}
		}
		
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
			case DATE_PROPERTY_NUMBER:
				// A non-null value is kept as its toString() text, so an Integer 42 is stored as
				// "42"; null clears the field.
				this.date = value != null ? value.toString() : null;
				break;
			case SERVICEID_PROPERTY_NUMBER:
				this.serviceId = value != null ? value.toString() : null;
				break;
			case CODE_PROPERTY_NUMBER:
				this.code = value != null ? value.toString() : null;
				break;
			case NODETYPE_PROPERTY_NUMBER:
				this.nodeType = value != null ? value.toString() : null;
				break;
			case ADDRESS_PROPERTY_NUMBER:
				this.address = value != null ? value.toString() : null;
				break;
			case ACTION_PROPERTY_NUMBER:
				this.action = value != null ? value.toString() : null;
				break;
			case INPUTPAIR_PROPERTY_NUMBER:
				this.inputPair = value != null ? value.toString() : null;
				break;
			case OUTPUTPAIR_PROPERTY_NUMBER:
				this.outputPair = value != null ? value.toString() : null;
				break;
			case LOCATION_PROPERTY_NUMBER:
				this.location = value != null ? value.toString() : null;
				break;
			case COMMENTS_PROPERTY_NUMBER:
				this.comments = value != null ? value.toString() : null;
				break;
			case ID_PROPERTY_NUMBER:
				this.id = value != null ? value.toString() : null;
				break;
			default:
				break;
		}
	}
	
	//Parcelable methods implementation
	public int describeContents() {
	    // Zero because the parcel carries only strings and no file descriptors.
	    return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order (id first, then date through comments) differs from the property
		// positions. It must match the read order in the Parcel constructor exactly, because a
		// Parcel is read back in sequence; swapping two lines in only one place exchanges those
		// fields without any error.
		out.writeString(this.id);
		out.writeString(this.date);
		out.writeString(this.serviceId);
		out.writeString(this.code);
		out.writeString(this.nodeType);
		out.writeString(this.address);
		out.writeString(this.action);
		out.writeString(this.inputPair);
		out.writeString(this.outputPair);
		out.writeString(this.location);
		out.writeString(this.comments);
	}
	
	 //parcelable
    public static final Parcelable.Creator<WiskiSmotBridge> CREATOR = new Parcelable.Creator<WiskiSmotBridge>() {
        public WiskiSmotBridge createFromParcel(Parcel in) {
            return new WiskiSmotBridge(in);
        }

        public WiskiSmotBridge[] newArray(int size) {
            return new WiskiSmotBridge[size];
        }
    };
    
    /**
     * Reads the strings in the order writeToParcel wrote them; writeString and readString carry
     * null through, so unset fields stay null after the round trip.
     */
    private WiskiSmotBridge(Parcel in) {
    	this.id = in.readString();
    	this.date = in.readString();
    	this.serviceId = in.readString();
    	this.code = in.readString();
    	this.nodeType = in.readString();
    	this.address = in.readString();
    	this.action = in.readString();
    	this.inputPair = in.readString();
    	this.outputPair = in.readString();
    	this.location = in.readString();
    	this.comments = in.readString();
    }
    
    //Get methods 
    /**
     * Returns the installation date value with the format "dd/MM HH:mm"
     * @return installation date, the raw value if it can not be parsed, or empty if the installation date is not defined
     */
    public String getDate() {   	  
    	// Starts empty so that a null or blank stored date yields "" rather than null.
    	String formattedDate = "";
    	// A whitespace-only value counts as blank. A non-blank value is parsed untrimmed, so
    	// leading spaces make parsing fail and the raw text is returned.
    	if (this.date != null && !this.date.trim().equalsIgnoreCase("")) {
    		try {
    			// New formatters on each call keep them unshared, since SimpleDateFormat is not
    			// thread-safe. The pattern needs a numeric zone offset after the milliseconds, as
    			// in .123+0100; parse reads from the start and ignores any text after a match.
    			DateFormat dfmin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
    			Date d = dfmin.parse(this.date);
    			// The output drops the year, seconds and zone and is rendered in the device's
    			// default time zone, so a stored time of 14:07 at +0100 shows as 13:07 on a device
    			// set to UTC.
    			DateFormat dfmout = new SimpleDateFormat("dd/MM HH:mm");
    			formattedDate = dfmout.format(d);
    		} catch (ParseException e) {
    			Log.w(WiskiSmotBridge.TAG, "Can not parse bridge date " + this.date);
    			// On a parse failure the stored text is shown unformatted, so callers still get
    			// something they can display.
    			formattedDate = this.date;
    		}    		  
    	}  
    	return formattedDate; 	
    }

	public String getService() {
		return serviceId;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Returns the nodeType property.
	 */
	public String getType() {
		return nodeType;
	}

	public String getAddress() {
		return address;
	}

	public String getAction() {
		return action;
	}

	public String getInPair() {
		return inputPair;
	}

	public String getOutPair() {
		return outputPair;
	}
	
	public String getLocation() {
		return location;
	}
	
	public String getComments() {
		return comments;
	}

	/**
	 * Two bridges are equal when their ids are equal, so a bridge still matches its copy once it
	 * has been through a Parcel.
	 */
	@Override
	public boolean equals(Object obj) {
		// All other fields are ignored, and two bridges whose ids are both null count as equal.
		return obj instanceof WiskiSmotBridge && (id == null ? ((WiskiSmotBridge) obj).id == null : id.equals(((WiskiSmotBridge) obj).id));
	}

	@Override
	public int hashCode() {
		// Derived from id alone, matching equals, so equal bridges land in the same bucket of a
		// HashMap or HashSet; a null id hashes to 0.
		return id == null ? 0 : id.hashCode();
	}
    
}

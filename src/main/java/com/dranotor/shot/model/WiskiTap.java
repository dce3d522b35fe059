/*
 * Holds one tap record of five string properties and carries it through ksoap2 by position,
 * through Android Parcels and through Java serialization. The position constants are private, so
 * outside code reaches the properties by name through setProperty(String, Object) or reads them
 * through the getters. getProperty, getPropertyInfo and setProperty(int) share positions 0 to 4
 * and NUMBER_OF_PROPERTIES. writeToParcel and the Parcel constructor share a separate field order
 * that must stay identical in both.
 */
package com.dranotor.shot.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class WiskiTap implements KvmSerializable, Serializable, Parcelable, WiskiOTServiceBridge {
	
	private static final long serialVersionUID = -7478999617349393912L;
	
	public static final String ID_PROPERTY_NAME = "id";
	private static final int ID_PROPERTY_NUMBER = 0;
	private String id;
	
	public static final  String SOCKET_PROPERTY_NAME = "socket";
	private static final int  SOCKET_PROPERTY_NUMBER = 1;
	private String socket;
	
	public static final String LOCATION_PROPERTY_NAME = "location";
	private static final int LOCATION_PROPERTY_NUMBER = 2;
	private String location;
	
	public static final String ADDRESS_PROPERTY_NAME = "address";
	private static final int ADDRESS_PROPERTY_NUMBER = 3;
	private String address;
	
	public static final String ACTION_PROPERTY_NAME = "action";
	private static final int ACTION_PROPERTY_NUMBER = 4;
	private String action;
	
	
	/**
	 * Must match the five positions 0 to 4 handled by the switches; ksoap2 visits only positions
	 * below this count.
	 */
	private final static int NUMBER_OF_PROPERTIES = 5;
	
	public WiskiTap(){
		
	}
	
	@Override
	public Object getProperty(int propertyPosition) {
		Object result = null;
		// Positions outside 0 to 4 return null.
		switch (propertyPosition)
		{
			case ID_PROPERTY_NUMBER:
				result = id;
				break;
			case SOCKET_PROPERTY_NUMBER:
				result = socket;
				break;
			case LOCATION_PROPERTY_NUMBER:
				result = location;
				break;
			case ADDRESS_PROPERTY_NUMBER:
				result = address;
				break;
			case ACTION_PROPERTY_NUMBER:
				result = action;
				break;
			default:
				break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		return NUMBER_OF_PROPERTIES;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
		// The Hashtable is not read; an unknown index leaves info unchanged, and every property is
		// declared a string.
		switch (index)
		{
			case ID_PROPERTY_NUMBER:
				info.name = ID_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case SOCKET_PROPERTY_NUMBER:
				info.name = SOCKET_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case LOCATION_PROPERTY_NUMBER:
				info.name = LOCATION_PROPERTY_NAME;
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
			default:
				break;
		}

	}
	
	/**
	 * Sets a property by its name (case-insensitive) by delegating to the
	 * position-based setter.
	 */
	@Override
	public void setProperty(String propertyName, Object value)
	{
		// Matching ignores case; a null or unrecognized name changes nothing. Each of the five
		// properties has a branch, so every position can be reached by name.
		if (propertyName != null)
		{
			if (propertyName.equalsIgnoreCase(ID_PROPERTY_NAME))
			{
				this.setProperty(ID_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(SOCKET_PROPERTY_NAME))
			{
				this.setProperty(SOCKET_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(ACTION_PROPERTY_NAME))
			{
				this.setProperty(ACTION_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(ACTION_PROPERTY_NAME))
			{
				this.setProperty(ACTION_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(LOCATION_PROPERTY_NAME))
			{
				this.setProperty(LOCATION_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(ADDRESS_PROPERTY_NAME))
			{
				this.setProperty(ADDRESS_PROPERTY_NUMBER, value);
			}
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index)
		{
			case ID_PROPERTY_NUMBER:
				// Non-null values are stored as their toString() text; null clears the field.
				this.id = value != null ? value.toString() : null;
				break;
			case SOCKET_PROPERTY_NUMBER:
				this.socket = value != null ? value.toString() : null;
				break;
			case LOCATION_PROPERTY_NUMBER:
				this.location = value != null ? value.toString() : null;
				break;
			case ADDRESS_PROPERTY_NUMBER:
				this.address = value != null ? value.toString() : null;
				break;
			case ACTION_PROPERTY_NUMBER:
				this.action = value != null ? value.toString() : null;
				break;
			
			default:
				break;
		}

	}
	
	//Getter methods
	public String getId() {
		return id;
	}
	public String getSocket() {
		return socket;
	}
	
	/**
	 * Returns the action field, the same value as getAction; no separate field stands behind this
	 * name.
	 */
	public String getConnectionChain() {
		return action;
	}
	
	public String getLocation() {
		return location;
	}
	
	public String getAddress() {
		return address;
	}
	
	public String getAction() {
		return action;
	}

	//Parcelable methods implementation
	public int describeContents() {
	    return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is id, socket, action, location, address, which is not the property-position
		// order; the Parcel constructor must read in exactly this sequence.
		dest.writeString(this.id);
		dest.writeString(this.socket);
		dest.writeString(this.action);
		dest.writeString(this.location);
		dest.writeString(this.address);
	}
	
	/**
	 * Constructor to initialize the object with the parcel
	 * @param in a parcel with the object state 
	 */
    private WiskiTap(Parcel in) {
    	// Reads back in the order writeToParcel wrote; null strings survive the round trip as
    	// null.
    	this.id = in.readString();
    	this.socket = in.readString();
    	this.action = in.readString();
    	this.location = in.readString();
    	this.address = in.readString();
    }
    
    /**
     * Method to create the object from the parcel
     */
    public static final Parcelable.Creator<WiskiTap> CREATOR = new Parcelable.Creator<WiskiTap>() {
        public WiskiTap createFromParcel(Parcel in) {
            return new WiskiTap(in);
        }

        public WiskiTap[] newArray(int size) {
            return new WiskiTap[size];
        }
    };
    
    
}

/*
 * Holds five string attributes of a center tap and exposes them in three ways: by index through
 * the ksoap2 KvmSerializable methods, as Java Serializable, and as an Android Parcelable. The
 * index constants tie getProperty, getPropertyInfo and setProperty together, so indexes 0 to 4
 * mean id, socket, connectionChain, location and address, in that order, in every one of them.
 * Values enter only through setProperty or the Parcel constructor, since the class has no typed
 * setters. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dranotor.shot.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class WiskiCenterTap implements KvmSerializable, Serializable,Parcelable, WiskiOTServiceBridge {
	
	public static final String ID_PROPERTY_NAME = "id";
	/**
	 * Property numbers are the positions a KvmSerializable is walked through, from 0 up to
	 * getPropertyCount() minus one, so they must stay contiguous and agree with
	 * NUMBER_OF_PROPERTIES.
	 */
	private static final int ID_PROPERTY_NUMBER = 0;
	
	public static final String SOCKET_PROPERTY_NAME = "socket";
	private static final int SOCKET_PROPERTY_NUMBER = 1;

	public static final String CONNECTIONCHAIN_PROPERTY_NAME = "connectionChain";
	private static final int CONNECTIONCHAIN_PROPERTY_NUMBER = 2;

	public static final String LOCATION_PROPERTY_NAME = "location";
	private static final int LOCATION_PROPERTY_NUMBER = 3;
	
	public static final String ADDRESS_PROPERTY_NAME = "address";
	private static final int ADDRESS_PROPERTY_NUMBER = 4;
	
	
	/**
	 * Must equal the number of index constants above, or callers would ask for indexes that
	 * getProperty answers with null.
	 */
	private static final int NUMBER_OF_PROPERTIES = 5;
	private static final long serialVersionUID = 2452716797248049307L;

	private String id;	
	private String socket;
	private String connectionChain;
	private String location;
	private String address;
	
	public WiskiCenterTap() {

	}

	/**
	 * Returns the field for the given index, or null both for an index outside 0 to 4 and for a
	 * field that was never set.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		switch (index) {
		case ID_PROPERTY_NUMBER:
			result = this.id;
			break;
		case SOCKET_PROPERTY_NUMBER:
			result = this.socket;
			break;
		case CONNECTIONCHAIN_PROPERTY_NUMBER:
			result = this.connectionChain;
			break;
		case LOCATION_PROPERTY_NUMBER:
			result = this.location;
			break;
		case ADDRESS_PROPERTY_NUMBER:
			result = this.address;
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

	/**
	 * Fills the caller's PropertyInfo with the wire name and the String type for the index. An
	 * unknown index leaves prop unchanged, and the properties table is never read.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo prop) {
		switch (index) {
		case ID_PROPERTY_NUMBER:
			prop.name = ID_PROPERTY_NAME;
			prop.type = PropertyInfo.STRING_CLASS;
			break;
		case SOCKET_PROPERTY_NUMBER:
			prop.name = SOCKET_PROPERTY_NAME;
			prop.type = PropertyInfo.STRING_CLASS;
			break;
		case CONNECTIONCHAIN_PROPERTY_NUMBER:
			prop.name = CONNECTIONCHAIN_PROPERTY_NAME;
			prop.type = PropertyInfo.STRING_CLASS;
			break;
		case LOCATION_PROPERTY_NUMBER:
			prop.name = LOCATION_PROPERTY_NAME;
			prop.type = PropertyInfo.STRING_CLASS;
			break;
		case ADDRESS_PROPERTY_NUMBER:
			prop.name = ADDRESS_PROPERTY_NAME;
			prop.type = PropertyInfo.STRING_CLASS;
			break;	
		default:
			break;
		}
	}

	/**
	 * Matches the name case-insensitively, so "ID" and "id" both reach the index setter. A null or
	 * unknown name is ignored without error.
	 */
	@Override
	public void setProperty(String propertyName, Object propertyValue) {
		if (propertyName != null) {
			if (propertyName.equalsIgnoreCase(ID_PROPERTY_NAME)) {
				setProperty(ID_PROPERTY_NUMBER, propertyValue);
			} else if (propertyName.equalsIgnoreCase(SOCKET_PROPERTY_NAME)) {
				setProperty(SOCKET_PROPERTY_NUMBER, propertyValue);
			} else if (propertyName.equalsIgnoreCase(CONNECTIONCHAIN_PROPERTY_NAME)) {
				setProperty(CONNECTIONCHAIN_PROPERTY_NUMBER, propertyValue);
			} else if (propertyName.equalsIgnoreCase(CONNECTIONCHAIN_PROPERTY_NAME)) {
				setProperty(CONNECTIONCHAIN_PROPERTY_NUMBER, propertyValue);
			} else if (propertyName.equalsIgnoreCase(LOCATION_PROPERTY_NAME)) {
				setProperty(LOCATION_PROPERTY_NUMBER, propertyValue);
			} else if (propertyName.equalsIgnoreCase(ADDRESS_PROPERTY_NAME)) {
				setProperty(ADDRESS_PROPERTY_NUMBER, propertyValue);
			}
		}
	}

	/**
	 * Stores the value's toString(), so a non-String value such as the integer 7 is kept as "7".
	 * Null clears the field, and an unknown index is ignored.
	 */
	@Override
	public void setProperty(int index, Object propertyValue) {
		switch (index) {
		case ID_PROPERTY_NUMBER:
			this.id = (propertyValue != null) ? propertyValue.toString() : null;
			break;
		case SOCKET_PROPERTY_NUMBER:
			this.socket = (propertyValue != null) ? propertyValue.toString() : null;
			break;
		case CONNECTIONCHAIN_PROPERTY_NUMBER:
			this.connectionChain = (propertyValue != null) ? propertyValue.toString() : null;
			break;
		case LOCATION_PROPERTY_NUMBER:
			this.location = (propertyValue != null) ? propertyValue.toString() : null;
			break;
		case ADDRESS_PROPERTY_NUMBER:
			this.address = (propertyValue != null) ? propertyValue.toString() : null;
			break;
		default:
			break;
		}
	}

	public String getId() {
		return id;
	}

	public String getSocket() {
		return socket;
	}

	public String getConnectionChain() {
		return connectionChain;
	}

	public String getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}
	
	
	/**
	 * Android looks this field up by name when unparcelling, so it must stay public, static and
	 * named CREATOR; it rebuilds instances through the private Parcel constructor.
	 */
	public static final Parcelable.Creator<WiskiCenterTap> CREATOR= new Parcelable.Creator<WiskiCenterTap>() {
        public WiskiCenterTap createFromParcel(Parcel in) {
             return new WiskiCenterTap(in);
        }

        public WiskiCenterTap[] newArray(int size) {
             return new WiskiCenterTap[size];
        }
   };
   
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the five fields in index order, and the Parcel constructor reads them back in the
	 * same order, so adding or moving a field means changing both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.socket);
		dest.writeString(this.connectionChain);
		dest.writeString(this.location);
		dest.writeString(this.address);
		
	}
	
	/**
	 * Reachable only through CREATOR. Each readString pairs with one writeString above, and a
	 * field written as null comes back as null.
	 */
	private WiskiCenterTap(Parcel in){
		this.id = in.readString();
		this.socket = in.readString();
		this.connectionChain = in.readString();
		this.location = in.readString();
		this.address = in.readString();	
		
	}
	
}

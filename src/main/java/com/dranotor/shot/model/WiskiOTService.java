/*
 * Models a service with five string fields and three lists (center taps, bridges and taps). ksoap2
 * reads and writes it through indexed KvmSerializable properties, and Android passes it in bundles
 * as a Parcelable. getPropertyInfo names each of the eight indices, typing the first five as
 * strings and the lists as objects; getProperty and setProperty use the same indices. setProperty
 * replaces a string field, but it adds one element per call to a list property, appending to lists
 * created by either constructor. Equality and hashing look only at id, description, action and
 * connectionChain.
 */
package com.dranotor.shot.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class WiskiOTService implements KvmSerializable, Serializable,
		Parcelable {
	// Constants
	private static final int NUMBER_OF_PROPERTIES = 8;
	
	// Date serial version ID - just in case & required
	private static final long serialVersionUID = -378384182127747753L;

	// Create an object of our class that will be used by Parcel when
	// WiskiOTService object is used within an intent bundle
	public static final Parcelable.Creator<WiskiOTService> CREATOR = new Parcelable.Creator<WiskiOTService>() {
		public WiskiOTService createFromParcel(Parcel in) {
			return new WiskiOTService(in);
		}

		public WiskiOTService[] newArray(int size) {
			return new WiskiOTService[size];
		}
	};

	// -------------------------------------------------------------
	// Constants - field names
	// -------------------------------------------------------------

	// Property id names
	public static final String ID_PROPERTY_NAME = "id";
	public static final String DESCRIPTION_PROPERTY_NAME = "description";
	public static final String ACTION_PROPERTY_NAME = "action";
	public static final String CONNECTIONCHAIN_PROPERTY_NAME = "connectionChain";
	public static final String IMPACT_PROPERTY_NAME = "impact";
	public static final String CENTERTAPS_PROPERTY_NAME = "centerTaps";
	public static final String BRIDGES_PROPERTY_NAME = "bridges";
	public static final String TAPS_PROPERTY_NAME = "taps";
	
	// Property numbers
	private static final int ID_PROPERTY_NUMBER = 0;
	private static final int DESCRIPTION_PROPERTY_NUMBER = 1;
	private static final int ACTION_PROPERTY_NUMBER = 2;
	private static final int CONNECTIONCHAIN_PROPERTY_NUMBER = 3;
	private static final int IMPACT_PROPERTY_NUMBER = 4;
	public static final int CENTERTAPS_PROPERTY_NUMBER = 5;
	public static final int BRIDGES_PROPERTY_NUMBER = 6;
	public static final int TAPS_PROPERTY_NUMBER = 7;

	// -------------------------------------------------------------
	// Data members - field values
	// -------------------------------------------------------------

	private String id;
	private String description;
	private String action;
	private String connectionChain;
	private String impact;
	private List<WiskiCenterTap> centerTaps;
	private List<WiskiBridge> bridges;
	private List<WiskiTap> taps;

	// Constructor (should be the default parameterless constructor)
	public WiskiOTService() {
		super();
		// The lists start empty so setProperty can append elements from the first call on.
		centerTaps = new ArrayList<WiskiCenterTap>();
		bridges = new ArrayList<WiskiBridge>();
		taps = new ArrayList<WiskiTap>();
	}

	public Object getProperty(int index) {
		// An index outside 0 to 7 matches no case and returns null; the list indices return the
		// live list itself.
		Object property = null;
		
		switch (index) {
		case ID_PROPERTY_NUMBER:
			property = id;
			break;
		case DESCRIPTION_PROPERTY_NUMBER:
			property = description;
			break;
		case ACTION_PROPERTY_NUMBER:
			property = action;
			break;
		case CONNECTIONCHAIN_PROPERTY_NUMBER:
			property = connectionChain;
			break;
		case IMPACT_PROPERTY_NUMBER:
			property = impact;
			break;
		case CENTERTAPS_PROPERTY_NUMBER:
			property = centerTaps;
			break;
		case BRIDGES_PROPERTY_NUMBER:
			property = bridges;
			break;
		case TAPS_PROPERTY_NUMBER:
			property = taps;
			break;
		}
		
		return property;
	}

	public int getPropertyCount() {
		return NUMBER_OF_PROPERTIES;
	}

	public void getPropertyInfo(int index, Hashtable hashtable,
			PropertyInfo propertyInfo) {
		switch (index) {
		case ID_PROPERTY_NUMBER:
			propertyInfo.name = ID_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case DESCRIPTION_PROPERTY_NUMBER:
			propertyInfo.name = DESCRIPTION_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case ACTION_PROPERTY_NUMBER:
			propertyInfo.name = ACTION_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case CONNECTIONCHAIN_PROPERTY_NUMBER:
			propertyInfo.name = CONNECTIONCHAIN_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case IMPACT_PROPERTY_NUMBER:
			propertyInfo.name = IMPACT_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		// The three list properties are declared as OBJECT_CLASS rather than strings; setProperty
		// casts their elements to WiskiCenterTap, WiskiBridge and WiskiTap.
		case CENTERTAPS_PROPERTY_NUMBER:
			propertyInfo.name = CENTERTAPS_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.OBJECT_CLASS;
			break;
		case BRIDGES_PROPERTY_NUMBER:
			propertyInfo.name = BRIDGES_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.OBJECT_CLASS;
			break;
		case TAPS_PROPERTY_NUMBER:
			propertyInfo.name = TAPS_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.OBJECT_CLASS;
			break;
		}
	}

	/*
	 * Sets the property matching the given name, ignoring case
	 */
	public void setProperty(String key, Object value) {
		// A null key returns at once. Names match case-insensitively, so "CONNECTIONCHAIN" reaches
		// connectionChain, and unknown names are ignored.
		if (key == null) {
			return;
		}
		if (key.equalsIgnoreCase(ID_PROPERTY_NAME)) {
			setProperty(ID_PROPERTY_NUMBER, value);
		}
		else if (key.equalsIgnoreCase(DESCRIPTION_PROPERTY_NAME)) {
			setProperty(DESCRIPTION_PROPERTY_NUMBER, value);
		}
		else if (key.equalsIgnoreCase(ACTION_PROPERTY_NAME)) {
			setProperty(ACTION_PROPERTY_NUMBER, value);
		}
		else if (key.equalsIgnoreCase(CONNECTIONCHAIN_PROPERTY_NAME)) {
			setProperty(CONNECTIONCHAIN_PROPERTY_NUMBER, value);
		}
		else if (key.equalsIgnoreCase(IMPACT_PROPERTY_NAME)) {
			setProperty(IMPACT_PROPERTY_NUMBER, value);
		}
		else if (key.equalsIgnoreCase(CENTERTAPS_PROPERTY_NAME)) {
			setProperty(CENTERTAPS_PROPERTY_NUMBER, value);
		}
		else if (key.equalsIgnoreCase(BRIDGES_PROPERTY_NAME)) {
			setProperty(BRIDGES_PROPERTY_NUMBER, value);
		}
		else if (key.equalsIgnoreCase(TAPS_PROPERTY_NAME)) {
			setProperty(TAPS_PROPERTY_NUMBER, value);
		}
	}
	
	public void setProperty(int index, Object value) {
		switch (index) {
		case ID_PROPERTY_NUMBER:
			// String fields keep value.toString(), and a null value clears them.
			id = value != null ? value.toString() : null;
			break;
		case DESCRIPTION_PROPERTY_NUMBER:
			description = value != null ? value.toString() : null;
			break;
		case ACTION_PROPERTY_NUMBER:
			action = value != null ? value.toString() : null;
			break;
		case CONNECTIONCHAIN_PROPERTY_NUMBER:
			connectionChain = value != null ? value.toString() : null;
			break;
		case IMPACT_PROPERTY_NUMBER:
			impact = value != null ? value.toString() : null;
			break;
		case CENTERTAPS_PROPERTY_NUMBER:
			// Each call appends one element, so setting index 5 three times leaves three center
			// taps. A null value is skipped, and a value of another class throws
			// ClassCastException at the cast.
			if (value != null) {
				centerTaps.add((WiskiCenterTap) value);
			}
			break;
		case BRIDGES_PROPERTY_NUMBER:
			if (value != null) {
				bridges.add((WiskiBridge) value);
			}
			break;
		case TAPS_PROPERTY_NUMBER:
			if (value != null) {
				taps.add((WiskiTap) value);
			}
			break;
		default:
			break;
		}
	}

	/*
	 * Parcelable implementation
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Strings come first, then lists, in this order. The Parcel constructor reads in the same
	 * order, so reordering either side misreads every later field.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(description);
		out.writeString(action);
		out.writeString(connectionChain);
		out.writeString(impact);
		out.writeList(centerTaps);
		out.writeList(bridges);
		out.writeList(taps);
	}

	private WiskiOTService(Parcel in) {
		this.id = in.readString();
		this.description = in.readString();
		this.action = in.readString();
		this.connectionChain = in.readString();
		this.impact = in.readString();
		// Each list is created before readList fills it, and the element class's loader is passed
		// so the elements can be rebuilt.
		this.centerTaps = new ArrayList<WiskiCenterTap>();
		in.readList(centerTaps, WiskiCenterTap.class.getClassLoader());
		this.bridges = new ArrayList<WiskiBridge>();
		in.readList(bridges, WiskiBridge.class.getClassLoader());
		this.taps = new ArrayList<WiskiTap>();
		in.readList(taps, WiskiTap.class.getClassLoader());
	}
	
	@Override
	public int hashCode() {
		// Only the four fields compared in equals feed the hash; impact and the three lists are
		// left out, so services differing only there are equal. With those four fields null, the
		// result is 923521.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((action == null) ? 0 : action.hashCode());
		result = prime * result
				+ ((connectionChain == null) ? 0 : connectionChain.hashCode());
		result = prime * result
				+ ((description == null) ? 0 : description.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		WiskiOTService other = (WiskiOTService) obj;
		if (action == null) {
			if (other.action != null)
				return false;
		} else if (!action.equals(other.action))
			return false;
		if (connectionChain == null) {
			if (other.connectionChain != null)
				return false;
		} else if (!connectionChain.equals(other.connectionChain))
			return false;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public String getAction() {
		return action;
	}

	public String getConnectionChain() {
		return connectionChain;
	}

	public List<WiskiCenterTap> getCenterTaps() {
		return centerTaps;
	}
	
	/**
	 * Stores the given list itself rather than a copy, so later setProperty appends for this index
	 * go into the caller's list; the other two setters behave the same.
	 */
	public void setCenterTaps(List<WiskiCenterTap> centerTaps) {
		this.centerTaps = centerTaps;
	}
	
	public void setBridges(List<WiskiBridge> bridges) {
		this.bridges = bridges;
	}
	
	public void setTaps(List<WiskiTap> taps) {
		this.taps = taps;
	}
	
	public String getImpact() {
		return impact;
	}
	
	public List<WiskiBridge> getBridges() {
		return bridges;
	}
	
	public List<WiskiTap> getTaps() {
		return taps;
	}
}

/*
 * Holds one comment's date, user, type and text as strings. ksoap2 sees them as four indexed SOAP
 * properties, and Android sees them as a Parcelable. The index constants tie the KvmSerializable
 * methods together: getPropertyInfo gives the name and string type for an index, getProperty reads
 * that field, and setProperty writes it. setProperty is called either directly with an index or
 * through the name-based overload, which maps a case-insensitive key to its index. Parcel writing
 * and reading share one fixed field order.
 */
package com.dranotor.shot.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class WiskiOTComment implements KvmSerializable, Serializable, Parcelable {
	
	private static final String TAG = "WiskiOTComment";

	// Date serial version ID - just in case & required
	private static final long serialVersionUID = 7314222399437969635L;

	// Create an object of our class that will be used by Parcel when
	// wiskiOTComment object is used within an intent bundle
	public static final Parcelable.Creator<WiskiOTComment> CREATOR = new Parcelable.Creator<WiskiOTComment>() {
		// Delegates to the private Parcel constructor, which reads the fields in the order
		// writeToParcel wrote them.
		public WiskiOTComment createFromParcel(Parcel in) {
			return new WiskiOTComment(in);
		}

		public WiskiOTComment[] newArray(int size) {
			return new WiskiOTComment[size];
		}
	};

	// -------------------------------------------------------------
	// Constants - field names
	// -------------------------------------------------------------

	// Property id names
	public static final String DATE_PROPERTY_NAME = "date";
	public static final String USER_PROPERTY_NAME = "user";
	public static final String TYPE_PROPERTY_NAME = "type";
	public static final String TEXT_PROPERTY_NAME = "text";

	// Property numbers
	private static final int NUMBER_OF_PROPERTIES = 4;
	/**
	 * These indices must match the switch cases in getProperty, getPropertyInfo and setProperty.
	 * They must run from 0 to NUMBER_OF_PROPERTIES minus one, the range the serializer asks for.
	 */
	private static final int DATE_PROPERTY_NUMBER = 0;
	private static final int USER_PROPERTY_NUMBER = 1;
	private static final int TYPE_PROPERTY_NUMBER = 2;
	private static final int TEXT_PROPERTY_NUMBER = 3;

	// -------------------------------------------------------------
	// Data members - field values
	// -------------------------------------------------------------
	private String date;
	private String user;
	private String type;
	private String text;

	// Constructor (should be the default parameter less constructor)
	public WiskiOTComment() {
		super();
	}

	@Override
	public Object getProperty(int index) {
		// An index outside 0 to 3 matches no case and returns null.
		Object property = null;
		
		switch (index) {
		case DATE_PROPERTY_NUMBER:
			property = date;
			break;
		case USER_PROPERTY_NUMBER:
			property = user;
			break;
		case TYPE_PROPERTY_NUMBER:
			property = type;
			break;
		case TEXT_PROPERTY_NUMBER:
			property = text;
			break;
		}
		
		return property;
	}

	@Override
	public int getPropertyCount() {
		return NUMBER_OF_PROPERTIES;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// For an unknown index the PropertyInfo is left as it was passed in; all four properties
		// are declared as strings.
		switch (index) {
		case DATE_PROPERTY_NUMBER:
			info.name = DATE_PROPERTY_NAME;
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case USER_PROPERTY_NUMBER:
			info.name = USER_PROPERTY_NAME;
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case TYPE_PROPERTY_NUMBER:
			info.name = TYPE_PROPERTY_NAME;
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case TEXT_PROPERTY_NUMBER:
			info.name = TEXT_PROPERTY_NAME;
			info.type = PropertyInfo.STRING_CLASS;
			break;
		}
	}

	/*
	 * Sets the property matching the given name, ignoring case
	 */
	public void setProperty(String key, Object value) {
		// A null key returns at once. Names match case-insensitively, so "Text" or "TEXT" reach
		// the text field, while a key matching no name changes nothing.
		if (key == null) {
			return;
		}
		
		if (key.equalsIgnoreCase(DATE_PROPERTY_NAME)) {
			setProperty(DATE_PROPERTY_NUMBER, value);
		}
		else if (key.equalsIgnoreCase(USER_PROPERTY_NAME)) {
			setProperty(USER_PROPERTY_NUMBER, value);
		}
		else if (key.equalsIgnoreCase(TYPE_PROPERTY_NAME)) {
			setProperty(TYPE_PROPERTY_NUMBER, value);
		}
		else if (key.equalsIgnoreCase(TEXT_PROPERTY_NAME)) {
			setProperty(TEXT_PROPERTY_NUMBER, value);
		}
	}
	
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case DATE_PROPERTY_NUMBER:
			// Any non-null value is stored through toString, so an Integer 5 becomes "5"; null
			// clears the field.
			date = value != null ? value.toString() : null;
			break;
		case USER_PROPERTY_NUMBER:
			user = value != null ? value.toString() : null;
			break;
		case TYPE_PROPERTY_NUMBER:
			type = value != null ? value.toString() : null;
			break;
		case TEXT_PROPERTY_NUMBER:
			text = value != null ? value.toString() : null;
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
	 * The write order date, user, type, text must match the reads in the Parcel constructor,
	 * because Parcel strings carry no names and a swap would misread every later field.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(date);
		out.writeString(user);
		out.writeString(type);
		out.writeString(text);
	}
	
	private WiskiOTComment(Parcel in) {
		this.date = in.readString();
		this.user = in.readString();
		this.type = in.readString();
		this.text = in.readString();
	}
	
	@Override
	public int hashCode() {
		// Combines the four fields with the usual 31 multiplier, counting null as 0; with every
		// field null the result is 31^4 = 923521. It uses the same fields as equals, so equal
		// comments hash alike.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((date == null) ? 0 : date.hashCode());
		result = prime * result + ((text == null) ? 0 : text.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		result = prime * result + ((user == null) ? 0 : user.hashCode());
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
		// The getClass check above rejects subclasses; each field is then compared null-safely,
		// and two nulls count as equal.
		WiskiOTComment other = (WiskiOTComment) obj;
		if (date == null) {
			if (other.date != null)
				return false;
		} else if (!date.equals(other.date))
			return false;
		if (text == null) {
			if (other.text != null)
				return false;
		} else if (!text.equals(other.text))
			return false;
		if (type == null) {
			if (other.type != null)
				return false;
		} else if (!type.equals(other.type))
			return false;
		if (user == null) {
			if (other.user != null)
				return false;
		} else if (!user.equals(other.user))
			return false;
		return true;
	}

	public String getDate() {
		return date;
	}

	public String getUser() {
		return user;
	}

	public String getType() {
		return type;
	}

	public String getText() {
		return text;
	}
}

/*
 * Holds a single field/value pair of strings that ksoap2 reads and fills by position, Android
 * passes through Parcels, and Java serialization stores directly. The two positions, 0 for field
 * and 1 for value, are shared by getProperty, getPropertyInfo and setProperty(int), and
 * PROPERTY_COUNT must stay equal to their number. Callers can also set the pair with setField and
 * setValue, which store the string as given and skip the toString conversion that setProperty(int)
 * does.
 */
package com.dranotor.shot.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class WiskiUserParameter implements KvmSerializable, Serializable, Parcelable {
	private static final String TAG = "WiskiUserParameter";

	private static final long serialVersionUID = 7314222399437969635L;
	
	public static final String FIELD_PROPERTY_NAME = "field";
	private final static int FIELD_PROPERTY_NUMBER = 0;
	/**
	 * Protected, so subclasses and classes in the same package can reach it directly; value below
	 * is the same.
	 */
	protected String field;
	
	public static final String VALUE_PROPERTY_NAME = "value";
	private final static int VALUE_PROPERTY_NUMBER = 1;
	protected String value;
	
	/**
	 * ksoap2 visits only positions 0 and 1 because this is 2.
	 */
	private final static int PROPERTY_COUNT = 2;
	
	
	public WiskiUserParameter() {

	}

	/**
	 * This method is to check the position of your property and return the value
	 * of the property.
	 */
	@Override
	public Object getProperty(int propertyPosition)
	{
		Object result = null;
		// Positions other than 0 and 1 yield null.
		switch (propertyPosition)
		{
			case FIELD_PROPERTY_NUMBER:
				result = this.field;
				break;
			case VALUE_PROPERTY_NUMBER:
				result = this.value;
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
	 * Maps the name with your field and its data type.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info)
	{
		switch (index)
		{
			case FIELD_PROPERTY_NUMBER:
				info.name = FIELD_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case VALUE_PROPERTY_NUMBER:
				info.name = VALUE_PROPERTY_NAME;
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
	public void setProperty(String propertyName, Object propertyValue)
	{
		// Matching ignores case, so "Field" sets field; null or any other name is ignored.
		if (propertyName != null)
		{
			if (propertyName.equalsIgnoreCase(FIELD_PROPERTY_NAME))
			{
				this.setProperty(FIELD_PROPERTY_NUMBER, propertyValue);
			}else if (propertyName.equalsIgnoreCase(VALUE_PROPERTY_NAME))
			{
				this.setProperty(VALUE_PROPERTY_NUMBER, propertyValue);
			}
		}
		
	}

	@Override
	public void setProperty(int index, Object propertyValue)
	{
		switch (index)
		{
			case FIELD_PROPERTY_NUMBER:
				// Non-null values become their toString() text; null clears the field.
				this.field = propertyValue != null ? propertyValue.toString() : null;
				break;
			case VALUE_PROPERTY_NUMBER:
				this.value = propertyValue != null ? propertyValue.toString() : null;
				break;
			default:
				break;
		}
	}
	
	//Parcelable methods implementation
	public int describeContents() {
	    return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Written field first, then value, the order in which the Parcel constructor reads them
		// back.
		out.writeString(this.field);
		out.writeString(this.value);
	}
	
	 //parcelable
    public static final Parcelable.Creator<WiskiUserParameter> CREATOR = new Parcelable.Creator<WiskiUserParameter>() {
        public WiskiUserParameter createFromParcel(Parcel in) {
            return new WiskiUserParameter(in);
        }

        public WiskiUserParameter[] newArray(int size) {
            return new WiskiUserParameter[size];
        }
    };
    
    private WiskiUserParameter(Parcel in) {
    	this.field = in.readString();
    	this.value = in.readString();
    }

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
    
}

package com.dranotor.shot.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Node record with two string properties, code at position 0 and address at position 1, for ksoap2
 * and Parcelable. Unlike the bridge class, it does not implement Serializable.
 */
public class WiskiSmotNode implements KvmSerializable, Parcelable{
	private static final String TAG = "Node";

	public static final String CODE_PROPERTY_NAME = "code";
	public final static int CODE_PROPERTY_NUMBER = 0;
	private String code;
	
	public static final String ADDRESS_PROPERTY_NAME = "address";
	public final static int ADDRESS_PROPERTY_NUMBER = 1;
	private String address;
	
	/**
	 * Must be the highest property number plus one; ksoap2 reads positions 0 and 1 only.
	 */
	private final static int PROPERTY_COUNT = 2;
	
	public WiskiSmotNode() {

	}

	/**
	 * This method is to check the position of your property and return the value
	 * of the property.
	 */
	@Override
	public Object getProperty(int propertyPosition)
	{
		Object result = null;
		switch (propertyPosition)
		{
			case CODE_PROPERTY_NUMBER:
				result = this.code;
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
			case CODE_PROPERTY_NUMBER:
				info.name = CODE_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case ADDRESS_PROPERTY_NUMBER:
				info.name = ADDRESS_PROPERTY_NAME;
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
		// Matching is case-insensitive; a null or unknown name leaves the object unchanged.
		if (propertyName != null)
		{
			if (propertyName.equalsIgnoreCase(ADDRESS_PROPERTY_NAME))
			{
				this.setProperty(ADDRESS_PROPERTY_NUMBER, value);
			}else if (propertyName.equalsIgnoreCase(CODE_PROPERTY_NAME))
			{
				this.setProperty(CODE_PROPERTY_NUMBER, value);
			}
		}
		
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
			// Values become their toString() text. Null clears the field, and unknown indexes are
			// ignored.
			case CODE_PROPERTY_NUMBER:
				this.code = value != null ? value.toString() : null;
				break;
			case ADDRESS_PROPERTY_NUMBER:
				this.address = value != null ? value.toString() : null;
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
		// The write order, code then address, must match the read order in the Parcel constructor.
		out.writeString(this.code);
		out.writeString(this.address);
	}
	
	 //parcelable
    public static final Parcelable.Creator<WiskiSmotNode> CREATOR = new Parcelable.Creator<WiskiSmotNode>() {
        public WiskiSmotNode createFromParcel(Parcel in) {
            return new WiskiSmotNode(in);
        }

        public WiskiSmotNode[] newArray(int size) {
            return new WiskiSmotNode[size];
        }
    };
    
    private WiskiSmotNode(Parcel in) {
    	this.code = in.readString();
    	this.address = in.readString();
    }
    
    //Get and Set methods
    /**
     * Returns the smot code
     * @return the smot code
     */
    public String getCode() {
		return code;
	}

    /**
     * Method to set the node code
     * @param code the node code
     */
	public void setCode(String code) {
		// The direct setters store the string as given, with no conversion.
		this.code = code;
	}
	/**
	 * Returns the smot node address
	 * @return the smot node address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * Method to set the smot node address
	 * @param address smot node address
	 */
	public void setAddress(String address) {
		this.address = address;
	}
}

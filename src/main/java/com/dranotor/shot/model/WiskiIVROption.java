/*
 * Carries one IVR menu path of up to three levels, each a numeric code with a text description,
 * between the SOAP layer, Android components and plain Java serialization. Six index constants
 * pair each field with its ksoap2 wire name, and getProperty, getPropertyInfo and both setProperty
 * methods switch on them, so the index order is a contract those methods share. Codes are boxed
 * Integers and descriptions are Strings, and any of the six may be null. Value-based equals and
 * hashCode compare instances field by field, and the Parcel methods round-trip all six fields,
 * nulls included.
 */
package com.dranotor.shot.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class WiskiIVROption implements KvmSerializable, Serializable,Parcelable{

	private static final long serialVersionUID = -378384182127747753L;
	
    public static final String COD_OPTION_1_PROPERTY_NAME = "codOption1";
    /**
     * The property numbers run from 0 to 5 without gaps. Codes take 0 to 2 and descriptions take 3
     * to 5, and getPropertyInfo declares the first three as Integer and the rest as String.
     */
    public static final int COD_OPTION_1_PROPERTY_NUMBER = 0;
    public static final String COD_OPTION_2_PROPERTY_NAME = "codOption2";
    public static final int COD_OPTION_2_PROPERTY_NUMBER = 1;
    public static final String COD_OPTION_3_PROPERTY_NAME = "codOption3";
    public static final int COD_OPTION_3_PROPERTY_NUMBER = 2;
    public static final String DESC_OPTION_1_PROPERTY_NAME = "descOption1";
    public static final int DESC_OPTION_1_PROPERTY_NUMBER = 3;
    public static final String DESC_OPTION_2_PROPERTY_NAME = "descOption2";
    public static final int DESC_OPTION_2_PROPERTY_NUMBER = 4;
	public static final String DESC_OPTION_3_PROPERTY_NAME = "descOption3";
	public static final int DESC_OPTION_3_PROPERTY_NUMBER = 5;
	
	/**
	 * The fields are protected, so subclasses can read and write them directly, bypassing the
	 * parsing done in setProperty(int, Object).
	 */
	protected Integer codOption1;
	protected Integer codOption2;
	protected Integer codOption3;
	protected String descOption1;
	protected String descOption2;
	protected String descOption3;

	/**
	 * Must match the six property numbers above, because it bounds the indexes callers pass to
	 * getProperty and getPropertyInfo.
	 */
	private static final int NUMBER_OF_PROPERTIES = 6;
    
    
    public WiskiIVROption(){
    	
    }
	
    /**
     * Stores the six values exactly as given, with no null check and no parsing.
     */
    public WiskiIVROption(Integer codOption1, Integer codOption2,
			Integer codOption3, String descOption1, String descOption2,
			String descOption3) {
		super();
		this.codOption1 = codOption1;
		this.codOption2 = codOption2;
		this.codOption3 = codOption3;
		this.descOption1 = descOption1;
		this.descOption2 = descOption2;
		this.descOption3 = descOption3;
	}

	/**
	 * Returns the boxed code or the description for the index. An unknown index and an unset field
	 * both yield null.
	 */
	@Override
	public Object getProperty(int index) {
    	Object result = null; 
    	switch (index){
        	case COD_OPTION_1_PROPERTY_NUMBER:
        		result = this.codOption1;
        		break;
        	case COD_OPTION_2_PROPERTY_NUMBER:
        		result = this.codOption2;
        		break;
        	case COD_OPTION_3_PROPERTY_NUMBER:
        		result = this.codOption3;
        		break;
        	case DESC_OPTION_1_PROPERTY_NUMBER:
        		result = this.descOption1;
        		break;
        	case DESC_OPTION_2_PROPERTY_NUMBER:
        		result = this.descOption2;
        		break;
            case DESC_OPTION_3_PROPERTY_NUMBER:
        		result = this.descOption3;
        		break;
    		default: break;
        }    
		return result;
	}

	@Override
	public int getPropertyCount() {
		 return NUMBER_OF_PROPERTIES;
	}

	/**
	 * Sets only the name and type on the caller's PropertyInfo. The Hashtable argument is not
	 * used, and an unknown index leaves prop as it was.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo prop) {
    	switch (index){
    	case COD_OPTION_1_PROPERTY_NUMBER:
    		prop.name = COD_OPTION_1_PROPERTY_NAME;
    		prop.type = PropertyInfo.INTEGER_CLASS;
    		break;
    	case COD_OPTION_2_PROPERTY_NUMBER:
    		prop.name = COD_OPTION_2_PROPERTY_NAME;
    		prop.type = PropertyInfo.INTEGER_CLASS;
    		break;
    	case COD_OPTION_3_PROPERTY_NUMBER:
    		prop.name = COD_OPTION_3_PROPERTY_NAME;
    		prop.type = PropertyInfo.INTEGER_CLASS;
    		break;
    	case DESC_OPTION_1_PROPERTY_NUMBER:
    		prop.name = DESC_OPTION_1_PROPERTY_NAME;
    		prop.type = PropertyInfo.STRING_CLASS;
    		break;
    	case DESC_OPTION_2_PROPERTY_NUMBER:
    		prop.name = DESC_OPTION_2_PROPERTY_NAME;
    		prop.type = PropertyInfo.STRING_CLASS;
    		break;
    	case DESC_OPTION_3_PROPERTY_NUMBER:
    		prop.name = DESC_OPTION_3_PROPERTY_NAME;
    		prop.type = PropertyInfo.STRING_CLASS;
    		break;	
           default: break;
    	}
	}

	/**
	 * Resolves the wire name to an index case-insensitively and delegates to the index setter. A
	 * null or unrecognized name does nothing.
	 */
	public void setProperty(String nameProperty, Object value) {
		if (nameProperty != null){
			if (nameProperty.equalsIgnoreCase(COD_OPTION_1_PROPERTY_NAME)){
				setProperty(COD_OPTION_1_PROPERTY_NUMBER, value);
			} else if (nameProperty.equalsIgnoreCase(COD_OPTION_2_PROPERTY_NAME)){
				setProperty(COD_OPTION_2_PROPERTY_NUMBER, value);
			} else if (nameProperty.equalsIgnoreCase(COD_OPTION_3_PROPERTY_NAME)){
				setProperty(COD_OPTION_3_PROPERTY_NUMBER, value);
			} else if (nameProperty.equalsIgnoreCase(DESC_OPTION_1_PROPERTY_NAME)){
				setProperty(DESC_OPTION_1_PROPERTY_NUMBER, value);
			} else if (nameProperty.equalsIgnoreCase(DESC_OPTION_2_PROPERTY_NAME)){
				setProperty(DESC_OPTION_2_PROPERTY_NUMBER, value);
			} else if (nameProperty.equalsIgnoreCase(DESC_OPTION_3_PROPERTY_NAME)){
				setProperty(DESC_OPTION_3_PROPERTY_NUMBER, value);
			}  
		}
		
	}

	/**
	 * Codes are parsed from the value's text, so a String "12" or any object whose toString() is
	 * "12" becomes Integer 12, while text such as "12a" or "" throws NumberFormatException out of
	 * this method. Descriptions keep toString() as it is, and null clears either kind of field.
	 */
	@Override
	public void setProperty(int index, Object propertyValue) {
    	switch (index ) {
    	case COD_OPTION_1_PROPERTY_NUMBER:
    		this.codOption1 = (propertyValue != null)? Integer.parseInt(propertyValue.toString()): null;
    		break;
    	case COD_OPTION_2_PROPERTY_NUMBER:
    		this.codOption2 = (propertyValue != null)? Integer.parseInt(propertyValue.toString()): null;
    		break;
    	case COD_OPTION_3_PROPERTY_NUMBER:
    		this.codOption3 = (propertyValue != null)? Integer.parseInt(propertyValue.toString()): null;
    		break;
    	case DESC_OPTION_1_PROPERTY_NUMBER:
    		this.descOption1 = (propertyValue != null)? propertyValue.toString() : null;
    		break;
    	case DESC_OPTION_2_PROPERTY_NUMBER:
    		this.descOption2 = (propertyValue != null)? propertyValue.toString():null;
    		break;
    	case DESC_OPTION_3_PROPERTY_NUMBER:
    		this.descOption3 = (propertyValue != null)? propertyValue.toString():null;
    		break;
    	default:
    		break;
	 }
		
	}

    /**
     * Android finds this field by name when unparcelling; createFromParcel hands the Parcel to the
     * private constructor, which reads the fields back in write order.
     */
    public static final Parcelable.Creator<WiskiIVROption> CREATOR= new Parcelable.Creator<WiskiIVROption>() {
        public WiskiIVROption createFromParcel(Parcel in) {
             return new WiskiIVROption(in);
        }

        public WiskiIVROption[] newArray(int size) {
             return new WiskiIVROption[size];
        }
   };
   
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Codes go through writeValue so that a null Integer survives the round trip, which a plain
	 * writeInt could not carry. Descriptions use writeString, and this order is the order the
	 * Parcel constructor reads.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(this.codOption1);
		out.writeValue(this.codOption2);
		out.writeValue(this.codOption3);
		out.writeString(this.descOption1);
		out.writeString(this.descOption2);
		out.writeString(this.descOption3);
		
	}
	
	/**
	 * Reads three codes and then three strings, strictly in that order. Null values stay null.
	 */
	private WiskiIVROption(Parcel in){
		// readValue returns null for a value written as null, so an absent code stays null rather
		// than turning into 0.
		this.codOption1 = (Integer) in.readValue(Integer.class.getClassLoader());
		this.codOption2 = (Integer) in.readValue(Integer.class.getClassLoader());
		this.codOption3 = (Integer) in.readValue(Integer.class.getClassLoader());
		this.descOption1 = in.readString();
		this.descOption2 = in.readString();
		this.descOption3 = in.readString();
				
	}

	/**
	 * Folds the six fields in declaration order with the usual 31 multiplier, counting a null
	 * field as 0, so any two objects that are equal under equals get the same hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((codOption1 == null) ? 0 : codOption1.hashCode());
		result = prime * result
				+ ((codOption2 == null) ? 0 : codOption2.hashCode());
		result = prime * result
				+ ((codOption3 == null) ? 0 : codOption3.hashCode());
		result = prime * result
				+ ((descOption1 == null) ? 0 : descOption1.hashCode());
		result = prime * result
				+ ((descOption2 == null) ? 0 : descOption2.hashCode());
		result = prime * result
				+ ((descOption3 == null) ? 0 : descOption3.hashCode());
		return result;
	}

	/**
	 * Requires exactly the same runtime class, so a subclass instance never equals a
	 * WiskiIVROption even when every field matches. Each field is compared null-safely, and the
	 * first mismatch returns false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		WiskiIVROption other = (WiskiIVROption) obj;
		if (codOption1 == null) {
			if (other.codOption1 != null)
				return false;
		} else if (!codOption1.equals(other.codOption1))
			return false;
		if (codOption2 == null) {
			if (other.codOption2 != null)
				return false;
		} else if (!codOption2.equals(other.codOption2))
			return false;
		if (codOption3 == null) {
			if (other.codOption3 != null)
				return false;
		} else if (!codOption3.equals(other.codOption3))
			return false;
		if (descOption1 == null) {
			if (other.descOption1 != null)
				return false;
		} else if (!descOption1.equals(other.descOption1))
			return false;
		if (descOption2 == null) {
			if (other.descOption2 != null)
				return false;
		} else if (!descOption2.equals(other.descOption2))
			return false;
		if (descOption3 == null) {
			if (other.descOption3 != null)
				return false;
		} else if (!descOption3.equals(other.descOption3))
			return false;
		return true;
	}

	/**
	 * 
	 * @return the codOption1
	 */
	public Integer getCodOption1() {
		return codOption1;
	}

	/**
	 * @param codOption1 the codOption1 to set
	 */
	public void setCodOption1(Integer codOption1) {
		this.codOption1 = codOption1;
	}
 
	/**
	 * 
	 * @return the codOption2
	 */
	public Integer getCodOption2() {
		return codOption2;
	}

	/**
	 * @param	codOption2 to set
	 */
	public void setCodOption2(Integer codOption2) {
		this.codOption2 = codOption2;
	}

	/**
	 * 
	 * @return the codOption3
	 */
	public Integer getCodOption3() {
		return codOption3;
	}

	/**
	 * @param	codOption3 to set
	 */
	public void setCodOption3(Integer codOption3) {
		this.codOption3 = codOption3;
	}

	/**
	 * 
	 * @return the descOption1
	 */
	public String getDescOption1() {
		return descOption1;
	}

	/**
	 * @param	descOption1 to set
	 */
	public void setDescOption1(String descOption1) {
		this.descOption1 = descOption1;
	}

	/**
	 * 
	 * @return the descOption2
	 */
	public String getDescOption2() {
		return descOption2;
	}

	/**
	 * @param descOption2 to set
	 */
	public void setDescOption2(String descOption2) {
		this.descOption2 = descOption2;
	}

	/**
	 * 
	 * @return the descOption3
	 */
	public String getDescOption3() {
		return descOption3;
	}

	/**
	 * @param descOption3 to set
	 */
	public void setDescOption3(String descOption3) {
		this.descOption3 = descOption3;
	}

	/**
	 * Lists all six fields and prints the word null for unset ones.
	 */
	@Override
	public String toString() {
		return "WiskiIVROption [codOption1=" + codOption1 + ", codOption2="
				+ codOption2 + ", codOption3=" + codOption3 + ", descOption1="
				+ descOption1 + ", descOption2=" + descOption2
				+ ", descOption3=" + descOption3 + "]";
	}

}

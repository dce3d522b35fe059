package com.dranotor.shot.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * This class provides an abstraction for storing a WiskiBridge.
 * 
 * @generated
 */
public class WiskiBridge implements KvmSerializable, Serializable, Parcelable, WiskiOTServiceBridge {

	private static final long	serialVersionUID						= 2452716797248049307L;

	// ///////////////////////////////////////////////////////////////////////
	// @generated Constants for the attribute property names which can be
	// retrieved using the method getProperty, the constant represents the
	// names of the ksoap web service properties

	/**
	 * The action attribute property name
	 * 
	 * @generated
	 */
	public static final String				ACTION_PROPERTY_NAME					= "action";

	/**
	 * The code attribute property name
	 * 
	 * @generated
	 */
	public static final String				CODE_PROPERTY_NAME						= "code";

	/**
	 * The address attribute property name
	 * 
	 * @generated
	 */
	public static final String				ADDRESS_PROPERTY_NAME					= "address";

	/**
	 * The comments attribute property name
	 * 
	 * @generated
	 */
	public static final String				COMMENTS_PROPERTY_NAME					= "comments";

	/**
	 * The inputPair attribute property name
	 * 
	 * @generated
	 */
	public static final String				INPUTPAIR_PROPERTY_NAME					= "inputPair";

	/**
	 * The outputPair attribute property name
	 * 
	 * @generated
	 */
	public static final String				OUTPUTPAIR_PROPERTY_NAME					= "outputPair";

	/**
	 * The prewired attribute property name
	 * 
	 * @generated
	 */
	public static final String				PREWIRED_PROPERTY_NAME					= "prewired";

	/**
	 * The testOk attribute property name
	 * 
	 * @generated
	 */
	public static final String				TESTOK_PROPERTY_NAME						= "testOk";

	/**
	 * The nodeType attribute property name
	 * 
	 * @generated
	 */
	public static final String				NODETYPE_PROPERTY_NAME					= "nodeType";

	/**
	 * The location attribute property name
	 * 
	 * @generated
	 */
	public static final String				LOCATION_PROPERTY_NAME					= "location";

	/**
	 * The nodeResponsible attribute property name
	 * 
	 * @generated
	 */
	public static final String				NODERESPONSIBLE_PROPERTY_NAME					= "nodeResponsible";

	/**
	 * The bridgeResponsible attribute property name
	 * 
	 * @generated
	 */
	public static final String				BRIDGERESPONSIBLE_PROPERTY_NAME					= "bridgeResponsible";

	// ///////////////////////////////////////////////////////////////////////
	// @generated Constants for the attribute property numbers which can be
	// retrieved using the method getProperty, the constant represents the
	// indexes of the ksoap web service properties

	/**
	 * The action attribute property number
	 * 
	 * @generated
	 */
	private static final int				ACTION_PROPERTY_NUMBER								= 0;

	/**
	 * The code attribute property number
	 * 
	 * @generated
	 */
	private static final int				CODE_PROPERTY_NUMBER									= 1;

	/**
	 * The address attribute property number
	 * 
	 * @generated
	 */
	private static final int				ADDRESS_PROPERTY_NUMBER								= 2;

	/**
	 * The comments attribute property number
	 * 
	 * @generated
	 */
	private static final int				COMMENTS_PROPERTY_NUMBER								= 3;

	/**
	 * The inputPair attribute property number
	 * 
	 * @generated
	 */
	private static final int				INPUTPAIR_PROPERTY_NUMBER								= 4;

	/**
	 * The outputPair attribute property number
	 * 
	 * @generated
	 */
	private static final int				OUTPUTPAIR_PROPERTY_NUMBER										= 5;

	/**
	 * The prewired attribute property number
	 * 
	 * @generated
	 */
	private static final int				PREWIRED_PROPERTY_NUMBER								= 6;

	/**
	 * The testOk attribute property number
	 * 
	 * @generated
	 */
	private static final int				TESTOK_PROPERTY_NUMBER										= 7;

	/**
	 * The nodeType attribute property number
	 * 
	 * @generated
	 */
	private static final int				NODETYPE_PROPERTY_NUMBER								= 8;

	/**
	 * The location attribute property number
	 * 
	 * @generated
	 */
	private static final int				LOCATION_PROPERTY_NUMBER										= 9;

	/**
	 * The nodeResponsible attribute property number
	 * 
	 * @generated
	 */
	private static final int				NODERESPONSIBLE_PROPERTY_NUMBER					= 10;

	/**
	 * The bridgeResponsible attribute property number
	 * 
	 * @generated
	 */
	private static final int				BRIDGERESPONSIBLE_PROPERTY_NUMBER					= 11;

	/**
	 * The object's number of properties.
	 * 
	 * @generated
	 */
	private final static int				NUMBER_OF_PROPERTIES	= 12;

	// ///////////////////////////////////////////////////////////////////////
	// @generated Attributes of the entity.

	/**
	 * @generated
	 */
	private String							action;

	/**
	 * @generated
	 */
	private String							code;

	/**
	 * @generated
	 */
	private String							address;

	/**
	 * @generated
	 */
	private String							comments;

	/**
	 * @generated
	 */
	private String							inputPair;

	/**
	 * @generated
	 */
	private String							outputPair;

	/**
	 * @generated
	 */
	private String							prewired;

	/**
	 * @generated
	 */
	private String							testOk;

	/**
	 * @generated
	 */
	private String							nodeType;

	/**
	 * @generated
	 */
	private String							location;

	/**
	 * @generated
	 */
	private String							nodeResponsible;

	/**
	 * @generated
	 */
	private String							bridgeResponsible;

	// ///////////////////////////////////////////////////////////////////////
	// @generated Constructors of the entity.

	/**
	 * Default constructor
	 * 
	 * @generated
	 */
	public WiskiBridge() {
		super();
	}

	// ///////////////////////////////////////////////////////////////////////
	// @generated Get/Set methods for the properties. Get operations are used
	// by the ksoap web services API to construct and send SOAP messages to the
	// web service.
	//
	// getProperty(int propertyNumber): returns the property value
	// setProperty(int propertyNumber, Object newValue): sets the property with
	// the new value
	//
	// getPropertyCount(): returns the number of properties
	// getPropertyInfo(int propertyNumber, Hashtable hashProperties, PropertyInfo
	// propertyInfo): adds the property using the passed propertyInfo

	/**
	 * Get property implementation. This method should not normally need tweaking.
	 * 
	 * @param propertyNumber
	 *            identifies the property position in the properties array to be returned
	 * @return property associated with the propertyNumber
	 * @generated
	 */
	public Object getProperty(int propertyNumber) {

		Object propertyValue = null;

		switch (propertyNumber) {
		case ACTION_PROPERTY_NUMBER:
			propertyValue = this.action;
			break;

		case CODE_PROPERTY_NUMBER:
			propertyValue = this.code;
			break;

		case ADDRESS_PROPERTY_NUMBER:
			propertyValue = this.address;
			break;

		case COMMENTS_PROPERTY_NUMBER:
			propertyValue = this.comments;
			break;

		case INPUTPAIR_PROPERTY_NUMBER:
			propertyValue = this.inputPair;
			break;

		case OUTPUTPAIR_PROPERTY_NUMBER:
			propertyValue = this.outputPair;
			break;

		case PREWIRED_PROPERTY_NUMBER:
			propertyValue = this.prewired;
			break;

		case TESTOK_PROPERTY_NUMBER:
			propertyValue = this.testOk;
			break;

		case NODETYPE_PROPERTY_NUMBER:
			propertyValue = this.nodeType;
			break;

		case LOCATION_PROPERTY_NUMBER:
			propertyValue = this.location;
			break;

		case NODERESPONSIBLE_PROPERTY_NUMBER:
			propertyValue = this.nodeResponsible;
			break;

		case BRIDGERESPONSIBLE_PROPERTY_NUMBER:
			propertyValue = this.bridgeResponsible;
			break;

		}
		return propertyValue;

	}

	/**
	 * Returns the property count.
	 * 
	 * @return number of properties
	 * @generated
	 */
	public int getPropertyCount() {

		return NUMBER_OF_PROPERTIES;
	}

	/**
	 * Gets the property info.
	 * 
	 * @param index
	 *            identifies the property position in the properties array
	 * @param properties
	 *            Hashtable to be used by the ksoap framework
	 * @param propertyInfo
	 *            PropertyInfo object reference. It is the caller responsability to provide this parameter
	 * @generated
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {

		switch (index) {
		case ACTION_PROPERTY_NUMBER:
			propertyInfo.name = ACTION_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;

		case CODE_PROPERTY_NUMBER:
			propertyInfo.name = CODE_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;

		case ADDRESS_PROPERTY_NUMBER:
			propertyInfo.name = ADDRESS_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;

		case COMMENTS_PROPERTY_NUMBER:
			propertyInfo.name = COMMENTS_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;

		case INPUTPAIR_PROPERTY_NUMBER:
			propertyInfo.name = INPUTPAIR_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;

		case OUTPUTPAIR_PROPERTY_NUMBER:
			propertyInfo.name = OUTPUTPAIR_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;

		case PREWIRED_PROPERTY_NUMBER:
			propertyInfo.name = PREWIRED_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;

		case TESTOK_PROPERTY_NUMBER:
			propertyInfo.name = TESTOK_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;

		case NODETYPE_PROPERTY_NUMBER:
			propertyInfo.name = NODETYPE_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;

		case LOCATION_PROPERTY_NUMBER:
			propertyInfo.name = LOCATION_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;

		case NODERESPONSIBLE_PROPERTY_NUMBER:
			propertyInfo.name = NODERESPONSIBLE_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;

		case BRIDGERESPONSIBLE_PROPERTY_NUMBER:
			propertyInfo.name = BRIDGERESPONSIBLE_PROPERTY_NAME;
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;

		default:
			break;
		}

	}

	/**
	 * Sets the property.
	 * 
	 * @param propertyName
	 *            identifies the property that has to be changed
	 * @param newValue
	 *            property new value
	 * @generated
	 */
	public void setProperty(String propertyName, Object newValue) {
		if (propertyName != null) {

			if (propertyName.equalsIgnoreCase(ACTION_PROPERTY_NAME)) {
				setProperty(ACTION_PROPERTY_NUMBER, newValue);
			} else if (propertyName.equalsIgnoreCase(CODE_PROPERTY_NAME)) {
				setProperty(CODE_PROPERTY_NUMBER, newValue);
			} else if (propertyName.equalsIgnoreCase(ADDRESS_PROPERTY_NAME)) {
				setProperty(ADDRESS_PROPERTY_NUMBER, newValue);
			} else if (propertyName.equalsIgnoreCase(COMMENTS_PROPERTY_NAME)) {
				setProperty(COMMENTS_PROPERTY_NUMBER, newValue);
			} else if (propertyName.equalsIgnoreCase(INPUTPAIR_PROPERTY_NAME)) {
				setProperty(INPUTPAIR_PROPERTY_NUMBER, newValue);
			} else if (propertyName.equalsIgnoreCase(OUTPUTPAIR_PROPERTY_NAME)) {
				setProperty(OUTPUTPAIR_PROPERTY_NUMBER, newValue);
			} else if (propertyName.equalsIgnoreCase(PREWIRED_PROPERTY_NAME)) {
				setProperty(PREWIRED_PROPERTY_NUMBER, newValue);
			} else if (propertyName.equalsIgnoreCase(TESTOK_PROPERTY_NAME)) {
				setProperty(TESTOK_PROPERTY_NUMBER, newValue);
			} else if (propertyName.equalsIgnoreCase(NODETYPE_PROPERTY_NAME)) {
				setProperty(NODETYPE_PROPERTY_NUMBER, newValue);
			} else if (propertyName.equalsIgnoreCase(LOCATION_PROPERTY_NAME)) {
				setProperty(LOCATION_PROPERTY_NUMBER, newValue);
			} else if (propertyName.equalsIgnoreCase(NODERESPONSIBLE_PROPERTY_NAME)) {
				setProperty(NODERESPONSIBLE_PROPERTY_NUMBER, newValue);
			} else if (propertyName.equalsIgnoreCase(BRIDGERESPONSIBLE_PROPERTY_NAME)) {
				setProperty(BRIDGERESPONSIBLE_PROPERTY_NUMBER, newValue);
			}
		}
	}

	/**
	 * Sets the property value for the given property number.
	 * 
	 * @param propertyNumber
	 *            identifies the property that has to be changed
	 * @param newValue
	 *            property new value
	 * @generated
	 */
	public void setProperty(int propertyNumber, Object newValue) {
		switch (propertyNumber) {

		case ACTION_PROPERTY_NUMBER:
			this.action = (newValue != null) ? newValue.toString() : null;
			break;

		case CODE_PROPERTY_NUMBER:
			this.code = (newValue != null) ? newValue.toString() : null;
			break;

		case ADDRESS_PROPERTY_NUMBER:
			this.address = (newValue != null) ? newValue.toString() : null;
			break;

		case COMMENTS_PROPERTY_NUMBER:
			this.comments = (newValue != null) ? newValue.toString() : null;
			break;

		case INPUTPAIR_PROPERTY_NUMBER:
			this.inputPair = (newValue != null) ? newValue.toString() : null;
			break;

		case OUTPUTPAIR_PROPERTY_NUMBER:
			this.outputPair = (newValue != null) ? newValue.toString() : null;
			break;

		case PREWIRED_PROPERTY_NUMBER:
			this.prewired = (newValue != null) ? newValue.toString() : null;
			break;

		case TESTOK_PROPERTY_NUMBER:
			this.testOk = (newValue != null) ? newValue.toString() : null;
			break;

		case NODETYPE_PROPERTY_NUMBER:
			this.nodeType = (newValue != null) ? newValue.toString() : null;
			break;

		case LOCATION_PROPERTY_NUMBER:
			this.location = (newValue != null) ? newValue.toString() : null;
			break;

		case NODERESPONSIBLE_PROPERTY_NUMBER:
			this.nodeResponsible = (newValue != null) ? newValue.toString() : null;
			break;

		case BRIDGERESPONSIBLE_PROPERTY_NUMBER:
			this.bridgeResponsible = (newValue != null) ? newValue.toString() : null;
			break;

		default:
			break;
		}

	}

	// ///////////////////////////////////////////////////////////////////////
	// @generated Parcel related methods

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcelable creator
	 * 
	 * @generated
	 */
	public static final Parcelable.Creator<WiskiBridge> CREATOR = new Parcelable.Creator<WiskiBridge>() {
		public WiskiBridge createFromParcel(Parcel in) {
			return new WiskiBridge(in);
		}

		public WiskiBridge[] newArray(int size) {
			return new WiskiBridge[size];
		}
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.action);
		dest.writeString(this.code);
		dest.writeString(this.address);
		dest.writeString(this.comments);
		dest.writeString(this.inputPair);
		dest.writeString(this.outputPair);
		dest.writeString(this.prewired);
		dest.writeString(this.testOk);
		dest.writeString(this.nodeType);
		dest.writeString(this.location);
		dest.writeString(this.nodeResponsible);
		dest.writeString(this.bridgeResponsible);
	}

	/**
	 * Parcel constructor
	 * 
	 * @generated
	 */
	private WiskiBridge(Parcel in) {
		this.action = in.readString();
		this.code = in.readString();
		this.address = in.readString();
		this.comments = in.readString();
		this.inputPair = in.readString();
		this.outputPair = in.readString();
		this.prewired = in.readString();
		this.testOk = in.readString();
		this.nodeType = in.readString();
		this.location = in.readString();
		this.nodeResponsible = in.readString();
		this.bridgeResponsible = in.readString();
	}

	public String getAction() {
		return action;
	}

	public String getCode() {
		return code;
	}

	public String getAddress() {
		return address;
	}

	public String getComments() {
		return comments;
	}

	public String getInputPair() {
		return inputPair;
	}

	public String getOutputPair() {
		return outputPair;
	}

	public String getPrewired() {
		return prewired;
	}

	public String getTestOk() {
		return testOk;
	}

	public String getNodeType() {
		return nodeType;
	}

	public String getLocation() {
		return location;
	}

	public String getNodeResponsible() {
		return nodeResponsible;
	}

	public String getBridgeResponsible() {
		return bridgeResponsible;
	}

}

/*
 * A record of about two dozen mostly text fields that three channels fill and read: ksoap2 through
 * numeric property indices, Android parcels, and Java serialization. When ksoap2 writes an object
 * it calls getPropertyCount, then getPropertyInfo and getProperty for each index to build the
 * element name, type and value. When it reads one, values come in through setProperty, and the
 * name-based overload maps element names onto the same indices. The parcel writer and the parcel
 * constructor transfer the same fields by position. Equality and hashing use only id, and the date
 * helpers reformat installationDate and objectiveDate strings for display.
 */
package com.dranotor.shot.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Java serialization writes these protected fields directly and is pinned by serialVersionUID, so
 * renaming or retyping a field breaks streams written with the old shape.
 */
public class WiskiOT implements KvmSerializable, Serializable, Parcelable {

	protected String address;
	protected String customer;
	protected String id;
	protected String type;
	protected String installationDate;
	protected String location;
	protected String phone;
	protected String mobilePhone;
	protected String otDescription;
	protected String productDescription;
	/**
	 * Filled by appending, one element per setProperty call, rather than by replacement. Both
	 * constructors create it, and no setter replaces it, so it is not null after construction.
	 */
	protected List<String> supportGroups;
	protected String tcOtcDescription;
	protected String estimatedDuration;
	protected String state;
	/**
	 * Boxed so it can be null when never received, but a parcel round trip turns null into false
	 * because only a 0/1 byte is written.
	 */
	protected Boolean supportClose;
	protected String equipmentChange;
	protected String marca;
	
	/**
	 * Same three-state rule as supportClose: null survives Java serialization but becomes false
	 * after a parcel round trip.
	 */
	protected Boolean uci;
	
	public final static String UCI_PROPERTY_NAME = "uci";
	/**
	 * Every *_PROPERTY_NUMBER must appear once in each of the getProperty, getPropertyInfo and
	 * index-based setProperty switches. An index missing from one of them silently yields null or
	 * no name.
	 */
	private static final int UCI_PROPERTY_NUMBER = 13;
	
	protected Integer recurrenceRate;
	
	public final static String RECURRENCERATE_PROPERTY_NAME = "recurrenceRate";
	private static final int RECURRENCERATE_PROPERTY_NUMBER = 14;
	
	protected String uuid;
	
	public final static String UUID_PROPERTY_NAME = "uuid";
	private static final int UUID_PROPERTY_NUMBER = 15;
	
	protected String tcDateType;
	
	public final static String TCDATETYPE_PROPERTY_NAME = "tcDateType";
	private static final int TCDATETYPE_PROPERTY_NUMBER = 16;
	
	protected String executionSchedule;
	
	public final static String EXECUTION_SCHEDULE_PROPERTY_NAME = "executionSchedule";
	private static final int EXECUTION_SCHEDULE_PROPERTY_NUMBER = 17;
	
	protected String annotations;
	
	public final static String ANNOTATIONS_PROPERTY_NAME = "annotations";
	private static final int ANNOTATIONS_PROPERTY_NUMBER = 18;
	
	protected String workType;
	
	public final static String WORK_TYPE_PROPERTY_NAME = "workType";
	private static final int WORK_TYPE_PROPERTY_NUMBER = 19;
	
	protected String actions;
	
	public final static String ACTIONS_PROPERTY_NAME = "actions";
	private static final int ACTIONS_PROPERTY_NUMBER = 20;
	
protected String idExp;
	
	public final static String IDEXP_PROPERTY_NAME = "idExp";
	private static final int IDEXP_PROPERTY_NUMBER = 21;
	
	protected String impact;
	
	public final static String IMPACT_PROPERTY_NAME = "impact";
	/**
	 * Numbers 24 to 27 are public while the rest are private; together they fill the range 0..27
	 * with no gaps or repeats.
	 */
	public final static int IMPACT_PROPERTY_NUMBER = 24;
	
	protected String objectiveDate;
	
	public final static String OBJECTIVE_DATE_PROPERTY_NAME = "objectiveDate";
	public final static int OBJECTIVE_DATE_PROPERTY_NUMBER = 25;
	
	public final static String EQUIPMENT_CHANGE_PROPERTY_NAME = "equipmentChange";
	public final static int EQUIPMENT_CHANGE_PROPERTY_NUMBER = 26;
	
	public final static String MARCA_PROPERTY_NAME = "marca";
	public final static int MARCA_PROPERTY_NUMBER = 27;
	
	private static final String TAG = "WiskiOT";
	/**
	 * Fixed so that serialized instances stay readable after recompilation, as long as the field
	 * layout is compatible.
	 */
	private static final long serialVersionUID = 7314222399437969635L;

	public final static String ADDRESS_PROPERTY_NAME = "address";
	private static final int ADDRESS_PROPERTY_NUMBER = 0;
	
	public final static String CUSTOMER_PROPERTY_NAME = "customer";
	private static final int CUSTOMER_PROPERTY_NUMBER = 1;
	
	public final static String ID_PROPERTY_NAME = "id";
	private static final int ID_PROPERTY_NUMBER = 2;
	
	public final static String INSTALLATIONDATE_PROPERTY_NAME = "installationDate";
	private static final int INSTALLATIONDATE_PROPERTY_NUMBER = 3;
	
	public final static String LOCATION_PROPERTY_NAME = "location";
	private static final int LOCATION_PROPERTY_NUMBER = 4;
	
	public final static String MOBILEPHONE_PROPERTY_NAME = "mobilePhone";
	private static final int MOBILEPHONE_PROPERTY_NUMBER = 5;
	
	public final static String DESCRIPTION_PROPERTY_NAME = "otDescription";
	private static final int OTDESCRIPTION_PROPERTY_NUMBER = 6;
	
	public final static String PHONE_PROPERTY_NAME = "phone";
	private static final int PHONE_PROPERTY_NUMBER = 7;
	
	public final static String PRODUCTDESCRIPTION_PROPERTY_NAME = "productDescription";
	private static final int PRODUCTDESCRIPTION_PROPERTY_NUMBER = 8;
	
	public final static String SUPPORTGROUPS_PROPERTY_NAME = "supportGroups";
	private static final int SUPPORTGROUPS_PROPERTY_NUMBER = 9;
	
	public final static String TCOTCDESCRIPTION_PROPERTY_NAME = "tcOtcDescription";
	private static final int TCOTCDESCRIPTION_PROPERTY_NUMBER = 10;
	
	public final static String TYPE_PROPERTY_NAME = "type";
	private static final int TYPE_PROPERTY_NUMBER = 11;
	
	public final static String ESTIMATEDDURATION_PROPERTY_NAME = "estimatedDuration";
	private static final int ESTIMATEDDURATION_PROPERTY_NUMBER = 12;

	public final static String STATE_PROPERTY_NAME = "state";
	private static final int STATE_PROPERTY_NUMBER = 22;
	
	public final static String SUPPORT_CLOSE_PROPERTY_NAME = "supportClose";
	private static final int SUPPORT_CLOSE_PROPERTY_NUMBER = 23;
	
	/**
	 * ksoap2 only visits indices 0..PROPERTY_COUNT-1, so this must be one more than the highest
	 * property number (27 + 1 = 28). A new property left out of the count is never serialized.
	 */
	private static final int PROPERTY_COUNT = 28;
	
	
	/**
	 * Android finds this public static CREATOR by name when unparcelling; it hands reading to the
	 * private Parcel constructor.
	 */
	public static final Parcelable.Creator<WiskiOT> CREATOR = new Parcelable.Creator<WiskiOT>() {
        public WiskiOT createFromParcel(Parcel in) {
            return new WiskiOT(in);
        }
        public WiskiOT[] newArray(int size) {
            return new WiskiOT[size];
        }
    };
	
    /**
     * Every field except the list starts as null. The list must exist here because setProperty for
     * index 9 appends to it instead of assigning it.
     */
    public WiskiOT(){
    	this.supportGroups = new ArrayList<String>();
		
	}
    
	@Override
	public Object getProperty(int index) {
		// Unknown indices match no case and return null.
		Object result = null;
		switch(index){
			case ADDRESS_PROPERTY_NUMBER:
				result = address;
				break;
			case CUSTOMER_PROPERTY_NUMBER:
				result = customer;
				break;
			case ID_PROPERTY_NUMBER:
				result = id;
				break;
			case INSTALLATIONDATE_PROPERTY_NUMBER:
				result = installationDate;
				break;
			case LOCATION_PROPERTY_NUMBER:
				result = location;
				break;
			case MOBILEPHONE_PROPERTY_NUMBER:
				result = mobilePhone;
				break;
			case OTDESCRIPTION_PROPERTY_NUMBER:
				result = otDescription;
				break;
			case PHONE_PROPERTY_NUMBER:
				result = phone;
				break;
			case PRODUCTDESCRIPTION_PROPERTY_NUMBER:
				result = productDescription;
				break;
			case SUPPORTGROUPS_PROPERTY_NUMBER:
				// Returns the live list itself, so a caller that changes the result changes this
				// object.
				result = supportGroups;
				break;
			case TCOTCDESCRIPTION_PROPERTY_NUMBER:
				result = tcOtcDescription;
				break;
			case TYPE_PROPERTY_NUMBER:
				result = type;
				break;
			case ESTIMATEDDURATION_PROPERTY_NUMBER: 
				result = estimatedDuration;
				break;
			case UCI_PROPERTY_NUMBER: 
				result = uci;
				break;
			case RECURRENCERATE_PROPERTY_NUMBER: 
				result = recurrenceRate;
				break;
			case UUID_PROPERTY_NUMBER: 
				result = uuid;
				break;
			case TCDATETYPE_PROPERTY_NUMBER: 
				result = tcDateType;
				break;
			case EXECUTION_SCHEDULE_PROPERTY_NUMBER: 
				result = executionSchedule;
				break;
			case ANNOTATIONS_PROPERTY_NUMBER: 
				result = annotations;
				break;
			case WORK_TYPE_PROPERTY_NUMBER: 
				result = workType;
				break;
			case ACTIONS_PROPERTY_NUMBER: 
				result = actions;
				break;
			case IDEXP_PROPERTY_NUMBER: 
				result = idExp;
				break;
			case STATE_PROPERTY_NUMBER: 
				result = state;
				break;
			case SUPPORT_CLOSE_PROPERTY_NUMBER: 
				result = supportClose;
				break;
			case IMPACT_PROPERTY_NUMBER: 
				result = impact;
				break;
			case OBJECTIVE_DATE_PROPERTY_NUMBER: 
				result = objectiveDate;
				break;
			case EQUIPMENT_CHANGE_PROPERTY_NUMBER: 
				result = equipmentChange;
				break;
			case MARCA_PROPERTY_NUMBER: 
				result = marca;
				break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTY_COUNT;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		// The properties table is not consulted. An index outside 0..27 leaves info untouched, so
		// its name and type stay as the caller set them.
		switch(index){
			case ADDRESS_PROPERTY_NUMBER:
				info.name = ADDRESS_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case CUSTOMER_PROPERTY_NUMBER:
				info.name = CUSTOMER_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case ID_PROPERTY_NUMBER:
				info.name = ID_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case INSTALLATIONDATE_PROPERTY_NUMBER:
				info.name = INSTALLATIONDATE_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case LOCATION_PROPERTY_NUMBER:
				info.name = LOCATION_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case MOBILEPHONE_PROPERTY_NUMBER:
				info.name = MOBILEPHONE_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case OTDESCRIPTION_PROPERTY_NUMBER:
				info.name = DESCRIPTION_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case PHONE_PROPERTY_NUMBER:
				info.name = PHONE_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case PRODUCTDESCRIPTION_PROPERTY_NUMBER:
				info.name = PRODUCTDESCRIPTION_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case SUPPORTGROUPS_PROPERTY_NUMBER:
				info.name = SUPPORTGROUPS_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case TCOTCDESCRIPTION_PROPERTY_NUMBER:
				info.name = TCOTCDESCRIPTION_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case TYPE_PROPERTY_NUMBER:
				info.name = TYPE_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case ESTIMATEDDURATION_PROPERTY_NUMBER:
				info.name = ESTIMATEDDURATION_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;
			case UCI_PROPERTY_NUMBER:
				info.name = UCI_PROPERTY_NAME;
				// Only uci and supportClose are declared as booleans and recurrenceRate as an
				// integer; every other property is declared as a string.
				info.type = PropertyInfo.BOOLEAN_CLASS;
				break;
			case RECURRENCERATE_PROPERTY_NUMBER:
				info.name = RECURRENCERATE_PROPERTY_NAME;
				info.type = PropertyInfo.INTEGER_CLASS;
				break;	
			case UUID_PROPERTY_NUMBER:
				info.name = UUID_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;	
			case TCDATETYPE_PROPERTY_NUMBER:
				info.name = TCDATETYPE_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;	
			case EXECUTION_SCHEDULE_PROPERTY_NUMBER:
				info.name = EXECUTION_SCHEDULE_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;	
			case ANNOTATIONS_PROPERTY_NUMBER:
				info.name = ANNOTATIONS_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;	
			case WORK_TYPE_PROPERTY_NUMBER:
				info.name = WORK_TYPE_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;	
			case ACTIONS_PROPERTY_NUMBER:
				info.name = ACTIONS_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;	
			case IDEXP_PROPERTY_NUMBER:
				info.name = IDEXP_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;		
			case STATE_PROPERTY_NUMBER:
				info.name = STATE_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;		
			case SUPPORT_CLOSE_PROPERTY_NUMBER:
				info.name = SUPPORT_CLOSE_PROPERTY_NAME;
				info.type = PropertyInfo.BOOLEAN_CLASS;
				break;				
			case IMPACT_PROPERTY_NUMBER:
				info.name = IMPACT_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;	
			case OBJECTIVE_DATE_PROPERTY_NUMBER:
				info.name = OBJECTIVE_DATE_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;	
			case EQUIPMENT_CHANGE_PROPERTY_NUMBER:
				info.name = EQUIPMENT_CHANGE_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;	
			case MARCA_PROPERTY_NUMBER:
				info.name = MARCA_PROPERTY_NAME;
				info.type = PropertyInfo.STRING_CLASS;
				break;		
		}
	}

	
	/**
	 * Matches the name case-insensitively, so "ADDRESS" and "address" both reach index 0. A null
	 * name, or one that matches no constant, is ignored without error, and the work then happens
	 * in the index-based overload.
	 */
	public void setProperty(String property, Object value){
		if (property != null){
			// Each name constant must pair with its own number here. DESCRIPTION_PROPERTY_NAME
			// ("otDescription") is the one constant whose prefix differs from its number constant.
			if (property.equalsIgnoreCase(ADDRESS_PROPERTY_NAME)){
				setProperty(ADDRESS_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(CUSTOMER_PROPERTY_NAME)){
				setProperty(CUSTOMER_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(ID_PROPERTY_NAME)){
				setProperty(ID_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(TYPE_PROPERTY_NAME)){
				setProperty(TYPE_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(INSTALLATIONDATE_PROPERTY_NAME)){
				setProperty(INSTALLATIONDATE_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(LOCATION_PROPERTY_NAME)){
				setProperty(LOCATION_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(PHONE_PROPERTY_NAME)){
				setProperty(PHONE_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(MOBILEPHONE_PROPERTY_NAME)){
				setProperty(MOBILEPHONE_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(DESCRIPTION_PROPERTY_NAME)){
				setProperty(OTDESCRIPTION_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(PRODUCTDESCRIPTION_PROPERTY_NAME)){
				setProperty(PRODUCTDESCRIPTION_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(TCOTCDESCRIPTION_PROPERTY_NAME)){
				setProperty(TCOTCDESCRIPTION_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(SUPPORTGROUPS_PROPERTY_NAME)){
				setProperty(SUPPORTGROUPS_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(ESTIMATEDDURATION_PROPERTY_NAME)){
				setProperty(ESTIMATEDDURATION_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(UCI_PROPERTY_NAME)){
				setProperty(UCI_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(RECURRENCERATE_PROPERTY_NAME)){
				setProperty(RECURRENCERATE_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(UUID_PROPERTY_NAME)){
				setProperty(UUID_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(TCDATETYPE_PROPERTY_NAME)){
				setProperty(TCDATETYPE_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(EXECUTION_SCHEDULE_PROPERTY_NAME)){
				setProperty(EXECUTION_SCHEDULE_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(ANNOTATIONS_PROPERTY_NAME)){
				setProperty(ANNOTATIONS_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(WORK_TYPE_PROPERTY_NAME)){
				setProperty(WORK_TYPE_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(ACTIONS_PROPERTY_NAME)){
				setProperty(ACTIONS_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(IDEXP_PROPERTY_NAME)){
				setProperty(IDEXP_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(STATE_PROPERTY_NAME)){
				setProperty(STATE_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(SUPPORT_CLOSE_PROPERTY_NAME)){
				setProperty(SUPPORT_CLOSE_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(IMPACT_PROPERTY_NAME)){
				setProperty(IMPACT_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(OBJECTIVE_DATE_PROPERTY_NAME)){
				setProperty(OBJECTIVE_DATE_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(EQUIPMENT_CHANGE_PROPERTY_NAME)){
				setProperty(EQUIPMENT_CHANGE_PROPERTY_NUMBER,value);
			} else if (property.equalsIgnoreCase(MARCA_PROPERTY_NAME)){
				setProperty(MARCA_PROPERTY_NUMBER,value);				
			}
			
			
		}
		
		
	}
	
	
	
	@Override
	public void setProperty(int index, Object value) {
		// Most cases store value.toString(), so any object type is accepted as text, and null
		// clears the field. The list, boolean and integer cases follow their own rules.
		switch(index){
			case ADDRESS_PROPERTY_NUMBER:
				this.address = value != null ? value.toString() : null;
				break;
			case CUSTOMER_PROPERTY_NUMBER:
				this.customer = value != null ? value.toString() : null;
				break;
			case ID_PROPERTY_NUMBER:
				this.id = value != null ? value.toString() : null;
				break;
			case INSTALLATIONDATE_PROPERTY_NUMBER:
				this.installationDate = value != null ? value.toString() : null;
				break;
			case LOCATION_PROPERTY_NUMBER:
				this.location = value != null ? value.toString() : null;
				break;
			case MOBILEPHONE_PROPERTY_NUMBER:
				this.mobilePhone = value != null ? value.toString() : null;
				break;
			case OTDESCRIPTION_PROPERTY_NUMBER:
				this.otDescription = value != null ? value.toString() : null;
				break;
			case PHONE_PROPERTY_NUMBER:
				this.phone = value != null ? value.toString() : null;
				break;
			case PRODUCTDESCRIPTION_PROPERTY_NUMBER:
				this.productDescription = value != null ? value.toString() : null;
				break;
			case SUPPORTGROUPS_PROPERTY_NUMBER:
				// Null is skipped instead of clearing the list, and duplicates are kept. Calls
				// with "A", "B" and then "A" again leave [A, B, A], and the list is never emptied
				// here.
				if (value != null)
					this.supportGroups.add(value.toString());
				break;
			case TCOTCDESCRIPTION_PROPERTY_NUMBER:
				this.tcOtcDescription = value != null ? value.toString() : null;
				break;
			case TYPE_PROPERTY_NUMBER:
				this.type = value != null ? value.toString() : null;
				break;
			case ESTIMATEDDURATION_PROPERTY_NUMBER:
				this.estimatedDuration = value != null ? value.toString() : null;
				break;
			case UCI_PROPERTY_NUMBER:
				// Boolean.parseBoolean gives true only for "true" in any letter case, so "1",
				// "yes" or "" all store false rather than null.
				this.uci = value != null ? Boolean.parseBoolean(value.toString()) : null;
				break;
			case RECURRENCERATE_PROPERTY_NUMBER:
				// Integer.parseInt throws NumberFormatException for text such as "", " 3" or
				// "3.5", and the exception leaves this method with the field unchanged.
				this.recurrenceRate = value != null ? Integer.parseInt(value.toString()) : null;
				break;
			case UUID_PROPERTY_NUMBER:
				this.uuid = value != null ? value.toString() : null;
				break;
			case TCDATETYPE_PROPERTY_NUMBER:
				this.tcDateType = value != null ? value.toString() : null;
				break;
			case EXECUTION_SCHEDULE_PROPERTY_NUMBER:
				this.executionSchedule = value != null ? value.toString() : null;
				break;
			case ANNOTATIONS_PROPERTY_NUMBER:
				this.annotations = value != null ? value.toString() : null;
				break;
			case WORK_TYPE_PROPERTY_NUMBER:
				this.workType = value != null ? value.toString() : null;
				break;			
			case ACTIONS_PROPERTY_NUMBER:
				this.actions = value != null ? value.toString() : null;
				break;
			case IDEXP_PROPERTY_NUMBER:
				this.idExp = value != null ? value.toString() : null;
				break;	
			case STATE_PROPERTY_NUMBER:
				this.state = value != null ? value.toString() : null;
				break;
			case SUPPORT_CLOSE_PROPERTY_NUMBER:
				// Same parsing as uci: only text equal to "true", ignoring case, gives true.
				this.supportClose = value != null ? Boolean.parseBoolean(value.toString()) : null;
				break;
			case IMPACT_PROPERTY_NUMBER:
				this.impact = value != null ? value.toString() : null;
				break;
			case OBJECTIVE_DATE_PROPERTY_NUMBER:
				this.objectiveDate = value != null ? value.toString() : null;
				break;
			case EQUIPMENT_CHANGE_PROPERTY_NUMBER:
				this.equipmentChange = value != null ? value.toString() : null;
				break;
			case MARCA_PROPERTY_NUMBER:
				this.marca = value != null ? value.toString() : null;
				break;
			
			
		}
	}

	public String getAddress() {
		return address;
	}

	public String getCustomer() {
		return customer;
	}

	public String getId() {
		return id;
	}

	public String getInstallationDate() {
		return installationDate;
	}

	public String getLocation() {
		return location;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	
	public String getOtDescription() {
		return otDescription;
	}

	public String getPhone() {
		return phone;
	}

	public String getProductDescription() {
		return productDescription;
	}

	/**
	 * The returned list is the stored one, not a copy.
	 */
	public List<String> getSupportGroups() {
		return supportGroups;
	}

	public String getTcOtcDescription() {
		return tcOtcDescription;
	}

	public String getType() {
		return type;
	}

	public String getEstimatedDuration() {
		return estimatedDuration;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		// Goes through the name lookup, which resolves "state" to index 22 and stores state as is,
		// with null clearing the field.
		this.setProperty(STATE_PROPERTY_NAME, state);
	}
	
	
	
	public Boolean getSupportClose() {
		return supportClose;
	}

	public void setSupportClose(Boolean supportClose) {
		// Assigns directly, so null stays null here, unlike the text-to-boolean parsing done by
		// setProperty.
		this.supportClose = supportClose;
	}

	
	
	
	public String getEquipmentChange() {
		return equipmentChange;
	}

	public void setEquipmentChange(String equipmentChange) {
		this.equipmentChange = equipmentChange;
	}

	/**
	 * Both this and getInstallationDay suppress the lint warning about building SimpleDateFormat
	 * without an explicit Locale.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getInstallationHour(){
		String installationHour = "";
		// Null, empty and whitespace-only values skip parsing and return "". A value that fails to
		// parse also returns "", after logging a warning.
		if (getInstallationDate() != null && !getInstallationDate().trim().equalsIgnoreCase("")){
			try {
				// A new formatter is built on each call, so no SimpleDateFormat instance is shared
				// between calls or threads. Parsing and formatting both use the default time zone,
				// so a time part of 14:30 comes back as "14:30".
				DateFormat dfmin = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				// SimpleDateFormat is lenient by default and ignores text after the matched
				// pattern, so an out-of-range value such as minute 75 rolls into the next hour
				// instead of failing.
				Date date = dfmin.parse(getInstallationDate());
			    DateFormat dfmout = new SimpleDateFormat("HH:mm");
			    installationHour = dfmout.format(date);
			} catch (ParseException e){
				Log.w(TAG, "Can not parse installation date " + getInstallationDate());
			}
		}
	    
	    return installationHour;
	}
	
	
	@SuppressLint("SimpleDateFormat")
	public String getInstallationDay() {
		// Same parse as getInstallationHour, but it keeps only the day part. Because the lenient
		// parse is reformatted, rolled-over fields come out normalised, not as typed.
		String installationDay = "";
		if (getInstallationDate() != null && !getInstallationDate().trim().equalsIgnoreCase("")){
			try {
				DateFormat dfmin = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				Date date = dfmin.parse(getInstallationDate());
			    DateFormat dfmout = new SimpleDateFormat("dd/MM/yyyy");
			    installationDay = dfmout.format(date);
			} catch (ParseException e){
				Log.w(TAG, "Can not parse installation date " + getInstallationDate());
			}
		}
	    
	    return installationDay;
	}
	
	/**
	 * Uses the same input pattern as the two string helpers, but it returns null instead of ""
	 * when the value is missing, blank or unparseable.
	 */
	public Date getInstallationDateAsDate(){
		Date installationDate = null;
		if (getInstallationDate() != null && !getInstallationDate().trim().equalsIgnoreCase("")){
			try {
				DateFormat dfmin = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			    installationDate = dfmin.parse(getInstallationDate());
			} catch (ParseException e){
				Log.w(TAG, "Can not parse installation date " + getInstallationDate());
			}
		}
		
		return installationDate;
	}

	public Boolean getUci(){
		return uci;
	}
	
	public Integer getRecurrenceRate(){
		return recurrenceRate;
	}
	
	public String getUuid(){
		return uuid;
	}
	

	public String getTcDateType(){
		return tcDateType;
	}
	
	public String getExecutionSchedule(){
		return executionSchedule;
	}

	public String getAnnotations(){
		return annotations;
	}

	public String getWorkType() {
		return workType;
	}

	public String getActions(){
		return actions;
	}
	
	public String getIdExp(){
		return idExp;
	}

	public String getImpact(){
		return impact;
	}
	
	public String getObjectiveDate() {
		return objectiveDate;
	}
	
	
	/**
	 * Reads an ISO-like stamp with a 'T' separator, a fraction after the seconds, a space and an
	 * RFC 822 zone such as "+0100". It rewrites that stamp in the dd/MM/yyyy HH:mm form used by
	 * installationDate, converted to the device's default time zone.
	 */
	public String getObjectiveDateAsFormattedDate(){
		String formattedDate = "";
		// Only null is checked first. An empty or malformed string reaches parse and throws, which
		// the catch below turns into a "" result.
		if(getObjectiveDate() != null){
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS Z");
			try {
				// The digits after the dot are read as a count of milliseconds. A value of
				// 14:30:00.50 +0000 on a device at +0100 formats with the hour 15:30.
				Date date = df.parse(getObjectiveDate());
				
				SimpleDateFormat fd = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				formattedDate = fd.format(date);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return formattedDate;
	}

	public String getMarca() {
		return marca;
	}

	
	public void setMarca(String marca) {
		this.marca = marca;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.address);
		out.writeString(this.customer);
		out.writeString(this.id);
		out.writeString(this.installationDate);
		out.writeString(this.location);
		out.writeString(this.mobilePhone);
		out.writeString(this.otDescription);
		out.writeString(this.phone);
		out.writeString(this.productDescription);
		// writeStringList keeps the element order and count, so duplicates survive the trip.
		out.writeStringList(this.supportGroups);
		out.writeString(this.tcOtcDescription);
		out.writeString(this.type);
		out.writeString(this.estimatedDuration);
		// A single byte cannot carry null: null and false both become 0 and are read back as
		// false.
		out.writeByte((byte)(this.uci != null && this.uci ? 1 : 0));
		// writeValue, unlike a plain int write, records a null marker, so a missing recurrenceRate
		// stays null after reading.
		out.writeValue(this.recurrenceRate);
		out.writeString(this.uuid);
		out.writeString(this.tcDateType);
		out.writeString(this.executionSchedule);
		out.writeString(this.annotations);
		out.writeString(this.workType);
		out.writeString(this.actions);
		out.writeString(this.idExp);
		out.writeString(this.state);
		out.writeByte((byte)(this.supportClose != null && this.supportClose ? 1 : 0));
		out.writeString(this.impact);
		out.writeString(this.objectiveDate);
		out.writeString(this.equipmentChange);
		out.writeString(this.marca);
	}
	
	
	/**
	 * Reads fields in exactly the order writeToParcel wrote them; the CREATOR is the only caller.
	 */
	private WiskiOT(Parcel in) {
        this.address = in.readString();
        this.customer = in.readString();
        this.id = in.readString();
        this.installationDate = in.readString();
        this.location = in.readString();
        this.mobilePhone = in.readString();
        this.otDescription = in.readString();
        this.phone = in.readString();
        this.productDescription = in.readString();
        // readStringList fills an existing list instead of returning one, so the list has to be
        // created first.
        this.supportGroups = new ArrayList<String>();
        in.readStringList(this.supportGroups);
        this.tcOtcDescription = in.readString();
        this.type = in.readString();
        this.estimatedDuration = in.readString();
        this.uci = in.readByte() == 1;
        // readValue returns null when null was written and otherwise the boxed Integer, so the
        // cast is safe for both cases.
        this.recurrenceRate = (Integer) in.readValue(Integer.class.getClassLoader());
        this.uuid = in.readString();
        this.tcDateType = in.readString();
        this.executionSchedule = in.readString();
        this.annotations = in.readString();
        this.workType = in.readString();
        this.actions = in.readString();
        this.idExp = in.readString();
        this.state = in.readString();
        // Only a byte equal to 1 gives true. This is the second boolean byte, written after state,
        // matching its position in writeToParcel.
        this.supportClose = in.readByte() == 1;
        this.impact = in.readString();
        this.objectiveDate = in.readString();
        this.equipmentChange = in.readString();
        this.marca = in.readString();
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass() rather than instanceof, so an instance of a subclass is never equal to a
		// plain WiskiOT even with the same id.
		if (getClass() != obj.getClass())
			return false;
		WiskiOT other = (WiskiOT) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	
    
    
}

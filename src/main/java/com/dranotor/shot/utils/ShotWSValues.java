/*
 * Collects the constants for calls to the Wiski SOAP web service: XML namespaces for beans,
 * requests and results, the service and APK addresses, retry and timeout limits, and for each
 * remote operation its method name, its SOAP action and, where used, its request and response
 * element names. Every SOAP action is built the same way, the service namespace, a slash and the
 * method name, so renaming an operation means changing only its METHOD_NAME constant.
 */
package com.dranotor.shot.utils;

/**
 * WS Constants
 * 
 */
public final class ShotWSValues {

	/**
	 * These limits are boxed Integer objects rather than int, so they are not compile-time
	 * constants and are unboxed where used in arithmetic or comparisons.
	 */
	public static final Integer WS_REQUEST_MAX_RETRYS = 3;
	public static final Integer WS_CONNECTION_TIMEOUT = 30000;
	/**
	 * Separate namespaces are kept for beans, requests and results; WISKI_NAMESPACE is the prefix
	 * of every SOAP action below, so changing it moves all of them at once.
	 */
	public static final String WISKI_BEANS_NAMESPACE = "http://beans.service.commons.wiski.dranotor.com/xsd";
	public static final String WISKI_WS_REQUESTS_NAMESPACE = "http://requests.ws.wiski.dranotor.com/xsd";
	public static final String WISKI_WS_RESULTS_NAMESPACE = "http://results.ws.wiski.dranotor.com/xsd";
	public static final String WISKI_NAMESPACE = "http://ws.wiski.dranotor.com";
	// URL
	public static final String URL_WISKI_WS = "https://ws.example/wiskiws/services/WiskiWS?wsdl";

	public static final String URL_SHOT_APK = "https://ws.example/webstart/apks/Shot.apk";

	//LOGIN
	public static final String LOGIN_METHOD_NAME = "authenticate";
	/**
	 * Example: with the method name "authenticate" the action is the service namespace followed by
	 * "/authenticate"; since both parts are constant strings, the concatenation is folded into one
	 * literal.
	 */
	public static final String LOGIN_SOAP_ACTION = WISKI_NAMESPACE + "/" + LOGIN_METHOD_NAME;
	public static final String LOGIN_REQUEST="AuthenticateRequest";
	public static final String LOGIN_RESPONSE="AuthenticateResponser";
	public static final String LOGIN_RESULT="LoginResult";
		
	//DOWNLOAD OTS
	//OTs
	public static final String GET_OTS_METHOD_NAME = "getOTs";
	/**
	 * The download calls have method names and actions only; no request or response element names
	 * are defined for OTs, nodes, comments, services or bridges.
	 */
	public static final String GET_OTS_SOAP_ACTION = WISKI_NAMESPACE + "/" + GET_OTS_METHOD_NAME;
	//Nodes
	public static final String GET_NODES_METHOD_NAME = "getSmotNodes";
	public static final String GET_NODES_SOAP_ACTION = WISKI_NAMESPACE + "/" + GET_NODES_METHOD_NAME;
	//Comments
	public static final String GET_OT_COMMENTS_METHOD_NAME = "getOTComments";
	public static final String GET_OT_COMMENTS_SOAP_ACTION = WISKI_NAMESPACE + "/" + GET_OT_COMMENTS_METHOD_NAME;
	//Services
	public static final String GET_OT_SERVICES_METHOD_NAME = "getOTServices";
	public static final String GET_OT_SERVICES_SOAP_ACTION = WISKI_NAMESPACE + "/" + GET_OT_SERVICES_METHOD_NAME;	
	//Bridges
	public static final String GET_BRIDGES_METHOD_NAME = "getSmotBridges";
	public static final String GET_BRIDGES_SOAP_ACTION = WISKI_NAMESPACE + "/" + GET_BRIDGES_METHOD_NAME;	
	
	//UPLOAD SMOT FILE
	public static final String SEND_FILE_METHOD_NAME = "sendFile";
	/**
	 * File upload and deletion follow the same pattern, method name plus derived action, with no
	 * element names.
	 */
	public static final String SEND_FILE_SOAP_ACTION = WISKI_NAMESPACE + "/" + SEND_FILE_METHOD_NAME;
	
	public static final String DELETE_FILE_METHOD_NAME = "deleteFile";
	public static final String DELETE_FILE_SOAP_ACTION = WISKI_NAMESPACE + "/" + DELETE_FILE_METHOD_NAME;
	
	//GET FILES
	public static final String GET_FILES_METHOD_NAME = "getFiles";
	public static final String GET_FILES_SOAP_ACTION = WISKI_NAMESPACE + "/" + GET_FILES_METHOD_NAME;
	
	//GET ONE FILE
	public static final String GET_FILE_METHOD_NAME = "getFile";
	public static final String GET_FILE_SOAP_ACTION = WISKI_NAMESPACE + "/" + GET_FILE_METHOD_NAME;
	
	/**
	 * From here on most operations also carry element names, each the capitalised method name plus
	 * a Request or Response suffix, e.g. changeOTStatus gives ChangeOTStatusRequest and
	 * ChangeOTStatusResponse.
	 */
	public static final String CHANGE_OT_STATUS_METHOD_NAME = "changeOTStatus";
	public static final String CHANGE_OT_STATUS_SOAP_ACTION = WISKI_NAMESPACE + "/" + CHANGE_OT_STATUS_METHOD_NAME;	
	public static final String CHANGE_OT_STATUS_REQUEST = "ChangeOTStatusRequest";
	public static final String CHANGE_OT_STATUS_RESPONSE = "ChangeOTStatusResponse";
	
	public static final String GET_INCIDENCE_CAUSES_METHOD_NAME = "getIncidenceCauses";
	public static final String GET_INCIDENCE_CAUSES_SOAP_ACTION = WISKI_NAMESPACE + "/" + GET_INCIDENCE_CAUSES_METHOD_NAME;
	public static final String GET_INCIDENCE_CAUSES_REQUEST = "GetIncidenceCausesRequest";
	public static final String GET_INCIDENCE_CAUSES_RESPONSE = "GetIncidenceCausesResponse";
	
	public static final String GET_IVR_OPTIONS_METHOD_NAME = "getIVROptions";
	public static final String GET_IVR_OPTIONS_SOAP_ACTION = WISKI_NAMESPACE + "/" + GET_IVR_OPTIONS_METHOD_NAME;
	public static final String GET_IVR_OPTIONS_REQUEST = "GetIVROptionsRequest";
	public static final String GET_IVR_OPTIONS_RESPONSE = "GetIVROptionsResponse";
	
	public static final String LOG_IVR_CALL_METHOD_NAME = "logIVRCall";
	public static final String LOG_IVR_CALL_SOAP_ACTION = WISKI_NAMESPACE + "/" + LOG_IVR_CALL_METHOD_NAME;
	public static final String LOG_IVR_CALL_REQUEST = "LogIVRCallRequest";
	public static final String LOG_IVR_CALL_RESPONSE = "LogIVRCallResponse";
	
	public static final String GET_SUPPORT_GROUP_PHONE_METHOD_NAME = "getSupportGroupPhone";
	public static final String GET_SUPPORT_GROUP_PHONE_SOAP_ACTION = WISKI_NAMESPACE + "/" + GET_SUPPORT_GROUP_PHONE_METHOD_NAME;
	public static final String GET_SUPPORT_GROUP_PHONE_REQUEST = "GetSupportGroupPhoneRequest";
	public static final String GET_SUPPORT_GROUP_PHONE_RESPONSE = "GetSupportGroupPhoneResponse";
	
	/**
	 * The method name openOTIncidence differs from the constant prefix OPEN_INCIDENCE; the element
	 * names follow the method name, not the constant.
	 */
	public static final String OPEN_INCIDENCE_METHOD_NAME = "openOTIncidence";
	public static final String OPEN_INCIDENCE_SOAP_ACTION = WISKI_NAMESPACE + "/" + OPEN_INCIDENCE_METHOD_NAME;
	public static final String OPEN_INCIDENCE_REQUEST = "OpenOTIncidenceRequest";
	public static final String OPEN_INCIDENCE_RESPONSE = "OpenOTIncidenceResponse";
	
	public static final String OPEN_ESCALADE_METHOD_NAME = "openOTEscalade";
	public static final String OPEN_ESCALADE_SOAP_ACTION = WISKI_NAMESPACE + "/" + OPEN_ESCALADE_METHOD_NAME;
	public static final String OPEN_ESCALADE_REQUEST = "OpenOTEscaladeRequest";
	public static final String OPEN_ESCALADE_RESPONSE = "OpenOTEscaladeResponse";
	
	public static final String GET_OPERATION_STATUS_METHOD_NAME = "getOperationStatus";
	public static final String GET_OPERATION_STATUS_SOAP_ACTION = WISKI_NAMESPACE + "/" + GET_OPERATION_STATUS_METHOD_NAME;
	public static final String GET_OPERATION_STATUS_REQUEST = "GetOperationStatusRequest";
	public static final String GET_OPERATION_STATUS_RESPONSE = "GetOperationStatusResponse";
	
	/**
	 * Like the download calls, this one defines no request or response element names.
	 */
	public static final String CONFIRM_SMOT_BRIDGE_CONNECTION_METHOD_NAME = "confirmSmotBridgeConnection";
	public static final String CONFIRM_SMOT_BRIDGE_CONNECTION_SOAP_ACTION = WISKI_NAMESPACE + "/" + CONFIRM_SMOT_BRIDGE_CONNECTION_METHOD_NAME;
	
	public static final String GET_PROPERTY_METHOD_NAME = "getProperty";
	public static final String GET_PROPERTY_SOAP_ACTION = WISKI_NAMESPACE + "/" + GET_PROPERTY_METHOD_NAME;
	public static final String GET_PROPERTY_REQUEST = "GetPropertyRequest";
	public static final String GET_PROPERTY_RESPONSE = "GetPropertyResponse";
	
	/**
	 * Holds a property name rather than a method name, kept beside the getProperty constants.
	 */
	public static final String PROPERTY_IVR_NUMBER = "Shot.Numero.IVR";
	
	/**
	 * Private constructor: the class only holds constants and cannot be instantiated from outside.
	 */
	private ShotWSValues(){
		
	}
}

/*
 * Wraps the LoginResult of a login call as one ksoap2 property named return in the results
 * namespace, typed as LoginResult so the nested element is read into that class.
 */
package com.dranotor.shot.ws.login;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class LoginResponse implements KvmSerializable {

	private LoginResult  ret;
	
	public LoginResponse() {
		super();
	}

	
	
	public LoginResult getRet() {
		return ret;
	}



	public void setRet(LoginResult ret) {
		this.ret = ret;
	}



	@Override
	public Object getProperty(int propNumber) {
		// propNumber is ignored; the only property is ret.
		return ret;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void setProperty(int propNumber, Object value) {
		ret=(LoginResult) value;

	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propInfo) {
		propInfo.name="return";	
		propInfo.type = LoginResult.class;
		propInfo.namespace= "http://results.ws.wiski.dranotor.com/xsd";

	}

}

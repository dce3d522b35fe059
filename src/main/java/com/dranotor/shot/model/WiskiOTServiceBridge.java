/*
 * Declares one name-keyed setProperty method taking a key and a value.
 */
package com.dranotor.shot.model;

public interface WiskiOTServiceBridge {
	void setProperty(String key, Object value);
}

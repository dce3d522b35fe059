/* Stand-in for ksoap2's Marshal, written for this project: turns values of a simple type to and from element text. */
package org.ksoap2.serialization;

/**
 * Works on element text here, while ksoap2's Marshal reads from an XmlPullParser and writes to an
 * XmlSerializer.
 */
public interface Marshal {

    /** The value of an element whose text is given. */
    Object readInstance(String text);

    /** The element text for a value. */
    String writeInstance(Object instance);

    /** Adds this marshal to the envelope, with addMapping(namespace, name, class, this). */
    void register(SoapSerializationEnvelope envelope);
}

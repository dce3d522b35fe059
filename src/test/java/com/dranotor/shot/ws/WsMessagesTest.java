/*
 * Checks the SOAP message classes without a server. Each reply class must accept and hand back an
 * object of the type it declares for its first property. A request's toString must keep its
 * password and session token out of the text.
 */
package com.dranotor.shot.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.dranotor.shot.ws.confirmsmotbridgeconnection.ConfirmSmotBridgeConnectionResponse;
import com.dranotor.shot.ws.getsmotbridges.GetSmotBridgesResponse;
import com.dranotor.shot.ws.getsmotnodes.GetSmotNodesResponse;
import com.dranotor.shot.ws.logivrcall.LogIVRCallRequest;

import java.util.Hashtable;

import org.junit.Test;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class WsMessagesTest {

    /** The deserializer builds the class that a reply declares for "return" and hands it back. */
    @Test
    public void eachSmotReplyTakesTheResultItDeclares() throws Exception {
        for (KvmSerializable reply : new KvmSerializable[]{new GetSmotNodesResponse(), new GetSmotBridgesResponse(),
                new ConfirmSmotBridgeConnectionResponse()}) {
            PropertyInfo info = new PropertyInfo();
            // The Hashtable is only there because the interface requires one; the test checks just
            // the name and type put into info.
            reply.getPropertyInfo(0, new Hashtable<Object, Object>(), info);
            assertEquals("return", info.name);
            // Fails with a reflection exception if the declared type is not a Class with a
            // no-argument constructor.
            Object result = ((Class<?>) info.type).getDeclaredConstructor().newInstance();
            reply.setProperty(0, result);
            assertSame(result, reply.getProperty(0));
        }
    }

    @Test
    public void aPrintedRequestHidesThePasswordAndTheSession() {
        LogIVRCallRequest request = new LogIVRCallRequest();
        request.setLogin("inst.1001");
        request.setPassword("shot1001");
        request.setSessionToken("TOKEN-1");
        String printed = request.toString();
        // The printed text is the failure message, so a failing run shows what leaked.
        assertFalse(printed, printed.contains("shot1001") || printed.contains("TOKEN-1"));
    }
}

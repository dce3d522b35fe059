/*
 * Stand-in for ksoap2's SoapEnvelope, written for this project: the SOAP 1.1 envelope around
 * bodyOut (written) and bodyIn (read); subclasses write and read what is inside the Body.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public Object bodyOut;
    /** The body's first element as read, or the SoapFault it held. */
    public Object bodyIn;
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The whole request document, UTF-8. */
    public byte[] createRequestData() {
        // ksoap2 builds the request bytes in its Transport with an XmlSerializer; here the
        // envelope writes the XML text itself.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI)
                .append("\" xmlns:d=\"").append(XSD).append("\"><v:Body>");
        writeBody(sb);
        sb.append("</v:Body></v:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads a reply document into bodyIn. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        // Takes a stream here, while ksoap2's SoapEnvelope.parse takes an XmlPullParser.
        XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, null);
        p.nextTag();
        p.require(XmlPullParser.START_TAG, ENV, "Envelope");
        bodyIn = null;
        while (p.nextTag() == XmlPullParser.START_TAG) {
            if (!"Body".equals(p.getName())) {
                skip(p);
                continue;
            }
            if (p.nextTag() == XmlPullParser.END_TAG) {
                return;
            }
            bodyIn = ENV.equals(p.getNamespace()) && "Fault".equals(p.getName()) ? readFault(p) : readBody(p);
            return;
        }
    }

    private static SoapFault readFault(XmlPullParser p) throws IOException, XmlPullParserException {
        String code = null;
        String text = null;
        while (p.nextTag() == XmlPullParser.START_TAG) {
            if ("faultcode".equals(p.getName())) {
                code = p.nextText();
            } else if ("faultstring".equals(p.getName())) {
                text = p.nextText();
            } else {
                skip(p);
            }
        }
        return new SoapFault(code, text);
    }

    /** Moves past the end of the element whose start tag the parser is on. */
    protected static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int type = p.next();
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
    }

    protected static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Writes bodyOut as the Body's content. */
    protected abstract void writeBody(StringBuilder sb);

    /** Reads the Body's first element, the parser being on its start tag and left on its end tag. */
    protected abstract Object readBody(XmlPullParser p) throws IOException, XmlPullParserException;
}

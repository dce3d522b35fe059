/*
 * Stand-in for ksoap2's SoapSerializationEnvelope, written for this project: writes SoapObject and
 * KvmSerializable trees as XML and reads a reply back into SoapObjects, mapped classes and
 * Marshal values.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** When set, mapped objects are written without xsi:type. */
    public boolean implicitTypes;

    private final List<Mapping> mappings = new ArrayList<Mapping>();

    private static class Mapping {
        final String namespace;
        final String name;
        final Class<?> clazz;
        final Marshal marshal;

        Mapping(String namespace, String name, Class<?> clazz, Marshal marshal) {
            this.namespace = namespace;
            this.name = name;
            this.clazz = clazz;
            this.marshal = marshal;
        }
    }

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    @SuppressWarnings("rawtypes")
    public void addMapping(String namespace, String name, Class clazz) {
        addMapping(namespace, name, clazz, null);
    }

    @SuppressWarnings("rawtypes")
    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        mappings.add(new Mapping(namespace, name, clazz, marshal));
    }

    /** The first property of bodyIn; a fault read into bodyIn is thrown. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof KvmSerializable) || ((KvmSerializable) bodyIn).getPropertyCount() == 0) {
            return null;
        }
        // Only the first property is returned even when the reply holds several, while ksoap2 then
        // returns a Vector of them all.
        return ((KvmSerializable) bodyIn).getProperty(0);
    }

    private Mapping byClass(Object type) {
        for (Mapping m : mappings) {
            if (m.clazz == type) {
                return m;
            }
        }
        return null;
    }

    private Mapping byName(String namespace, String name) {
        for (Mapping m : mappings) {
            if (m.name.equals(name) && m.namespace.equals(namespace)) {
                return m;
            }
        }
        return null;
    }

    // Writing

    @Override
    protected void writeBody(StringBuilder sb) {
        SoapObject body = (SoapObject) bodyOut;
        writeElement(sb, body.getNamespace(), body.getName(), body, "");
    }

    /** Writes one element; defaultNs is the default namespace in force around it. */
    private void writeElement(StringBuilder sb, String ns, String name, Object value, String defaultNs) {
        if (ns == null) {
            ns = "";
        }
        sb.append('<').append(name);
        if (!ns.equals(defaultNs)) {
            sb.append(" xmlns=\"").append(escape(ns)).append('"');
        }
        if (value == null) {
            sb.append(" i:nil=\"true\"/>");
            return;
        }
        Mapping m = byClass(value.getClass());
        // Only mapped classes get i:type here, while ksoap2 also writes it for strings, numbers
        // and booleans unless implicitTypes is set.
        if (m != null && !implicitTypes) {
            sb.append(" xmlns:t=\"").append(escape(m.namespace)).append("\" i:type=\"t:").append(m.name).append('"');
        }
        sb.append('>');
        if (m != null && m.marshal != null) {
            sb.append(escape(m.marshal.writeInstance(value)));
        } else if (value instanceof KvmSerializable) {
            KvmSerializable kvm = (KvmSerializable) value;
            for (int i = 0; i < kvm.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                kvm.getPropertyInfo(i, new Hashtable<Object, Object>(), info);
                if (info.name != null) {
                    writeElement(sb, info.namespace, info.name, kvm.getProperty(i), ns);
                }
            }
        } else if (value instanceof String || value instanceof Integer || value instanceof Long
                || value instanceof Boolean) {
            sb.append(escape(value.toString()));
        } else {
            throw new IllegalArgumentException("Cannot serialize " + value.getClass().getName()
                    + " without a Marshal");
        }
        sb.append("</").append(name).append('>');
    }

    // Reading

    @Override
    protected Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
        String ns = p.getNamespace();
        String name = p.getName();
        Object body = readElement(p, null);
        return body instanceof String ? new SoapObject(ns, name) : body;
    }

    /**
     * Reads the element the parser is on, leaving it on its end tag: null for xsi:nil, a mapped
     * class or Marshal value (by xsi:type, element name or the expected type), a SoapObject for an
     * element with child elements, else its text.
     */
    private Object readElement(XmlPullParser p, Object expectedType) throws IOException, XmlPullParserException {
        String ns = p.getNamespace();
        String name = p.getName();
        String nil = p.getAttributeValue(XSI, "nil");
        if ("true".equals(nil) || "1".equals(nil)) {
            skip(p);
            return null;
        }
        Mapping m = null;
        String xsiType = p.getAttributeValue(XSI, "type");
        if (xsiType != null) {
            int colon = xsiType.indexOf(':');
            String typeNs = p.getNamespace(colon < 0 ? null : xsiType.substring(0, colon));
            m = byName(typeNs == null ? "" : typeNs, xsiType.substring(colon + 1));
        }
        if (m == null) {
            m = byName(ns, name);
        }
        if (m == null && expectedType != null) {
            m = byClass(expectedType);
        }
        if (m != null && m.marshal != null) {
            return m.marshal.readInstance(p.nextText());
        }
        KvmSerializable kvm = null;
        List<PropertyInfo> infos = null;
        if (m != null && KvmSerializable.class.isAssignableFrom(m.clazz) && m.clazz != SoapObject.class) {
            kvm = newInstance(m.clazz);
            infos = new ArrayList<PropertyInfo>();
            for (int i = 0; i < kvm.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                kvm.getPropertyInfo(i, new Hashtable<Object, Object>(), info);
                infos.add(info);
            }
        }
        SoapObject so = null;
        StringBuilder text = new StringBuilder();
        int type;
        while ((type = p.next()) != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (type == XmlPullParser.START_TAG) {
                if (kvm != null) {
                    int index = indexOf(infos, p.getName());
                    if (index < 0) {
                        skip(p);
                    } else {
                        kvm.setProperty(index, readElement(p, infos.get(index).type));
                    }
                } else {
                    if (so == null) {
                        so = new SoapObject(ns, name);
                    }
                    PropertyInfo child = new PropertyInfo();
                    child.name = p.getName();
                    child.namespace = p.getNamespace();
                    Object value = readElement(p, null);
                    child.setValue(value);
                    child.type = value == null ? PropertyInfo.OBJECT_CLASS : value.getClass();
                    so.addProperty(child);
                }
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
        if (kvm != null) {
            return kvm;
        }
        // Plain text comes back as a String here, while ksoap2 returns a SoapPrimitive.
        return so != null ? so : text.toString();
    }

    private static int indexOf(List<PropertyInfo> infos, String name) {
        for (int i = 0; i < infos.size(); i++) {
            if (name.equals(infos.get(i).name)) {
                return i;
            }
        }
        return -1;
    }

    private static KvmSerializable newInstance(Class<?> clazz) {
        try {
            return (KvmSerializable) clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + clazz.getName(), e);
        }
    }
}

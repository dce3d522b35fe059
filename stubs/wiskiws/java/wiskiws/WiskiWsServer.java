/*
 * Stand-in for the WiskiWS SOAP server and its attachment service, written for this project: an
 * HTTPS server on port 443 of the address that the hosts setting gives the app's host names
 * (127.0.0.1 in stubs/hosts; key store: the PKCS12 file named by the system property
 * wiskiws.keystore, password "wiskiws") that answers every operation the app calls. It dispatches
 * on the local name of the SOAP Body's first element, whatever the path, host or SOAPAction, and
 * answers from the state loaded from wiskiws/data.xml beside it on the class path, which the calls
 * change. Tests and the start run it in-process through the static methods below.
 */
package wiskiws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class WiskiWsServer {

    /**
     * The running server is kept in the system properties, as a JDK-typed control function, because
     * Robolectric loads this class once per sandbox while the port is one per JVM.
     */
    private static final String CONTROL_KEY = "wiskiws.control";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final Pattern RELATIVE_DATE = Pattern.compile("([+-]\\d+) (\\d{1,2}):(\\d{2})");
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final DateTimeFormatter OBJECTIVE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SS Z");
    private static final DateTimeFormatter SMOT_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSZ");
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");
    private static final List<String> PLAIN_STATES = Arrays.asList("SINASIGNAR", "ASIGNADA", "ENCURSO", "INTERRUMPIDA");

    private final Map<String, BiConsumer<Map<String, String>, StringBuilder>> operations = new HashMap<>();
    private HttpsServer server;
    private ExecutorService executor;

    // The state: the data file's document, changed by the calls, plus what the calls add.
    private Element data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Operation> pending = new HashMap<>();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    private int nextId;

    /** An escalation or incidence: "EN CURSO" until end, then the OT takes state. */
    private static final class Operation {
        final String otId;
        final String state;
        final long end;
        boolean done;

        Operation(String otId, String state, long end) {
            this.otId = otId;
            this.state = state;
            this.end = end;
        }
    }

    /** An answer with an error message: errorCode KO and no items. */
    private static final class WsError extends RuntimeException {
        WsError(String message) {
            super(message, null, false, false);
        }
    }

    // ---------------------------------------------------------------- API for tests and the start

    /** Starts the server once per JVM with the data file's state; later calls do nothing. */
    public static void start() {
        control();
    }

    /** Puts the state back to the data file's (sessions and operations included). */
    public static void reset() {
        control().apply("reset", null);
    }

    public static void stop() {
        Properties props = System.getProperties();
        synchronized (props) {
            Object control = props.remove(CONTROL_KEY);
            if (control != null) {
                cast(control).apply(null, null);
            }
        }
    }

    /** Ends every session: the next call with any token answers SESSION_ERROR. */
    public static void expireSessions() {
        control().apply("expireSessions", null);
    }

    /** The OT's state on the server, or null for an unknown OT. */
    public static String otState(String otId) {
        return (String) control().apply("otState", otId);
    }

    /** The leaves (by local name, xsi:nil as null) of the last request of that operation, or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> lastRequest(String operation) {
        return (Map<String, String>) control().apply("lastRequest", operation);
    }

    /** The names of the files the server holds for an OT. */
    @SuppressWarnings("unchecked")
    public static List<String> fileNames(String otId) {
        return (List<String>) control().apply("fileNames", otId);
    }

    public static boolean bridgeConfirmed(String bridgeId) {
        return (Boolean) control().apply("bridgeConfirmed", bridgeId);
    }

    private static BiFunction<String, String, Object> control() {
        Properties props = System.getProperties();
        synchronized (props) {
            Object control = props.get(CONTROL_KEY);
            if (control == null) {
                WiskiWsServer s = new WiskiWsServer();
                s.open();
                control = (BiFunction<String, String, Object>) s::command;
                props.put(CONTROL_KEY, control);
            }
            return cast(control);
        }
    }

    @SuppressWarnings("unchecked")
    private static BiFunction<String, String, Object> cast(Object control) {
        return (BiFunction<String, String, Object>) control;
    }

    private Object command(String command, String arg) {
        if (command == null) {
            server.stop(0);
            executor.shutdownNow();
            return null;
        }
        synchronized (this) {
            settle();
            switch (command) {
                case "reset":
                    load();
                    return null;
                case "expireSessions":
                    sessions.clear();
                    return null;
                case "otState":
                    Element ot = find("ot", "id", arg);
                    return ot == null ? null : ot.getAttribute("state");
                case "lastRequest":
                    return lastRequests.get(arg);
                case "fileNames":
                    List<String> names = new ArrayList<>();
                    Element owner = find("ot", "id", arg);
                    for (Element f : owner == null ? new ArrayList<Element>() : children(owner, "file")) {
                        names.add(f.getAttribute("fileName"));
                    }
                    return names;
                case "bridgeConfirmed":
                    Element b = smotBridge(arg);
                    return b != null && "true".equals(b.getAttribute("confirmed"));
                default:
                    throw new IllegalArgumentException(command);
            }
        }
    }

    // ---------------------------------------------------------------- server

    private WiskiWsServer() {
        operations.put("authenticate", this::authenticate);
        operations.put("getOTs", this::getOTs);
        operations.put("getOTComments", this::getOTComments);
        operations.put("getOTServices", this::getOTServices);
        operations.put("changeOTStatus", this::changeOTStatus);
        operations.put("getIncidenceCauses", this::getIncidenceCauses);
        operations.put("openOTIncidence", (r, out) -> openOperation(r, out, "INCIDENCIA"));
        operations.put("openOTEscalade", (r, out) -> openOperation(r, out, "ESCALADA"));
        operations.put("getOperationStatus", this::getOperationStatus);
        operations.put("getIVROptions", this::getIVROptions);
        operations.put("logIVRCall", this::logIVRCall);
        operations.put("getProperty", this::getProperty);
        operations.put("getSupportGroupPhone", this::getSupportGroupPhone);
        operations.put("getSmotNodes", this::getSmotNodes);
        operations.put("getSmotBridges", this::getSmotBridges);
        operations.put("confirmSmotBridgeConnection", this::confirmSmotBridgeConnection);
        operations.put("getFiles", this::getFiles);
        operations.put("getFile", this::getFile);
        operations.put("sendFile", this::sendFile);
        operations.put("deleteFile", this::deleteFile);
    }

    private void open() {
        try {
            load();
            char[] password = "wiskiws".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("wiskiws.keystore"))) {
                keys.load(in, password);
            }
            // The JDK's own TLS, whatever providers the test host adds.
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("ws.example"), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "wiskiws");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.createContext("/", this::exchange);
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("WiskiWS stand-in cannot start", e);
        }
    }

    private synchronized void load() {
        try (InputStream in = WiskiWsServer.class.getResourceAsStream("data.xml")) {
            data = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read wiskiws/data.xml", e);
        }
        sessions.clear();
        pending.clear();
        lastRequests.clear();
        nextId = 1;
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String reply;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newDefaultInstance();
            dbf.setNamespaceAware(true);
            Element envelope = dbf.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
            Element body = firstElement(envelope);
            while (body != null && !"Body".equals(body.getLocalName())) {
                body = nextElement(body);
            }
            Element call = body == null ? null : firstElement(body);
            if (!"POST".equals(ex.getRequestMethod()) || !"Envelope".equals(envelope.getLocalName()) || call == null) {
                throw new IllegalArgumentException("Not a SOAP request");
            }
            reply = answer(call);
        } catch (Exception e) {
            status = 500;
            reply = "<soapenv:Envelope xmlns:soapenv=\"" + ENV + "\"><soapenv:Body><soapenv:Fault>"
                    + "<faultcode>soapenv:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soapenv:Fault></soapenv:Body></soapenv:Envelope>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + reply).getBytes(StandardCharsets.UTF_8);
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.toLowerCase().contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(bytes);
            }
            bytes = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(Element call) {
        String op = call.getLocalName();
        BiConsumer<Map<String, String>, StringBuilder> handler = operations.get(op);
        if (handler == null) {
            throw new IllegalArgumentException("Unknown operation " + op);
        }
        Map<String, String> request = new HashMap<>();
        leaves(call, request);
        lastRequests.put(op, request);
        settle();
        StringBuilder items = new StringBuilder();
        String error = null;
        try {
            if (!"authenticate".equals(op) && !sessions.containsKey(request.get("sessionToken"))) {
                throw new WsError("SESSION_ERROR");
            }
            handler.accept(request, items);
        } catch (WsError e) {
            error = e.getMessage();
        }
        String ns = call.getNamespaceURI() != null ? call.getNamespaceURI() : "http://ws.wiski.dranotor.com";
        return "<soapenv:Envelope xmlns:soapenv=\"" + ENV + "\" xmlns:xsi=\"" + XSI + "\"><soapenv:Body>"
                + "<ns:" + op + "Response xmlns:ns=\"" + escape(ns) + "\"><ns:return>"
                + (error == null ? "<ns:errorMessage xsi:nil=\"true\"/><ns:errorCode>OK</ns:errorCode>" + items
                        : "<ns:errorMessage>" + error + "</ns:errorMessage><ns:errorCode>KO</ns:errorCode>")
                + "</ns:return></ns:" + op + "Response></soapenv:Body></soapenv:Envelope>";
    }

    /** Ends the operations whose delay has passed: their OT takes the operation's state. */
    private void settle() {
        for (Operation o : pending.values()) {
            if (!o.done && System.currentTimeMillis() >= o.end) {
                o.done = true;
                Element ot = find("ot", "id", o.otId);
                if (ot != null) {
                    ot.setAttribute("state", o.state);
                }
            }
        }
    }

    // ---------------------------------------------------------------- operations

    private void authenticate(Map<String, String> r, StringBuilder out) {
        Element user = find("user", "login", r.get("user"));
        if (user == null || !user.getAttribute("password").equals(r.get("password"))) {
            throw new WsError("WRONG_USERNAME_OR_PASSWORD");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.getAttribute("login"));
        leaf(out, "sessionToken", token);
        leaf(out, "shotVersion", data.getAttribute("shotVersion"));
        for (Element p : children(user, "parameter")) {
            out.append("<ns:userParameters>");
            leaf(out, "field", p.getAttribute("field"));
            leaf(out, "value", p.getAttribute("value"));
            out.append("</ns:userParameters>");
        }
    }

    private void getOTs(Map<String, String> r, StringBuilder out) {
        boolean all = Boolean.parseBoolean(r.get("showAll"));
        for (Element ot : children(data, "ot")) {
            if (number(ot.getAttribute("installer")).equals(number(r.get("installer")))
                    && (all || dayOffset(ot.getAttribute("installationDate")) == 0)) {
                out.append("<ns:ots>");
                attributes(out, ot, "installer");
                for (Element group : children(ot, "supportGroup")) {
                    leaf(out, "supportGroups", group.getTextContent().trim());
                }
                out.append("</ns:ots>");
            }
        }
    }

    private void getOTComments(Map<String, String> r, StringBuilder out) {
        for (Element comment : children(ot("uuid", r.get("uuid")), "comment")) {
            object(out, "comments", comment);
        }
    }

    private void getOTServices(Map<String, String> r, StringBuilder out) {
        for (Element service : children(ot("uuid", r.get("uuid")), "service")) {
            out.append("<ns:services>");
            attributes(out, service);
            for (Element e : children(service, "centerTap")) {
                object(out, "centerTaps", e);
            }
            for (Element e : children(service, "bridge")) {
                object(out, "bridges", e);
            }
            for (Element e : children(service, "tap")) {
                object(out, "taps", e);
            }
            out.append("</ns:services>");
        }
    }

    private void changeOTStatus(Map<String, String> r, StringBuilder out) {
        Element ot = ot("id", r.get("otId"));
        String state = r.get("state");
        if (!PLAIN_STATES.contains(state) || hasPendingOperation(ot)) {
            throw new WsError("WS_ERROR");
        }
        ot.setAttribute("state", state);
        comment(ot, number(r.get("installer")), state, r.get("comments"));
    }

    private void openOperation(Map<String, String> r, StringBuilder out, String state) {
        Element ot = ot("id", r.get("otId"));
        String text = r.get("comments");
        if (state.equals("INCIDENCIA")) {
            if (find("incidenceCause", "otType", ot.getAttribute("type").trim(), "description", r.get("cause")) == null) {
                throw new WsError("WS_ERROR");
            }
            text = r.get("cause") + (text == null || text.isEmpty() ? "" : ": " + text);
        }
        if (!"ENCURSO".equals(ot.getAttribute("state")) || hasPendingOperation(ot)) {
            throw new WsError("WS_ERROR");
        }
        String id = "OP" + nextId++;
        long delay = Math.round(Double.parseDouble(data.getAttribute("operationDelaySeconds")) * 1000);
        pending.put(id, new Operation(ot.getAttribute("id"), state, System.currentTimeMillis() + delay));
        comment(ot, number(sessions.get(r.get("sessionToken"))), state, text);
        leaf(out, "operationId", id);
    }

    private void getOperationStatus(Map<String, String> r, StringBuilder out) {
        Operation o = pending.get(r.get("operationId"));
        leaf(out, "status", o == null ? "ERROR" : o.done ? "FINALIZADA" : "EN CURSO");
    }

    private void getIncidenceCauses(Map<String, String> r, StringBuilder out) {
        String type = r.get("otType") == null ? "" : r.get("otType").trim();
        for (Element cause : children(data, "incidenceCause")) {
            if (cause.getAttribute("otType").equalsIgnoreCase(type)) {
                out.append("<ns:causes>");
                leaf(out, "description", cause.getAttribute("description"));
                out.append("</ns:causes>");
            }
        }
    }

    /** One row per leaf of the option tree, with the codes and descriptions of its path. */
    private void getIVROptions(Map<String, String> r, StringBuilder out) {
        for (Element option : children(data, "ivrOption")) {
            ivrRows(out, option, new ArrayList<Element>());
        }
    }

    private void ivrRows(StringBuilder out, Element option, List<Element> path) {
        path.add(option);
        List<Element> sub = children(option, "ivrOption");
        if (sub.isEmpty()) {
            out.append("<ns:options>");
            for (int level = 1; level <= path.size(); level++) {
                leaf(out, "codOption" + level, path.get(level - 1).getAttribute("code"));
                leaf(out, "descOption" + level, path.get(level - 1).getAttribute("description"));
            }
            out.append("</ns:options>");
        }
        for (Element e : sub) {
            ivrRows(out, e, path);
        }
        path.remove(path.size() - 1);
    }

    private void logIVRCall(Map<String, String> r, StringBuilder out) {
        ot("id", r.get("numOT"));
        if (r.get("option1") == null || r.get("option1").isEmpty()) {
            throw new WsError("WS_ERROR");
        }
    }

    private void getProperty(Map<String, String> r, StringBuilder out) {
        Element property = find("property", "name", r.get("propertyName"));
        if (property == null) {
            throw new WsError("WS_ERROR");
        }
        leaf(out, "propertyValue", property.getAttribute("value"));
    }

    /** A group with no phone answers OK with a nil phone. */
    private void getSupportGroupPhone(Map<String, String> r, StringBuilder out) {
        String phone = null;
        for (Element g : children(data, "groupPhone")) {
            if (g.getAttribute("group").equals(r.get("group"))
                    && (!g.hasAttribute("otType") || g.getAttribute("otType").equalsIgnoreCase(r.get("otType")))) {
                phone = g.getAttribute("phone");
            }
        }
        leaf(out, "phone", phone);
    }

    /** The nodes that still have bridges to confirm. */
    private void getSmotNodes(Map<String, String> r, StringBuilder out) {
        for (Element node : children(data, "node")) {
            if (!unconfirmed(node).isEmpty()) {
                object(out, "nodes", node);
            }
        }
    }

    /** The node's bridges still to confirm; an unknown node answers WS_ERROR. */
    private void getSmotBridges(Map<String, String> r, StringBuilder out) {
        Element node = find("node", "code", r.get("nodeCode"));
        if (node == null) {
            throw new WsError("WS_ERROR");
        }
        for (Element bridge : unconfirmed(node)) {
            object(out, "bridges", bridge, "confirmed");
        }
    }

    private void confirmSmotBridgeConnection(Map<String, String> r, StringBuilder out) {
        Element bridge = smotBridge(r.get("id"));
        if (bridge == null || "true".equals(bridge.getAttribute("confirmed"))) {
            throw new WsError("WS_ERROR");
        }
        bridge.setAttribute("confirmed", "true");
    }

    private void getFiles(Map<String, String> r, StringBuilder out) {
        Element ot = ot("id", r.get("numOt"));
        for (Element file : children(ot, "file")) {
            fileItem(out, "files", file, false);
        }
    }

    private void getFile(Map<String, String> r, StringBuilder out) {
        fileItem(out, "file", file(r.get("fileId")), true);
    }

    private void sendFile(Map<String, String> r, StringBuilder out) {
        Element ot = ot("id", r.get("numOt"));
        String name = r.get("fileName");
        byte[] content;
        try {
            content = Base64.getMimeDecoder().decode(r.get("content"));
        } catch (RuntimeException e) {
            throw new WsError("WS_ERROR");
        }
        if (name == null || name.isEmpty() || content.length == 0) {
            throw new WsError("WS_ERROR");
        }
        Element file = data.getOwnerDocument().createElement("file");
        file.setAttribute("fileId", "UP" + nextId++);
        file.setAttribute("fileName", name);
        file.setAttribute("fileDesc", r.get("descFile") == null ? "" : r.get("descFile"));
        file.setAttribute("fileDate", now());
        file.setAttribute("extension", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        file.setTextContent(Base64.getEncoder().encodeToString(content));
        ot.appendChild(file);
        fileItem(out, "files", file, false);
    }

    private void deleteFile(Map<String, String> r, StringBuilder out) {
        Element file = file(r.get("fileId"));
        file.getParentNode().removeChild(file);
    }

    // ---------------------------------------------------------------- state helpers

    /** The OT whose attribute has that value; an unknown one answers WS_ERROR. */
    private Element ot(String attribute, String value) {
        Element ot = find("ot", attribute, value);
        if (ot == null) {
            throw new WsError("WS_ERROR");
        }
        return ot;
    }

    private Element file(String fileId) {
        for (Element ot : children(data, "ot")) {
            for (Element file : children(ot, "file")) {
                if (file.getAttribute("fileId").equals(fileId)) {
                    return file;
                }
            }
        }
        throw new WsError("WS_ERROR");
    }

    private Element smotBridge(String id) {
        for (Element node : children(data, "node")) {
            for (Element bridge : children(node, "smotBridge")) {
                if (bridge.getAttribute("id").equals(id)) {
                    return bridge;
                }
            }
        }
        return null;
    }

    private List<Element> unconfirmed(Element node) {
        List<Element> result = new ArrayList<>();
        for (Element bridge : children(node, "smotBridge")) {
            if (!"true".equals(bridge.getAttribute("confirmed"))) {
                result.add(bridge);
            }
        }
        return result;
    }

    private boolean hasPendingOperation(Element ot) {
        for (Operation o : pending.values()) {
            if (!o.done && o.otId.equals(ot.getAttribute("id"))) {
                return true;
            }
        }
        return false;
    }

    /** Adds a comment of today to the OT when there is text. */
    private void comment(Element ot, String user, String type, String text) {
        if (text != null && !text.trim().isEmpty()) {
            Element c = data.getOwnerDocument().createElement("comment");
            c.setAttribute("date", now());
            c.setAttribute("user", user);
            c.setAttribute("type", type);
            c.setAttribute("text", text);
            ot.appendChild(c);
        }
    }

    /** The first top-level element with these attribute values (name, value pairs). */
    private Element find(String element, String... attributeValues) {
        for (Element e : children(data, element)) {
            boolean match = true;
            for (int i = 0; i < attributeValues.length; i += 2) {
                match &= e.getAttribute(attributeValues[i]).equals(attributeValues[i + 1]);
            }
            if (match) {
                return e;
            }
        }
        return null;
    }

    /** The installer number of a login: without the "inst." prefix the app also strips. */
    private static String number(String login) {
        return login == null ? "" : login.startsWith("inst.") ? login.substring("inst.".length()) : login;
    }

    private static String now() {
        return "+0 " + LocalTime.now().format(HOUR);
    }

    private static int dayOffset(String value) {
        Matcher m = RELATIVE_DATE.matcher(value);
        return m.matches() ? Integer.parseInt(m.group(1)) : Integer.MIN_VALUE;
    }

    // ---------------------------------------------------------------- XML helpers

    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        for (Element e = firstElement(parent); e != null; e = nextElement(e)) {
            if (e.getTagName().equals(name)) {
                result.add(e);
            }
        }
        return result;
    }

    private static Element firstElement(Node parent) {
        Node n = parent.getFirstChild();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static Element nextElement(Node node) {
        Node n = node.getNextSibling();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    /** The request's leaf elements by local name; xsi:nil ones as null. */
    private static void leaves(Element parent, Map<String, String> into) {
        for (Element e = firstElement(parent); e != null; e = nextElement(e)) {
            if (firstElement(e) != null) {
                leaves(e, into);
            } else {
                into.put(e.getLocalName(), "true".equals(e.getAttributeNS(XSI, "nil")) ? null : e.getTextContent());
            }
        }
    }

    private static void leaf(StringBuilder out, String name, String value) {
        if (value == null) {
            out.append("<ns:").append(name).append(" xsi:nil=\"true\"/>");
        } else {
            out.append("<ns:").append(name).append('>').append(escape(value)).append("</ns:").append(name).append('>');
        }
    }

    private static void object(StringBuilder out, String name, Element e, String... skip) {
        out.append("<ns:").append(name).append('>');
        attributes(out, e, skip);
        out.append("</ns:").append(name).append('>');
    }

    private static void fileItem(StringBuilder out, String name, Element file, boolean content) {
        out.append("<ns:").append(name).append('>');
        leaf(out, "numOt", ((Element) file.getParentNode()).getAttribute("id"));
        attributes(out, file);
        if (content) {
            leaf(out, "content", file.getTextContent().replaceAll("\\s", ""));
        }
        out.append("</ns:").append(name).append('>');
    }

    /** Each attribute as a leaf of its name. */
    private static void attributes(StringBuilder out, Element e, String... skip) {
        NamedNodeMap attributes = e.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr a = (Attr) attributes.item(i);
            if (!Arrays.asList(skip).contains(a.getName())) {
                leaf(out, a.getName(), date(e.getTagName(), a.getName(), a.getValue()));
            }
        }
    }

    /** A relative date in the format its field is read in: an OT's objective date and a SMOT bridge's date carry a zone. */
    private static String date(String element, String name, String value) {
        Matcher m = RELATIVE_DATE.matcher(value);
        if (!m.matches()) {
            return value;
        }
        LocalDateTime t = LocalDate.now().plusDays(Integer.parseInt(m.group(1)))
                .atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        return "objectiveDate".equals(name) ? t.atZone(ZoneId.systemDefault()).format(OBJECTIVE)
                : "smotBridge".equals(element) ? t.atZone(ZoneId.systemDefault()).format(SMOT_DATE) : t.format(DAY_TIME);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

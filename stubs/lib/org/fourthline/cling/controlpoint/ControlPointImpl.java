/*
 * Stand-in for Cling's control point (Cling is not served): search() sends one SSDP M-SEARCH as a
 * unicast UDP datagram to the host and port of the settings "cling.ssdp.host" / "cling.ssdp.port"
 * (system properties, default 127.0.0.1:1900; it never sends to the multicast group), collects the
 * answers for MX seconds, fetches each LOCATION description over HTTP, parses it and adds the
 * device to the registry, which tells its listeners.
 */
package org.fourthline.cling.controlpoint;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.ModelDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.RegistryImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ControlPointImpl implements ControlPoint {

    private static final int MX = 3;
    private final RegistryImpl registry;
    private volatile boolean shutdown;

    public ControlPointImpl(RegistryImpl registry) {
        this.registry = registry;
    }

    public void shutdown() {
        shutdown = true;
    }

    public void search() {
        new Thread(new Runnable() {
            public void run() {
                searchNow();
            }
        }, "cling-search").start();
    }

    private void searchNow() {
        String host = System.getProperty("cling.ssdp.host", "127.0.0.1");
        int port = Integer.parseInt(System.getProperty("cling.ssdp.port", "1900"));
        String request = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\n"
                + "MAN: \"ssdp:discover\"\r\nMX: " + MX + "\r\nST: ssdp:all\r\n\r\n";
        Set<String> locations = new HashSet<String>();
        try (DatagramSocket socket = new DatagramSocket()) {
            InetAddress address = InetAddress.getByName(host);
            if (address.isMulticastAddress()) {
                throw new IllegalArgumentException("SSDP search goes to a unicast address only");
            }
            byte[] out = request.getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(out, out.length, address, port));
            // Listening ends after MX seconds. Cling keeps listening for NOTIFY announcements, so
            // devices that appear or leave later are seen there but not here.
            long end = System.currentTimeMillis() + MX * 1000L;
            byte[] buf = new byte[2048];
            while (!shutdown && System.currentTimeMillis() < end) {
                socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(in);
                } catch (SocketTimeoutException e) {
                    break;
                }
                String location = header(new String(in.getData(), 0, in.getLength(),
                        StandardCharsets.US_ASCII), "LOCATION");
                if (location != null && locations.add(location)) {
                    RemoteDevice device = fetch(location);
                    if (device != null && !shutdown) {
                        // CACHE-CONTROL max-age is never read here, while Cling uses it to expire
                        // remote devices.
                        registry.addDevice(device);
                    }
                }
            }
        } catch (Exception e) {
            // nothing found: the registry keeps what it had
        }
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /** Fetches and parses a device description; null when it can't be read. */
    static RemoteDevice fetch(String location) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            byte[] body;
            try (InputStream in = connection.getInputStream()) {
                body = in.readAllBytes();
            } finally {
                connection.disconnect();
            }
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body));
            // Only the first device element is used, and only the four fields below are read from
            // it. Cling also parses embedded devices and each service's description.
            Element device = (Element) doc.getElementsByTagName("device").item(0);
            if (device == null) {
                return null;
            }
            return new RemoteDevice(text(device, "UDN"),
                    new DeviceDetails(text(device, "friendlyName"),
                            new ModelDetails(text(device, "modelName"), text(device, "modelDescription"))));
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : null;
    }
}

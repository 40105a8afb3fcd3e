package com.qihoo.haosou.minimal.view.webview;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A web address split into scheme, user info, host, port and path. The constructor throws
 * IllegalArgumentException for text that is not an address; toString gives the normalized form
 * (lower-case scheme and host, "http" when no scheme is given, default ports left out, path at
 * least "/"), so two spellings of one address compare equal.
 */
public class WebAddress {
    private static final Pattern ADDRESS = Pattern.compile(
            "(?:([a-zA-Z][a-zA-Z0-9+.-]*)://)?"   // scheme
            + "(?:([^/?#@]*)@)?"                  // user info
            + "([^/?#:]*)"                        // host
            + "(?::(\\d*))?"                      // port
            + "([/?#].*)?");                      // path, query and fragment

    private String scheme;
    private String authInfo;
    private String host;
    private int port;
    private String path;

    public WebAddress(String address) {
        if (address == null) {
            throw new IllegalArgumentException("null address");
        }
        Matcher m = ADDRESS.matcher(address.trim());
        if (!m.matches()) {
            throw new IllegalArgumentException("bad address: " + address);
        }
        scheme = m.group(1) == null ? "http" : m.group(1).toLowerCase(Locale.ROOT);
        authInfo = m.group(2);
        host = m.group(3) == null ? "" : m.group(3).toLowerCase(Locale.ROOT);
        if (host.length() == 0 && !"file".equals(scheme)) {
            throw new IllegalArgumentException("no host: " + address);
        }
        port = -1;
        String portText = m.group(4);
        if (portText != null && portText.length() > 0) {
            try {
                port = Integer.parseInt(portText);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("bad port: " + address);
            }
        }
        if (port == defaultPort(scheme)) {
            port = -1;
        }
        path = m.group(5);
        if (path == null || path.length() == 0) {
            path = "/";
        } else if (path.charAt(0) != '/') {
            path = "/" + path;
        }
    }

    private static int defaultPort(String scheme) {
        if ("http".equals(scheme)) {
            return 80;
        }
        if ("https".equals(scheme)) {
            return 443;
        }
        return -2;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(scheme).append("://");
        if (authInfo != null && authInfo.length() > 0) {
            sb.append(authInfo).append('@');
        }
        sb.append(host);
        if (port != -1) {
            sb.append(':').append(port);
        }
        sb.append(path);
        return sb.toString();
    }
}

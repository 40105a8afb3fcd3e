/*
 * Maps each mso_minimal link host to its command; the search and loadurl keys must match the host
 * text UrlSchemeHandler cuts from the link.
 */
package com.qihoo.haosou.minimal.activity;

import java.util.HashMap;

class UrlCommandMap extends HashMap<String, UrlCommand> {

    private final UrlSchemeHandler owner;

    UrlCommandMap(final UrlSchemeHandler owner) {
        super();
        this.owner = owner;

        put("search", new SearchUrlCommand(owner));
        put("loadurl", new LoadUrlCommand(owner));
    }
}

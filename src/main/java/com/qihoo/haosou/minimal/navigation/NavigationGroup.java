/*
 * Holds the result of one supported navigation element, filled by
 * NavigationConfig.parseNavigation: its version, an images string, the text style, and one
 * SdkRange per items child.
 */
package com.qihoo.haosou.minimal.navigation;

import java.util.List;

public class NavigationGroup {
    private String version;
    private String images;
    /**
     * Kept in document order; this is an empty list, not null, when the element has no items
     * children.
     */
    private List<SdkRange> items;
    private NavigationStyle text;

    public void setVersion(String version) {
        this.version = version;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public NavigationStyle getText() {
        return text;
    }

    public void setText(NavigationStyle text) {
        this.text = text;
    }

    public List<SdkRange> getItems() {
        return items;
    }

    public void setItems(List<SdkRange> items) {
        this.items = items;
    }
}

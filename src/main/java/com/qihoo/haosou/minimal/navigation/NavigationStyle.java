package com.qihoo.haosou.minimal.navigation;

/**
 * Text style of the navigation grid from the "text" element: colour, font name and size.
 */
public class NavigationStyle {
    private int color;
    private String font;
    private int size;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}

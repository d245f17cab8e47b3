package com.melnefen.jxttn.view.text.config;

/**
 * A tag put before a TextView's text: its words, padding (px) and colours.
 */
public class TagConfig {
    public final Type type;
    public int leftPadding;
    public int rightPadding;
    public int backgroundColor;
    public int textColor;
    private String text = "";

    public TagConfig(Type type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

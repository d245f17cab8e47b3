package com.melnefen.jxttn.view.text.config;

/** What a tag shows. */
public enum Type {
    TEXT
}

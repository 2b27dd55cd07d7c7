package com.galbeno.equation.Bean;

/**
 * A document by code (privacy, agreement, contact_us): title and HTML content.
 */
public class Document {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

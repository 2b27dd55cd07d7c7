/*
 * Holds one news article's title and content as strings, read only.
 */
package com.galbeno.equation.Bean;

/**
 * A news article.
 */
public class NewsDetail {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Holds one news row's id, title, time, view count and image path as strings, each read through a
 * getter; nothing here converts them.
 */
package com.galbeno.equation.Bean;

/**
 * A news row.
 */
public class News {
    private String id;
    private String title;
    private String createtime;
    private String view_num;
    private String news_image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getView_num() {
        return view_num;
    }

    public String getNews_image() {
        return news_image;
    }
}

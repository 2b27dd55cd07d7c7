/*
 * Holds one task as five strings; id and amount stay text, so callers convert them. TaskDetail and
 * MyTask each wrap one Task.
 */
package com.galbeno.equation.Bean;

/**
 * A task; content is its HTML.
 */
public class Task {
    private String id;
    private String title;
    private String amount;
    private String task_image;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getTask_image() {
        return task_image;
    }

    public String getContent() {
        return content;
    }
}

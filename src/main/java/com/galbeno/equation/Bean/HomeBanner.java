package com.galbeno.equation.Bean;

/**
 * A home banner; id is the task it opens.
 */
public class HomeBanner {
    private String id;
    private String task_image;

    public String getId() {
        return id;
    }

    public String getTask_image() {
        return task_image;
    }
}

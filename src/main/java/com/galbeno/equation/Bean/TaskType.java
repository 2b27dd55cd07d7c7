package com.galbeno.equation.Bean;

/**
 * A task type of the home list.
 */
public class TaskType {
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}

package com.galbeno.equation.Bean;

/**
 * A task with the caller's state: is_study "1" once a course code was added, is_doing "1" once the
 * task was submitted.
 */
public class TaskDetail {
    private Task task;
    private String is_study;
    private String is_doing;

    public Task getTask() {
        return task;
    }

    public String getIs_study() {
        return is_study;
    }

    public String getIs_doing() {
        return is_doing;
    }
}

package com.galbeno.equation.Bean;

/**
 * One of the user's submissions: the task and when it was submitted.
 */
public class MyTask {
    private Task task;
    private String createtime;

    public Task getTask() {
        return task;
    }

    public String getCreatetime() {
        return createtime;
    }
}

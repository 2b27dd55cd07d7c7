package com.galbeno.equation.Bean;

/**
 * The launch cover: its image path and the page a tap opens.
 */
public class Cover {
    private String launch_image;
    private String launch_url;

    public String getLaunch_image() {
        return launch_image;
    }

    public String getLaunch_url() {
        return launch_url;
    }
}

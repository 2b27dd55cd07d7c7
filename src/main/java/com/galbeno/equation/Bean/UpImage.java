package com.galbeno.equation.Bean;

/**
 * An uploaded image's path on the server.
 */
public class UpImage {
    private String url;

    public String getUrl() {
        return url;
    }
}

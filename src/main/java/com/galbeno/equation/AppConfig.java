package com.galbeno.equation;

/**
 * Server addresses and the design size the screens are adapted to.
 */
public class AppConfig {
    /**
     * The server's base URL: a setting (system property server.url) that defaults to this machine.
     */
    public static final String BASE_URL = System.getProperty("server.url", "http://127.0.0.1:18080/");
    /**
     * Images are served from the server's root, so relative paths are appended to it.
     */
    public static final String IMG_URL = BASE_URL;
    public static final int widthInPx = 360;
    public static final int heightInPx = 640;
}

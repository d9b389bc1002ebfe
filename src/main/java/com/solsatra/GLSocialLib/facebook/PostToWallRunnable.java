/*
 * Captures five post arguments and, when run, passes them unchanged to
 * FacebookAndroidGLSocialLib.PostToWall.
 */
package com.solsatra.GLSocialLib.facebook;

/**
 * Posted to the main looper by PostToWall_facade, so PostToWall runs on the main thread.
 */
final class PostToWallRunnable implements Runnable {
    /**
     * These fields are final and set once in the constructor, so the call made in run always uses
     * the values given at construction.
     */
    private final String message;
    private final String link;
    private final String title;
    private final String pictureUrl;
    private final String description;

    PostToWallRunnable(String message, String link, String title, String pictureUrl, String description) {
        this.message = message;
        this.link = link;
        this.title = title;
        this.pictureUrl = pictureUrl;
        this.description = description;
    }

    @Override
    public void run() {
        FacebookAndroidGLSocialLib.PostToWall(message, link, title, pictureUrl, description);
    }
}

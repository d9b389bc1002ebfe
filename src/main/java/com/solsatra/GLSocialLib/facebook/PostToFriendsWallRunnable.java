/*
 * Captures six post arguments and, when run, passes them in the same order to
 * FacebookAndroidGLSocialLib.PostToFriendsWall.
 */
package com.solsatra.GLSocialLib.facebook;

/**
 * Posted to the main looper by PostToFriendsWall_facade, so PostToFriendsWall runs on the main
 * thread.
 */
final class PostToFriendsWallRunnable implements Runnable {
    /**
     * These fields are final and set only by the constructor, so the values seen at run time are
     * those given when the runnable was built.
     */
    private final String uid;
    private final String msg;
    private final String link;
    private final String title;
    private final String pictureUrl;
    private final String description;

    PostToFriendsWallRunnable(String uid, String msg, String link, String title, String pictureUrl, String description) {
        this.uid = uid;
        this.msg = msg;
        this.link = link;
        this.title = title;
        this.pictureUrl = pictureUrl;
        this.description = description;
    }

    @Override
    public void run() {
        FacebookAndroidGLSocialLib.PostToFriendsWall(uid, msg, link, title, pictureUrl, description);
    }
}

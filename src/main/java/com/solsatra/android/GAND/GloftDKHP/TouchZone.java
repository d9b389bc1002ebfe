/*
 * Holds a point on the GL view together with a pressed flag. It can test whether a coordinate
 * falls in the 140-by-140 square centred on that point, or move the point off-screen.
 */
package com.solsatra.android.GAND.GloftDKHP;

final class TouchZone {
    boolean pressed = false;
    final GameGLSurfaceView view;
    public float x = 0.0f;
    public float y = 0.0f;

    public TouchZone(GameGLSurfaceView gameGLSurfaceView, float f, float f2) {
        this.view = gameGLSurfaceView;
        setPosition(f, f2);
    }

    private void reset() {
        // Moves the centre to -71, so the square covers x and y from -141 to -1 and no
        // non-negative coordinate counts as inside.
        this.x = -71.0f;
        this.y = -71.0f;
    }

    private void setPosition(float f, float f2) {
        this.x = f;
        this.y = f2;
    }

    private boolean isInside(float f, float f2) {
        // Both bounds are inclusive. Example: a centre at (100,100) contains (170,30) but not
        // (171,100).
        return f >= this.x - 70.0f && f <= this.x + 70.0f && f2 >= this.y - 70.0f && f2 <= this.y + 70.0f;
    }
}

// Stand-in for MPAndroidChart's Entry, which no registry serves: one point of a line, an x and a
// y value and an optional tag. Serializable, since the app passes entry lists in a Bundle.
package com.github.mikephil.charting.data;

import java.io.Serializable;

public class Entry implements Serializable {

    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}

/*
 * Serializable base type holding a view value that starts at 1 until set.
 */
package com.torrilin.job.app.model;

import java.io.Serializable;

public class Entity implements Serializable {

    private int view = 1;

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

}

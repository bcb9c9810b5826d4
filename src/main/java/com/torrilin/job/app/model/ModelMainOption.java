package com.torrilin.job.app.model;

/**
 * An entry of the home screen's option grid: its name and icon.
 */
public class ModelMainOption {

    private String name;
    private int img_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }
}

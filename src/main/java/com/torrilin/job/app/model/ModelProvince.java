package com.torrilin.job.app.model;

/**
 * A location that jobs can be filtered by.
 */
public class ModelProvince extends Entity {

    private String id_location;
    private String name;

    public String getId_location() {
        return id_location;
    }

    public String getName() {
        return name;
    }
}

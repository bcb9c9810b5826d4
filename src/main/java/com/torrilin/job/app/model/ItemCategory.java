package com.torrilin.job.app.model;

/**
 * A job category and its number of jobs.
 */
public class ItemCategory extends Entity {

    private String id_category;
    private String name;
    private String job_total;

    public String getId_category() {
        return id_category;
    }

    public String getName() {
        return name;
    }

    public String getJob_total() {
        return job_total;
    }
}

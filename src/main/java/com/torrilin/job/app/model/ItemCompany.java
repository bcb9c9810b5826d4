/*
 * A company row parsed from the API by field name, holding the logo address and a job count kept
 * as text.
 */
package com.torrilin.job.app.model;

/**
 * A company; the job total comes as a string.
 */
public class ItemCompany extends Entity {

    private String id_company;
    private String name;
    /**
     * Kept as a String, so sorting or adding counts needs parsing first.
     */
    private String job_total;
    private String logo_url;

    public String getId_company() {
        return id_company;
    }

    public String getName() {
        return name;
    }

    public String getJob_total() {
        return job_total;
    }

    public String getLogo_url() {
        return logo_url;
    }
}

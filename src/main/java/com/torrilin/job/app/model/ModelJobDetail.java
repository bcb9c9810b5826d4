/*
 * Holds one job's detail: title, company, locations, types, the text sections, dates, map
 * coordinates and a contact address. It has only getters, so values arrive only through reflection
 * such as Gson's field binding. Any field the source leaves out stays null.
 */
package com.torrilin.job.app.model;

import java.util.List;

/**
 * One job's detail page.
 */
public class ModelJobDetail {

    private String id_jobs;
    private String count_view;
    private String title;
    private String company_name;
    private String company_logo;
    /**
     * Both lists stay null, not empty, when absent, unlike ItemJob's locations, which start as an
     * empty list.
     */
    private List<String> locations;
    private List<String> types;
    private String summary_of_position;
    private String main_duties;
    private String requirement;
    private String how_to_apply;
    /**
     * Dates stay as raw strings in whatever format the source sends; nothing here parses them.
     */
    private String post_date;
    private String deadline;
    /**
     * The coordinates are strings and must be parsed before they can be used as numbers.
     */
    private String latitude;
    private String longitude;
    private String contact_email;

    public String getId_jobs() {
        return id_jobs;
    }

    public String getCount_view() {
        return count_view;
    }

    public String getTitle() {
        return title;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public List<String> getLocations() {
        return locations;
    }

    public List<String> getTypes() {
        return types;
    }

    public String getSummary_of_position() {
        return summary_of_position;
    }

    public String getMain_duties() {
        return main_duties;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getHow_to_apply() {
        return how_to_apply;
    }

    public String getPost_date() {
        return post_date;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getContact_email() {
        return contact_email;
    }
}

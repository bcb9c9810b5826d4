/*
 * Holds one job for a list row: ids, title, company name and logo, the order package's name and
 * colour, locations and a view total. Most fields have a getter and a setter, but the package
 * colour can only be read and the view total only written.
 */
package com.torrilin.job.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A job row of a list. Locations start empty, as ItemJobByCom.convertItemJob leaves them unset.
 */
public class ItemJob {

    private String id_jobs;
    private String title;
    private String company_name;
    private String company_logo;
    private String order_package_name;
    /**
     * There is no setter, so the value arrives only through reflection such as Gson's field
     * binding; otherwise it stays null.
     */
    private String order_package_color;
    /**
     * Starts as an empty list, and getLocations returns this same list, so anything a caller adds
     * changes the item itself.
     */
    private List<String> locations = new ArrayList<String>();
    /**
     * Can only be set through setTotal_view; no getter reads it back.
     */
    private String total_view;

    public String getId_jobs() {
        return id_jobs;
    }

    public void setId_jobs(String id_jobs) {
        this.id_jobs = id_jobs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public String getOrder_package_name() {
        return order_package_name;
    }

    public void setOrder_package_name(String order_package_name) {
        this.order_package_name = order_package_name;
    }

    public String getOrder_package_color() {
        return order_package_color;
    }

    public List<String> getLocations() {
        return locations;
    }

    public void setTotal_view(String total_view) {
        this.total_view = total_view;
    }
}

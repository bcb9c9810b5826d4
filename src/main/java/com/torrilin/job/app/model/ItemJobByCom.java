/*
 * Job entry stored as a ModelItem, with string fields for title, job id, order package name,
 * company name, company logo and view total. It can be turned into an ItemJob, so code that
 * expects ItemJob can reuse it. The view total is kept as a String, not a number.
 */
package com.torrilin.job.app.model;

public class ItemJobByCom extends ModelItem {

    private String title;
    private String id_jobs;
    private String order_package_name;
    private String company_name;
    private String company_logo;
    private String total_view;

    public String getTotal_view() {
        return total_view;
    }

    public void setTotal_view(String total_view) {
        this.total_view = total_view;
    }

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

    public String getOrder_package_name() {
        return order_package_name;
    }

    public void setOrder_package_name(String order_package_name) {
        this.order_package_name = order_package_name;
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

    /**
     * Builds a new ItemJob and copies title, company name, job id, logo and view total into it by
     * reference; this object is not changed.
     */
    public ItemJob convertItemJob() {
        ItemJob itemJob = new ItemJob();
        itemJob.setTitle(getTitle());
        itemJob.setCompany_name(getCompany_name());
        itemJob.setId_jobs(getId_jobs());
        // The order package name is given an empty string, not this object's own
        // order_package_name value.
        itemJob.setOrder_package_name("");
        itemJob.setCompany_logo(getCompany_logo());
        itemJob.setTotal_view(getTotal_view());
        return itemJob;
    }
}

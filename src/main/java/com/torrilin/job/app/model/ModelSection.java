package com.torrilin.job.app.model;

/**
 * A letter header in the company list; its view value is 0, so AdapterCompany shows it as a
 * section.
 */
public class ModelSection extends Entity {

    private String title;

    public ModelSection(String title) {
        this.title = title;
        setView(0);
    }

    public String getTitle() {
        return title;
    }
}

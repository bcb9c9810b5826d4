/*
 * ModelItem that wraps a list of other ModelItems, so one entry can hold nested entries.
 */
package com.torrilin.job.app.model;

import java.util.List;

public class ModelMainList extends ModelItem {

    private List<ModelItem> list_model;

    public List<ModelItem> getList_model() {
        return list_model;
    }

    /**
     * The given list reference is stored as is, so later changes to that list show through the
     * getter.
     */
    public void setList_model(List<ModelItem> list_model) {
        this.list_model = list_model;
    }
}

/*
 * Lists job locations from the "location" path as ModelProvince rows in AdapterProvince and passes
 * a tapped location to ActivityList.search.
 */
package com.torrilin.job.app.activity;

import android.support.v7.widget.RecyclerView;

import com.torrilin.job.app.adapter.AdapterProvince;
import com.torrilin.job.app.interfaces.OnItemProvinceClickListener;
import com.torrilin.job.app.model.ModelProvince;

import java.util.ArrayList;

/**
 * The job locations; a tap lists the jobs in that location.
 */
public class Activity_Location extends ActivityList<ModelProvince> implements OnItemProvinceClickListener {

    /**
     * The no-argument constructor lets Android create the activity while fixing the path and the
     * Gson model class.
     */
    public Activity_Location() {
        super("location", ModelProvince.class);
    }

    @Override
    RecyclerView.Adapter getAdapter(ArrayList<ModelProvince> list) {
        // Rows keep the server's order; AdapterProvince picks up this activity as its click
        // listener when attached.
        return new AdapterProvince(this, list);
    }

    @Override
    public void click(ModelProvince modelProvince, int position) {
        search(modelProvince);
    }
}

/*
 * Lists job categories from the "category" path in AdapterCategory and passes a tapped category to
 * ActivityList.search.
 */
package com.torrilin.job.app.activity;

import android.support.v7.widget.RecyclerView;

import com.torrilin.job.app.adapter.AdapterCategory;
import com.torrilin.job.app.interfaces.OnItemCategoryClickListener;
import com.torrilin.job.app.model.ItemCategory;

import java.util.ArrayList;

/**
 * The job categories; a tap lists the category's jobs.
 */
public class Activity_Category extends ActivityList<ItemCategory> implements OnItemCategoryClickListener {

    /**
     * The no-argument constructor lets Android create the activity while fixing the path and the
     * Gson model class.
     */
    public Activity_Category() {
        super("category", ItemCategory.class);
    }

    @Override
    RecyclerView.Adapter getAdapter(ArrayList<ItemCategory> list) {
        // The loaded list goes to AdapterCategory unchanged, in the server's order.
        return new AdapterCategory(this, list);
    }

    @Override
    public void click(ItemCategory itemCategory, int position) {
        search(itemCategory);
    }
}

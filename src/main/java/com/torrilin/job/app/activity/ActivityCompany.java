/*
 * Turns the loaded companies into one flat list for AdapterCompany, mixing ModelSection headers
 * with company rows. It walks the companies in the order MapUtil.sort returns and adds a header
 * whenever the first character of the name changes. A tapped company goes to the shared search.
 */
package com.torrilin.job.app.activity;

import android.support.v7.widget.RecyclerView;

import com.torrilin.job.app.adapter.AdapterCompany;
import com.torrilin.job.app.interfaces.OnItemCompanyClickListener;
import com.torrilin.job.app.model.Entity;
import com.torrilin.job.app.model.ItemCompany;
import com.torrilin.job.app.model.ModelSection;
import com.torrilin.job.app.tools.MapUtil;

import java.util.ArrayList;

/**
 * The companies by name, with a letter section before each company whose first letter differs
 * from the one before; a tap lists the company's jobs.
 */
public class ActivityCompany extends ActivityList<ItemCompany> implements OnItemCompanyClickListener {

    public ActivityCompany() {
        super("company", ItemCompany.class);
    }

    @Override
    RecyclerView.Adapter getAdapter(ArrayList<ItemCompany> list) {
        ArrayList<Entity> entities = new ArrayList<Entity>();
        String letter = null;
        for (ItemCompany company : MapUtil.sort(list)) {
            String first = company.getName().substring(0, 1);
            // letter starts as null, so the first company always gets a header. For names Acme,
            // Apex, Bolt the entities become header, Acme, Apex, header, Bolt.
            if (!first.equals(letter)) {
                // The header is given the full name of the first company in its group, not the
                // single letter.
                entities.add(new ModelSection(company.getName()));
                letter = first;
            }
            entities.add(company);
        }
        return new AdapterCompany(this, entities);
    }

    @Override
    public void click(ItemCompany itemCompany, int position) {
        search(itemCompany);
    }
}

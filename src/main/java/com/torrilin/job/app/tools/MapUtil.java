/*
 * Returns a new list of companies ordered by name in String natural order, which is
 * case-sensitive. The input list is never reordered.
 */
package com.torrilin.job.app.tools;

import com.torrilin.job.app.model.ItemCompany;

import java.util.ArrayList;
import java.util.Arrays;

public class MapUtil {

    public static ArrayList<ItemCompany> sort(ArrayList<ItemCompany> modelCompanies) {
        ArrayList<ItemCompany> list = new ArrayList<>();
        // Null or empty input skips the sort and returns an empty new list.
        if (modelCompanies != null && modelCompanies.size() > 0) {
            // Each entry is "<name>%1<original index>" so sorting by name keeps the index
            String[] entries = new String[modelCompanies.size()];
            for (int i = 0; i < modelCompanies.size(); i++) {
                entries[i] = modelCompanies.get(i).getName() + "%1" + i;
            }
            Arrays.sort(entries);
            for (int u = 0; u < entries.length; u++) {
                // Example: names B and A give entries B%10 and A%11. Sorting puts A%11 first, so
                // the companies at index 1 and then index 0 are copied.
                String idx = entries[u].split("%1")[1];
                list.add(modelCompanies.get(Integer.valueOf(idx)));
            }
        }
        return list;
    }
}

/*
 * Click callback receiving the tapped ItemCompany and its position.
 */
package com.torrilin.job.app.interfaces;

import com.torrilin.job.app.model.ItemCompany;

public interface OnItemCompanyClickListener {

    void click(ItemCompany itemCompany, int position);
}

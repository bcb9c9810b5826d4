/*
 * Click callback receiving the tapped ItemCategory and its position.
 */
package com.torrilin.job.app.interfaces;

import com.torrilin.job.app.model.ItemCategory;

public interface OnItemCategoryClickListener {

    void click(ItemCategory itemCategory, int position);
}

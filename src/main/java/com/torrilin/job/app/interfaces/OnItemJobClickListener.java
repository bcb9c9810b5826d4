/*
 * Click callback receiving the tapped ItemJob and its position.
 */
package com.torrilin.job.app.interfaces;

import com.torrilin.job.app.model.ItemJob;

public interface OnItemJobClickListener {

    void click(ItemJob itemJob, int position);
}

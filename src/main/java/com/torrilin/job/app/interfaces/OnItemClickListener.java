/*
 * Click callback receiving the tapped ItemMainMenu and its position.
 */
package com.torrilin.job.app.interfaces;

import com.torrilin.job.app.model.ItemMainMenu;

public interface OnItemClickListener {
    void click(ItemMainMenu itemMainMenu, int position );
}

/*
 * Click callback receiving the tapped ModelProvince and its position.
 */
package com.torrilin.job.app.interfaces;

import com.torrilin.job.app.model.ModelProvince;

public interface OnItemProvinceClickListener {

    void click(ModelProvince modelProvince, int position);
}

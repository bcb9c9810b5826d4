/*
 * Callback contract for main-menu actions: each method receives the chosen ModelMainOption and its
 * current position, one method per kind of search.
 */
package com.torrilin.job.app.interfaces;

import com.torrilin.job.app.model.ModelMainOption;

public interface ActionMainMenu {

    void findByCategory(ModelMainOption modelMainOption, int current_position);

    void findByLocation(ModelMainOption modelMainOption, int current_position);

    void findByJob(ModelMainOption modelMainOption, int current_position);

    void findCompany(ModelMainOption modelMainOption, int current_position);
}

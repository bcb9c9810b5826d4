package com.torrilin.job.app.model;

/**
 * An item of the main menu.
 */
public class ItemMainMenu {
}

package com.torrilin.job.app.model;

/**
 * Base of the list models.
 */
public class ModelItem {
}

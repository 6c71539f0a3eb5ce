/*
 * Shared text-field column widths, a default dimension and a filter delay in milliseconds.
 */
package de.dorsalix.checkerberry.cockpit.gui;

public interface LayoutConstants {

    int TEXT_FIELD_COLUMNS_10 = 10;

    int TEXT_FIELD_COLUMNS_20 = 20;

    int TEXT_FIELD_COLUMNS_40 = 40;

    int DEFAULT_DIMENSION = 400;

    int FILTER_TIME_IN_MS = 250;

}

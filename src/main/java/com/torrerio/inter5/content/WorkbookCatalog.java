/*
 * Holds a fixed, ordered catalog of workbook entries as one static list, filled when the class is
 * first initialized. The list mixes header rows, whose text arguments are all "title" except the
 * "UNIT n" label, with exercise rows marked "AUDIO" that follow the header of their unit. There
 * are 12 headers and 42 exercise rows, 54 entries in all, so code that walks the list sees each
 * unit's header right before that unit's exercises.
 */
package com.torrerio.inter5.content;

import com.torrerio.inter5.data.TitledItem;

import java.util.ArrayList;
import java.util.Arrays;

    /**
     * The class only carries the static list and nothing in it needs an instance; final stops
     * subclassing, but the list field itself is neither final nor unmodifiable.
     */
    public final class WorkbookCatalog {

    /**
     * Wrapping Arrays.asList in a new ArrayList copies the rows into a resizable list, so callers
     * may add or remove entries, and any change is seen by every other reader of units. Each
     * exercise row gives its unit number as the second argument and a label of the form
     * "Intermediate Workbook u.n", for example 7 and "Intermediate Workbook 7.3". Units hold
     * between 1 exercise, unit 3, and 6, unit 12.
     */
    public static ArrayList<TitledItem> units = new ArrayList<>(Arrays.asList(
            new TitledItem("title", 1, "title", "UNIT 1", "title"),
            new TitledItem("Headway 5E_Intermediate WB_1.1", 1, "Exercise: ", "Intermediate Workbook 1.1", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_1.2", 1, "Exercise: ", "Intermediate Workbook 1.2", "AUDIO"),
            new TitledItem("title", 2, "title", "UNIT 2", "title"),
            new TitledItem("Headway 5E_Intermediate WB_2.1", 2, "Exercise:", "Intermediate Workbook 2.1", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_2.2", 2, "Exercise:", "Intermediate Workbook 2.2", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_2.3", 2, "Exercise:", "Intermediate Workbook 2.3", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_2.4", 2, "Exercise:", "Intermediate Workbook 2.4", "AUDIO"),
            new TitledItem("title", 3, "title", "UNIT 3", "title"),
            new TitledItem("Headway 5E_Intermediate WB_3.1", 3, "Exercise:", "Intermediate Workbook 3.1", "AUDIO"),
            new TitledItem("title", 4, "title", "UNIT 4", "title"),
            new TitledItem("Headway 5E_Intermediate WB_4.1", 4, "Exercise:", "Intermediate Workbook 4.1", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_4.2", 4, "Exercise:", "Intermediate Workbook 4.2", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_4.3", 4, "Exercise:", "Intermediate Workbook 4.3", "AUDIO"),
            new TitledItem("title", 5, "title", "UNIT 5", "title"),
            new TitledItem("Headway 5E_Intermediate WB_5.1", 5, "Exercise:", "Intermediate Workbook 5.1", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_5.2", 5, "Exercise:", "Intermediate Workbook 5.2", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_5.3", 5, "Exercise:", "Intermediate Workbook 5.3", "AUDIO"),
            new TitledItem("title", 3, "title", "UNIT 6", "title"),
            new TitledItem("Headway 5E_Intermediate WB_6.1", 6, "Exercise:", "Intermediate Workbook 6.1", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_6.2", 6, "Exercise:", "Intermediate Workbook 6.2", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_6.3", 6, "Exercise:", "Intermediate Workbook 6.3", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_6.4", 6, "Exercise:", "Intermediate Workbook 6.4", "AUDIO"),
            new TitledItem("title", 3, "title", "UNIT 7", "title"),
            new TitledItem("Headway 5E_Intermediate WB_7.1", 7, "Exercise:", "Intermediate Workbook 7.1", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_7.2", 7, "Exercise:", "Intermediate Workbook 7.2", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_7.3", 7, "Exercise:", "Intermediate Workbook 7.3", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_7.4", 7, "Exercise:", "Intermediate Workbook 7.4", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_7.5", 7, "Exercise:", "Intermediate Workbook 7.5", "AUDIO"),
            new TitledItem("title", 3, "title", "UNIT 8", "title"),
            new TitledItem("Headway 5E_Intermediate WB_8.1", 8, "Exercise:", "Intermediate Workbook 8.1", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_8.2", 8, "Exercise:", "Intermediate Workbook 8.2", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_8.3", 8, "Exercise:", "Intermediate Workbook 8.3", "AUDIO"),
            new TitledItem("title", 3, "title", "UNIT 9", "title"),
            new TitledItem("Headway 5E_Intermediate WB_9.1", 9, "Exercise:", "Intermediate Workbook 9.1", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_9.2", 9, "Exercise:", "Intermediate Workbook 9.2", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_9.3", 9, "Exercise:", "Intermediate Workbook 9.3", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_9.4", 9, "Exercise:", "Intermediate Workbook 9.4", "AUDIO"),
            new TitledItem("title", 3, "title", "UNIT 10", "title"),
            new TitledItem("Headway 5E_Intermediate WB_10.1", 10, "Exercise:", "Intermediate Workbook 10.1", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_10.2", 10, "Exercise:", "Intermediate Workbook 10.2", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_10.3", 10, "Exercise:", "Intermediate Workbook 10.3", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_10.4", 10, "Exercise:", "Intermediate Workbook 10.4", "AUDIO"),
            new TitledItem("title", 3, "title", "UNIT 11", "title"),
            new TitledItem("Headway 5E_Intermediate WB_11.1", 11, "Exercise:", "Intermediate Workbook 11.1", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_11.2", 11, "Exercise:", "Intermediate Workbook 11.2", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_11.3", 11, "Exercise:", "Intermediate Workbook 11.3", "AUDIO"),
            new TitledItem("title", 3, "title", "UNIT 12", "title"),
            new TitledItem("Headway 5E_Intermediate WB_12.1", 12, "Exercise:", "Intermediate Workbook 12.1", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_12.2", 12, "Exercise:", "Intermediate Workbook 12.2", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_12.3", 12, "Exercise:", "Intermediate Workbook 12.3", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_12.4", 12, "Exercise:", "Intermediate Workbook 12.4", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_12.5", 12, "Exercise:", "Intermediate Workbook 12.5", "AUDIO"),
            new TitledItem("Headway 5E_Intermediate WB_12.6", 12, "Exercise:", "Intermediate Workbook 12.6", "AUDIO")));

}

/*
 * Holds fixed menu data as public static lists built once when the class loads, plus two helpers
 * that keep a single first-run flag in private shared preferences. The lists are ordinary mutable
 * ArrayLists reachable from anywhere, so a change made by one caller is seen by every later reader
 * in the same process. The two flag helpers work as a pair: isFirstTime reads the flag and
 * markFirstTimeDone clears it, both through the same preference file and key.
 */
package com.torrerio.inter5.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrerio.inter5.data.Tile;
import com.torrerio.inter5.data.Result;
import com.torrerio.inter5.data.TitledItem;

import java.util.ArrayList;
import java.util.Arrays;

public final class CourseCatalog {

    /**
     * Each Tile's number equals its position in the list, 0 through 6, so an index picked from
     * this list can also be used as the tile's number as long as entries are only added at the end
     * in order.
     */
    public static ArrayList<Tile> categories = new ArrayList<>(Arrays.asList(
            new Tile(0, "FREE TIME LISTENING"),
            new Tile(1,"AUDIO BANK"),
            new Tile(2,"CHECK YOURSELF TESTS"),
            new Tile(3,"EVERYDAY ENGLISH"),
            new Tile(4,"GRAMMAR REVIEW"),
            new Tile(5,"WORD LIST"),
            new Tile(6,"WORD POWER")));

    /**
     * Twenty-four entries, two per unit 1 to 12: the plain unit row carries 5 as its second value
     * and the following "BONUS" row carries 4, so the list alternates 5, 4, 5, 4 down its length.
     */
    public static ArrayList<Result> unitsWithBonuses = new ArrayList<>(Arrays.asList(
            new Result(1,5, "UNIT 1"),
            new Result(1,4, "BONUS: UNIT 1"),
            new Result(2,5, "UNIT 2"),
            new Result(2,4, "BONUS: UNIT 2"),
            new Result(3,5, "UNIT 3"),
            new Result(3,4, "BONUS: UNIT 3"),
            new Result(4,5, "UNIT 4"),
            new Result(4,4, "BONUS: UNIT 4"),
            new Result(5,5, "UNIT 5"),
            new Result(5,4, "BONUS: UNIT 5"),
            new Result(6,5, "UNIT 6"),
            new Result(6,4, "BONUS: UNIT 6"),
            new Result(7,5, "UNIT 7"),
            new Result(7,4, "BONUS: UNIT 7"),
            new Result(8,5, "UNIT 8"),
            new Result(8,4, "BONUS: UNIT 8"),
            new Result(9,5, "UNIT 9"),
            new Result(9,4, "BONUS: UNIT 9"),
            new Result(10,5, "UNIT 10"),
            new Result(10,4,  "BONUS: UNIT 10"),
            new Result(11,5, "UNIT 11"),
            new Result(11,4,  "BONUS: UNIT 11"),
            new Result(12,5, "UNIT 12"),
            new Result(12,4,  "BONUS: UNIT 12")));

    /**
     * The same twelve units with the second value fixed at 4, matching the "BONUS" rows of
     * unitsWithBonuses but titled without the prefix.
     */
    public static ArrayList<Result> units4 = new ArrayList<>(Arrays.asList(
            new Result(1,4, "UNIT 1"),
            new Result(2,4, "UNIT 2"),
            new Result(3,4, "UNIT 3"),
            new Result(4,4, "UNIT 4"),
            new Result(5,4, "UNIT 5"),
            new Result(6,4, "UNIT 6"),
            new Result(7,4, "UNIT 7"),
            new Result(8,4, "UNIT 8"),
            new Result(9,4, "UNIT 9"),
            new Result(10,4, "UNIT 10"),
            new Result(11,4, "UNIT 11"),
            new Result(12,4, "UNIT 12")));

    /**
     * The same twelve units with the second value fixed at 5, matching the plain rows of
     * unitsWithBonuses.
     */
    public static ArrayList<Result> units5 = new ArrayList<>(Arrays.asList(
            new Result(1,5, "UNIT 1"),
            new Result(2,5, "UNIT 2"),
            new Result(3,5, "UNIT 3"),
            new Result(4,5, "UNIT 4"),
            new Result(5,5, "UNIT 5"),
            new Result(6,5, "UNIT 6"),
            new Result(7,5, "UNIT 7"),
            new Result(8,5, "UNIT 8"),
            new Result(9,5, "UNIT 9"),
            new Result(10,5, "UNIT 10"),
            new Result(11,5, "UNIT 11"),
            new Result(12,5, "UNIT 12")));

    /**
     * Twenty-five tracks in unit order; the number passed second always equals the part before the
     * dot in the track name, for example "SB_4.10" goes with unit 4, which is the only unit with
     * three tracks.
     */
    public static ArrayList<TitledItem> audioBooks = new ArrayList<>(Arrays.asList(
            new TitledItem("Headway 5e_Intermediate SB_1.8",1,"","Intermediate Student's Book 1.8","AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_1.9", 1, "", "Intermediate Student's Book 1.9", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_2.7", 2, "", "Intermediate Student's Book 2.7", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_2.8", 2, "", "Intermediate Student's Book 2.8", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_3.8", 3, "", "Intermediate Student's Book 3.8", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_3.9", 3, "", "Intermediate Student's Book 3.9", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_4.9", 4, "", "Intermediate Student's Book 4.9", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_4.10", 4, "", "Intermediate Student's Book 4.10", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_4.11", 4, "", "Intermediate Student's Book 4.11", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_5.6", 5, "", "Intermediate Student's Book 5.6", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_5.7", 5, "", "Intermediate Student's Book 5.7", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_6.4", 6, "", "Intermediate Student's Book 6.4", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_6.5", 6, "", "Intermediate Student's Book 6.5", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_7.1", 7, "", "Intermediate Student's Book 7.1", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_7.5", 7, "", "Intermediate Student's Book 7.5", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_8.3", 8, "", "Intermediate Student's Book 8.3", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_8.8", 8, "", "Intermediate Student's Book 8.8", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_9.5", 9, "", "Intermediate Student's Book 9.5", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_9.9", 9, "", "Intermediate Student's Book 9.9", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_10.2", 10, "", "Intermediate Student's Book 10.2", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_10.11", 10, "", "Intermediate Student's Book 10.11", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_11.4", 11, "", "Intermediate Student's Book 11.4", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_11.10", 11, "", "Intermediate Student's Book 11.10", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_12.7", 12, "", "Intermediate Student's Book 12.7", "AUDIO"),
            new TitledItem("Headway 5e_Intermediate SB_12.9", 12, "", "Intermediate Student's Book 12.9", "AUDIO")));

    /**
     * Writes false under "isFirstTime" in the "MyPref" file; after this, isFirstTime returns false
     * for the rest of the app's stored life unless the key is changed or removed elsewhere.
     */
    public static void markFirstTimeDone(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putBoolean("isFirstTime", false);
        // apply() updates the in-memory preferences at once and saves to disk in the background,
        // so an isFirstTime call made right after already sees false.
        mEditor.apply();
    }

    /**
     * Returns true until markFirstTimeDone has run, because a missing key falls back to the
     * default true; the file name and key must stay identical to those in markFirstTimeDone or the
     * flag will never appear cleared.
     */
    public static boolean isFirstTime(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return mPrefs.getBoolean("isFirstTime", true);
    }



}

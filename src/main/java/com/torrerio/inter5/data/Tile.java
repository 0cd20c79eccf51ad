package com.torrerio.inter5.data;

import com.torrerio.inter5.test.R;

//Stores the data for a menu tile
public final class Tile {
    //image associated with the tile
    private int imageResId;
    int index;
    //text associated with the tile
    String label;
    private int progress;
    private int score;

    //constructor method
    public Tile(int index, String label) {
        this.index = index;
        // Every tile starts with the same drawable, and nothing here changes it afterwards.
        imageResId = R.drawable.everydayenglish;
        this.label = label;
        // Progress and score always start at zero.
        progress = 0;
        score = 0;
    }



}

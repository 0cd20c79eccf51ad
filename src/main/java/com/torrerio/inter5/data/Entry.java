package com.torrerio.inter5.data;

public final class Entry {

    public Entry() {
    }

    /**
     * Maps keb to title, reb to subtitle, ent_pri to imageName and gloss to detail.
     */
    public Entry(int entrySeq, String keb, String reb, String ent_pri, String gloss) {
        rank = entrySeq;
        title = keb;
        subtitle = reb;
        imageName = ent_pri;
        detail = gloss;
    }

    private int rank;
    public String title;
    public String subtitle;
    public String imageName;
    public String detail;
}

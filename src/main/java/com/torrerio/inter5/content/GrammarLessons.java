/*
 * Keeps one master list of grammar video lessons and a filter that picks out the lessons for one
 * unit. Every entry pairs an identifier string of the form grammar_<unit>_<section>, sometimes
 * with a further part number, with a unit number, a display title and the "VIDEO" type.
 * filterByLevel scans the master list in order and copies matching entries into a new list, so the
 * order written here is the order callers receive. Nothing else reads or changes the list in this
 * class, but it is public, static and mutable, so any change made elsewhere shows up in later
 * filter calls.
 */
package com.torrerio.inter5.content;

import com.torrerio.inter5.data.ContentItem;

import java.util.ArrayList;
import java.util.Arrays;

public final class GrammarLessons {
    /**
     * Entries are grouped by unit from 1 to 12 and, inside each unit, by section number in the
     * identifier, and that grouping is the order shown to callers. The second argument must equal
     * the unit number in the identifier, because filterByLevel matches only on that value; an
     * entry whose identifier says grammar_5 but whose level is 6 would appear under unit 6. Units
     * differ widely in size: unit 1 has eleven lessons while unit 8 has only two. Every entry here
     * uses "VIDEO" as its type, so a new lesson of another type would be the first of its kind.
     */
    public static ArrayList<ContentItem> grammarLessons = new ArrayList<ContentItem>(Arrays.asList(
            new ContentItem("grammar_1_1",1,"Tenses","VIDEO"),
            new ContentItem("grammar_1_2_1",1,"Verbs (1)","VIDEO"),
            new ContentItem("grammar_1_2_2",1,"Verbs (2)","VIDEO"),

            new ContentItem("grammar_1_2_3",1,"Verbs (3)","VIDEO"),
            new ContentItem("grammar_1_3_1",1,"Auxiliary verbs and tenses | be and the continuous forms","VIDEO"),
            new ContentItem("grammar_1_3_2",1,"Auxiliary verbs and tenses | be and the passive voice","VIDEO"),
            new ContentItem("grammar_1_3_3",1,"Auxiliary verbs and tenses | have and perfect forms","VIDEO"),
            new ContentItem("grammar_1_4_1",1,"Auxiliary verbs and negatives (1)","VIDEO"),
            new ContentItem("grammar_1_4_2",1,"Auxiliary verbs and negatives (2)","VIDEO"),
            new ContentItem("grammar_1_5",1,"Auxiliary verbs and questions","VIDEO"),
            new ContentItem("grammar_1_6",1,"Auxiliary verbs and short answers","VIDEO"),


            new ContentItem("grammar_2_1_1",2,"Present Simple | Form","VIDEO"),
            new ContentItem("grammar_2_1_2",2,"Present Simple | Use","VIDEO"),
            new ContentItem("grammar_2_1_3",2,"Present Simple | Spelling of he/she/it forms","VIDEO"),
            new ContentItem("grammar_2_2",2,"Adverbs of frequency","VIDEO"),

            new ContentItem("grammar_2_3_1",2,"Present Continuous | Form","VIDEO"),
            new ContentItem("grammar_2_3_2",2,"Present Continuous | Use","VIDEO"),
            new ContentItem("grammar_2_3_3",2,"Present Continuous | Spelling of verb + -ing","VIDEO"),

            new ContentItem("grammar_2_4_1",2,"State verbs (1)","VIDEO"),
            new ContentItem("grammar_2_4_2",2,"State verbs (2)","VIDEO"),

            new ContentItem("grammar_2_5_1",2,"The passive (1)","VIDEO"),
            new ContentItem("grammar_2_5_2",2,"The passive (2)","VIDEO"),
            new ContentItem("grammar_2_6",2,"Present Simple and Present Continuous Passive","VIDEO"),

            new ContentItem("grammar_3_1",3,"Past Tenses","VIDEO"),
            new ContentItem("grammar_3_2_1",3,"Past Simple | Form","VIDEO"),
            new ContentItem("grammar_3_2_2",3,"Past Simple | Use","VIDEO"),
            new ContentItem("grammar_3_2_3",3,"Past Simple | Spelling of verb + -ed (1)","VIDEO"),
            new ContentItem("grammar_3_2_4",3,"Past Simple | Spelling of verb + -ed (2)","VIDEO"),
            new ContentItem("grammar_3_2_5",3,"Past Simple | Past Simple and time expressions","VIDEO"),

            new ContentItem("grammar_3_3_1",3,"Past Continuous | Form","VIDEO"),
            new ContentItem("grammar_3_3_2",3,"Past Continuous | Use","VIDEO"),
            new ContentItem("grammar_3_4",3,"Past Simple or Past Continuous?","VIDEO"),
            new ContentItem("grammar_3_5",3,"used to","VIDEO"),
            new ContentItem("grammar_3_6_1",3,"Past Perfect | Form","VIDEO"),
            new ContentItem("grammar_3_6_2",3,"Past Perfect | Use","VIDEO"),
            new ContentItem("grammar_3_7",3,"Past tenses in the passive","VIDEO"),

            new ContentItem("grammar_4_1_1",4,"have to | Form","VIDEO"),
            new ContentItem("grammar_4_1_2",4,"have to | Use","VIDEO"),
            new ContentItem("grammar_4_2",4,"have got to","VIDEO"),
            new ContentItem("grammar_4_3_1",4,"Modal and related verbs","VIDEO"),
            new ContentItem("grammar_4_3_2",4,"Modal and related verbs | Form","VIDEO"),
            new ContentItem("grammar_4_3_3",4,"Modal and related verbs | Use","VIDEO"),
            new ContentItem("grammar_4_4_1",4,"Obligation: should, ought to, and must | Use","VIDEO"),
            new ContentItem("grammar_4_4_2",4,"Obligation: should, ought to, and must | have to and must","VIDEO"),
            new ContentItem("grammar_4_4_3",4,"Obligation: should, ought to, and must | don't have to and mustn't","VIDEO"),
            new ContentItem("grammar_4_5",4,"Permission: can and be allowed to","VIDEO"),
            new ContentItem("grammar_4_6",4,"Making requests: can, could, will, and would","VIDEO"),
            new ContentItem("grammar_4_7",4,"Making offers: will and shall","VIDEO"),

            new ContentItem("grammar_5_1",5,"Future forms","VIDEO"),
            new ContentItem("grammar_5_2_1",5,"will/going to and the Present Continuous | Form","VIDEO"),
            new ContentItem("grammar_5_2_2",5,"will/going to and the Present Continuous | Facts and predictions","VIDEO"),
            new ContentItem("grammar_5_2_3",5,"will/going to and the Present Continuous | Plans, decisions, intentions, and arrangements","VIDEO"),
            new ContentItem("grammar_5_2_4",5,"will/going to and the Present Continuous | Arrangements","VIDEO"),
            new ContentItem("grammar_5_3_1",5,"Future possibility: may/might/could | Form","VIDEO"),
            new ContentItem("grammar_5_3_2",5,"Future possibility: may/might/could | Use","VIDEO"),

            new ContentItem("grammar_6_1",6,"Information questions","VIDEO"),
            new ContentItem("grammar_6_2_1",6,"What ... like? How ... ? (1)","VIDEO"),
            new ContentItem("grammar_6_2_2",6,"What ... like? How ... ? (2)","VIDEO"),
            new ContentItem("grammar_6_3_1",6,"Relative clauses (1)","VIDEO"),
            new ContentItem("grammar_6_3_2",6,"Relative clauses (2)","VIDEO"),
            new ContentItem("grammar_6_4",6,"Participles","VIDEO"),

            new ContentItem("grammar_7_1",7,"The Present Perfect","VIDEO"),
            new ContentItem("grammar_7_2_1",7,"Present Perfect | Form","VIDEO"),
            new ContentItem("grammar_7_2_2",7,"Present Perfect | Use","VIDEO"),
            new ContentItem("grammar_7_2_3",7,"Present Perfect | Experience","VIDEO"),
            new ContentItem("grammar_7_2_4",7,"Present Perfect | Present result","VIDEO"),
            new ContentItem("grammar_7_3_1",7,"Present Perfect or Past Simple","VIDEO"),
            new ContentItem("grammar_7_3_2",7,"Present Perfect or Past Simple | Time expressions","VIDEO"),
            new ContentItem("grammar_7_4",7,"Present Perfect Simple Passive","VIDEO"),
            new ContentItem("grammar_7_5_1",7,"Present Perfect Continuous (1)","VIDEO"),
            new ContentItem("grammar_7_5_2",7,"Present Perfect Continuous (2)","VIDEO"),
            new ContentItem("grammar_7_6",7,"Present Perfect or Continuous?","VIDEO"),

            new ContentItem("grammar_8_1_1",8,"Verb Patterns | The infinitive","VIDEO"),
            new ContentItem("grammar_8_1_2",8,"Verb Patterns | The -ing form","VIDEO"),

            new ContentItem("grammar_9_1_1",9,"Conditionals (1)","VIDEO"),
            new ContentItem("grammar_9_1_2",9,"Conditionals (2)","VIDEO"),
            new ContentItem("grammar_9_2_1",9,"Second conditional: improbable conditions | Form","VIDEO"),
            new ContentItem("grammar_9_2_2",9,"Second conditional: improbable conditions | Use","VIDEO"),
            new ContentItem("grammar_9_3",9,"First or second conditional?","VIDEO"),
            new ContentItem("grammar_9_4",9,"Third conditional: impossible conditions","VIDEO"),
            new ContentItem("grammar_9_5",9,"might/could have done","VIDEO"),
            new ContentItem("grammar_9_6",9,"should have done","VIDEO"),

            new ContentItem("grammar_10_1",10,"Noun phrases","VIDEO"),
            new ContentItem("grammar_10_2_1",10,"Articles | Indefinite articles -a/an","VIDEO"),
            new ContentItem("grammar_10_2_2",10,"Articles | Definite articles -the","VIDEO"),
            new ContentItem("grammar_10_2_3",10,"Articles | Examples","VIDEO"),
            new ContentItem("grammar_10_2_4",10,"Articles | Zero article - no article (-) is used","VIDEO"),
            new ContentItem("grammar_10_3_1",10,"Possessives | Possessive adjectives and pronouns","VIDEO"),
            new ContentItem("grammar_10_3_2",10,"Possessives | Apostrophe 's and s'","VIDEO"),
            new ContentItem("grammar_10_4_1",10,"all and every | all","VIDEO"),
            new ContentItem("grammar_10_4_2",10,"all and every | all and every","VIDEO"),
            new ContentItem("grammar_10_5_1",10,"themselves and each other | Reflexive pronouns","VIDEO"),
            new ContentItem("grammar_10_5_2",10,"themselves and each other | each other","VIDEO"),

            new ContentItem("grammar_11_1_1",11,"Probability in the present and future (1)","VIDEO"),
            new ContentItem("grammar_11_1_2",11,"Probability in the present and future (2)","VIDEO"),
            new ContentItem("grammar_11_2",11,"Asking about possibilities","VIDEO"),
            new ContentItem("grammar_11_3_1",11,"Probability in the past (1)","VIDEO"),
            new ContentItem("grammar_11_3_2",11,"Probability in the past (2)","VIDEO"),

            new ContentItem("grammar_12_1_1",12,"Reported speech and thought (1)","VIDEO"),
            new ContentItem("grammar_12_1_2",12,"Reported speech and thought (2)","VIDEO"),
            new ContentItem("grammar_12_2_1",12,"Reporting verbs (1)","VIDEO"),
            new ContentItem("grammar_12_2_2",12,"Reporting verbs (2)","VIDEO"),
            new ContentItem("grammar_12_2_3",12,"Reporting verbs (3)","VIDEO"),
            new ContentItem("grammar_12_3",12,"Reported questions","VIDEO")
            ));

    /**
     * Walks the whole master list once and keeps every lesson whose level equals the argument,
     * preserving master-list order. For example, filterByLevel(8) returns grammar_8_1_1 followed
     * by grammar_8_1_2, while filterByLevel(0) or filterByLevel(13) matches nothing and returns an
     * empty list, never null. The cost grows with the size of the master list, since no index by
     * unit is kept.
     */
    public static ArrayList<ContentItem> filterByLevel(int level){
        // A fresh list is built on each call, so a caller can add to, remove from or reorder the
        // result without changing which lessons grammarLessons holds; the ContentItem objects
        // themselves are the same ones stored in the master list, so changing a field on one
        // changes it there too.
        ArrayList<ContentItem> grammarByLevel = new ArrayList<>();

        for(ContentItem grammarLesson : grammarLessons){
            // Only an exact match on level counts; there is no range or fallback, so lessons for
            // neighbouring units are never mixed in.
            if (grammarLesson.level == level){
                grammarByLevel.add(grammarLesson);
            }
        }

        // Callers get back a list with as many entries as matched, possibly none, and can test
        // isEmpty to detect a unit with no lessons.
        return grammarByLevel;
    }
}

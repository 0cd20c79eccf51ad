package com.torrerio.inter5.database;

import android.content.Context;

import com.torrerio.inter5.data.Lecture;
import com.torrerio.inter5.data.Quiz;
import com.torrerio.inter5.data.Translation;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * One holder of the default Realm for the application, with the lookups the screens share.
 */
public final class RealmManager {

    private static RealmManager instance;
    private final Context context;
    public Realm realm;

    private RealmManager(Context context) {
        this.context = context;
        realm = Realm.getDefaultInstance();
    }

    public static synchronized RealmManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RealmManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The stored activation record, or null when there is none. */
    public Translation getAccount() {
        return realm.where(Translation.class).findFirst();
    }

    /** The unit-test questions of one unit and edition. */
    public RealmResults<Quiz> getQuestions(int unitId, int edition) {
        return realm.where(Quiz.class).equalTo("level", unitId).equalTo("count", edition).findAll();
    }

    /** The vocabulary questions of one unit. */
    public RealmResults<Lecture> getUnitQuestions(int unitId) {
        return realm.where(Lecture.class).equalTo("grade", unitId).findAll();
    }
}

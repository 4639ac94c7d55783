/*
 * Stores gesture password settings per user in a SQLite table (database db_gesture, schema version
 * 2) and caches one user's row in static fields. Readers call refresh, which encrypts the
 * logged-in account id with PbeCrypto and queries the table only when that id differs from the
 * cached one. Writers change the table inside a transaction and then update the cache. A single
 * writable handle, opened lazily, serves both reads and writes until close.
 */
package com.nb.mobile.nbpay.gesture;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.crypto.PbeCrypto;
import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.account.session.AccountSession;

public class GesturePwdSettings extends SQLiteOpenHelper {

    private static GesturePwdSettings instance;

    /**
     * Holds the encrypted id after refresh, or the id given to saveSettings. While it is null, the
     * next refresh always queries.
     */
    private static String userId;
    private static String gesturePassword;
    private static String inputErrorTimes;
    private static int activated;
    private static int showTrack;

    private SQLiteDatabase database;
    /**
     * Reused across setInputErrorTimes calls, so each call overwrites the same key.
     */
    private ContentValues values;

    /**
     * Because showGestureTrack defaults to 1, rows inserted without it show the track.
     */
    private final String createTableSql = "create table if not exists "
            + "table_gesture_password"
            + "(_id integer primary key autoincrement,"
            + "id text,ges_password text,"
            + "gesturePasswordInputErrorTimes text,"
            + "isGesturePasswordBeenActivated integer,"
            + "showGestureTrack integer default 1)";

    private final String insertSql = "insert into "
            + "table_gesture_password(id ,ges_password,"
            + "gesturePasswordInputErrorTimes ,"
            + "isGesturePasswordBeenActivated) values(?,?,?,?)";

    public static GesturePwdSettings getInstance() {
        if (instance == null) {
            instance = new GesturePwdSettings(NbApp.getInstance());
        }
        return instance;
    }

    private GesturePwdSettings(Context context) {
        super(context, "db_gesture", null, 2);
        values = new ContentValues();
    }

    /**
     * Reads the first matching row by column position: 2 password, 3 error times, 4 activated, 5
     * showTrack. With no row, the cache falls back to null values, activated 0 and showTrack 1,
     * and userId stays null, so the next refresh queries again.
     */
    private void loadSettings(String id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("table_gesture_password", null, "id = ?",
                new String[]{id}, null, null, null);
        if (cursor.moveToNext()) {
            userId = id;
            gesturePassword = cursor.getString(2);
            inputErrorTimes = cursor.getString(3);
            activated = cursor.getInt(4);
            showTrack = cursor.getInt(5);
        } else {
            userId = null;
            gesturePassword = null;
            inputErrorTimes = null;
            activated = 0;
            showTrack = 1;
        }
        cursor.close();
    }

    /**
     * Delete and insert in one transaction, so at most one row exists per id. Returns the new row
     * id, or -1 if the insert fails or a SQLException is caught, in which case the cache keeps its
     * old values.
     */
    public long saveSettings(String id, String password, String errorTimes) {
        long ret = -1L;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("table_gesture_password", "id = ?", new String[]{id});
            ContentValues cv = new ContentValues();
            cv.put("id", id);
            cv.put("ges_password", password);
            cv.put("gesturePasswordInputErrorTimes", errorTimes);
            // A saved row is always marked activated. The cached showTrack is set to 1 to match
            // the column default.
            cv.put("isGesturePasswordBeenActivated", 1);
            ret = db.insert("table_gesture_password", null, cv);
            db.setTransactionSuccessful();
            userId = id;
            gesturePassword = password;
            inputErrorTimes = errorTimes;
            activated = 1;
            showTrack = 1;
        } catch (SQLException e) {
            NbLog.logThrowable(e);
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    /**
     * Updates the row keyed by the cached userId, so call it after refresh or saveSettings.
     */
    public void setShowTrack(int show) {
        ContentValues cv = new ContentValues();
        cv.put("showGestureTrack", show);
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.update("table_gesture_password", cv, "id = ?",
                    new String[]{userId});
            db.setTransactionSuccessful();
            showTrack = show;
        } catch (SQLException e) {
            NbLog.errorOf(e);
        } finally {
            db.endTransaction();
        }
    }

    // 删除指定用户的手势密码设置
    public void removeSettings(String id) {
        // The id is encrypted before matching because rows are stored under the encrypted id, as
        // refresh loads them. Any failure, including encryption, is printed and the cache is left
        // unchanged.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("table_gesture_password", "id = ?",
                    new String[]{PbeCrypto.encrypt(id)});
            db.setTransactionSuccessful();
            // The cache is cleared, so the next refresh queries the table again.
            userId = null;
            gesturePassword = null;
            inputErrorTimes = null;
            activated = 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Refreshes first so the value belongs to the currently logged-in user.
     */
    public String getGesturePassword() {
        refresh();
        return gesturePassword;
    }

    /**
     * Also keys on the cached userId.
     */
    public void setInputErrorTimes(String times) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            values.put("gesturePasswordInputErrorTimes", times);
            db.update("table_gesture_password", values, "id = ?",
                    new String[]{userId});
            db.setTransactionSuccessful();
            inputErrorTimes = times;
        } catch (SQLException e) {
            NbLog.logThrowable(e);
        } finally {
            db.endTransaction();
        }
    }

    public void removeCurrentUser() {
        // Passes the raw account id; removeSettings encrypts it.
        removeSettings(AccountSession.getInstance().getUserId());
    }

    /**
     * Closes only the handle kept by this class. The next getWritableDatabase call opens a new
     * one.
     */
    @Override
    public void close() {
        try {
            if (database != null) {
                database.close();
                database = null;
            }
        } catch (SQLException e) {
            NbLog.errorForClass(getClass(), e);
        }
    }

    public String getInputErrorTimes() {
        refresh();
        return inputErrorTimes;
    }

    public boolean isActivated() {
        refresh();
        return activated != 0;
    }

    public boolean isShowTrack() {
        refresh();
        return showTrack == 1;
    }

    /**
     * Releases the kept handle when the object is collected.
     */
    @Override
    protected void finalize() {
        close();
        try {
            super.finalize();
        } catch (Throwable e) {
            NbLog.errorForClass(getClass(), e);
        }
    }

    /**
     * Reloads only when the encrypted logged-in id differs from the cached one. For the same id
     * the cached values are returned without a query. Any exception leaves the cache as it was.
     */
    public void refresh() {
        try {
            String id = PbeCrypto.encrypt(AccountSession.getInstance()
                    .getUserId());
            // For example, after saveSettings with the same encrypted id, no query runs.
            if (userId == null || !userId.equals(id)) {
                instance.loadSettings(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same writable handle as getWritableDatabase, so reads and writes share one
     * connection.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        if (database == null) {
            database = super.getWritableDatabase();
        }
        return database;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (database == null) {
            database = super.getWritableDatabase();
        }
        return database;
    }

    /**
     * onCreate,创建
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table is created inside a transaction.
        NbLog.error("DataBase onCreate-------------");
        db.beginTransaction();
        db.execSQL(createTableSql);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * onUpgrade,更新
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps one version at a time, so an upgrade from 1 to 2 runs once with version 1.
        int version = oldVersion;
        for (; version < newVersion; version++) {
            switch (version) {
                case 1:
                    // The old table is renamed and recreated with the new schema. Its rows are
                    // copied with 1 appended for showGestureTrack, and then the temporary table is
                    // dropped. The select * copy relies on the old table having the first five
                    // columns in the same order.
                    String alter = "alter table table_gesture_password rename to _temp_table_gesture_password";
                    db.execSQL(alter);
                    db.execSQL(createTableSql);
                    String insert = "insert into "
                            + "table_gesture_password "
                            + "select *,1 from _temp_table_gesture_password";
                    db.execSQL(insert);
                    String drop = "drop table _temp_table_gesture_password";
                    db.execSQL(drop);
                    break;
                default:
                    break;
            }
        }
    }
}

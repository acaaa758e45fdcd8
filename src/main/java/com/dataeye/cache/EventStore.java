/*
 * Persists the SDK's pending events, payments, operation records and crash reports in the
 * dataeye_agenda_log table, and upload history in dataeye_history_log. Every row stores a Payload
 * encoded with Codec.encode(toBytes()), and each loader reverses this with Codec.decode and
 * readFrom on a fresh model object. Writes to the agenda table are queued through DbAsyncUtil,
 * while loads, deletes and saveHistory run at once on the database the caller passes in. Loaders
 * record each agenda row's _id in the shared ids list, so the caller can delete exactly the rows
 * it loaded with deleteAgenda and then reset the list with clearIds.
 */
package com.dataeye.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dataeye.DCReportMode;
import com.dataeye.model.CrashReport;
import com.dataeye.model.EventData;
import com.dataeye.model.HistoryRecord;
import com.dataeye.model.OssRecord;
import com.dataeye.model.PaymentRecord;
import com.dataeye.serial.ByteReader;
import com.dataeye.serial.Codec;
import com.dataeye.serial.Payload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventStore {

    /**
     * Grows with every agenda load and is emptied only by clearIds. Because it is static and
     * shared, ids from different loads accumulate until it is cleared.
     */
    public static ArrayList ids = new ArrayList();

    private static EventStore instance;
    /**
     * Static, yet assigned by the private constructor, so it stays null until init has run once.
     */
    private static DbHelper dbHelper;

    private EventStore(Context con, String appId) {
        dbHelper = new DbHelper(con, appId);
    }

    public static EventStore getInstance() {
        return instance;
    }

    /**
     * Only the first call takes effect; later calls with another context or appId are ignored.
     * getInstance returns null until this has run.
     */
    public static void init(Context context, String appId) {
        if (instance != null) {
            return;
        }
        instance = new EventStore(context, appId);
    }

    public static void clearIds() {
        ids.clear();
    }

    public static DbHelper getDbHelper() {
        return dbHelper;
    }


    /**
     * Newest rows come first because of the _id desc order. A row's id is added to ids before its
     * data is decoded, so if decoding throws, that id is still listed while the row is not
     * returned. The loop stops there, and the records read so far are returned.
     */
    public ArrayList loadBeforeLoginEvents(SQLiteDatabase database) {
        String sql = "type=? ";
        Cursor cursor = database.query("dataeye_agenda_log", null, sql,
                new String[]{"before_login_event"}, null, null, " _id desc ", null);
        ArrayList records = new ArrayList();
        try {
            if (cursor.getCount() == 0) {
                return records;
            }
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                ids.add(id);
                String agenda = cursor.getString(cursor.getColumnIndex("agenda_data"));
                EventData e = new EventData();
                e.readFrom(new ByteReader(Codec.decode(agenda)));
                records.add(e);
            } while (cursor.moveToNext());
        } catch (Throwable t) {
            ;
        } finally {
            cursor.close();
        }
        return records;
    }

    public ArrayList loadPaymentEvents(String accountId, SQLiteDatabase database) {

        Cursor cursor = null;
        // In DC_AFTER_LOGIN mode, rows saved under the placeholder account
        // _DESelf_DEFAULT_ACCOUNTID are picked up along with the given account's rows; otherwise
        // only exact account matches are returned.
        if (CacheFactory.reportMode == DCReportMode.DC_AFTER_LOGIN) {
            cursor = database.query("dataeye_agenda_log", null, "( account_id=? or  account_id=? ) and type=? ",
                    new String[]{accountId, "_DESelf_DEFAULT_ACCOUNTID", "payment"}, null,
                    null, " _id desc ", null);

        } else {
            cursor = database.query("dataeye_agenda_log", null, "account_id=? and type=? ",
                    new String[]{accountId, "payment"}, null, null, " _id desc ", null);

        }
        ArrayList records = new ArrayList();
        try {
            if (cursor.getCount() == 0) {
                return records;
            }
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                ids.add(id);
                String agenda = cursor.getString(cursor.getColumnIndex("agenda_data"));
                PaymentRecord payment = new PaymentRecord();
                payment.readFrom(new ByteReader(Codec.decode(agenda)));
                records.add(payment);
            } while (cursor.moveToNext());
        } catch (Throwable t) {
            ;
        } finally {
            cursor.close();
        }
        return records;
    }

    public void deleteHistory(SQLiteDatabase database, Integer id) {
        // The id is formatted into the SQL text rather than bound, so a null Integer would produce
        // the text null.
        database.execSQL(String.format("DELETE FROM dataeye_history_log WHERE _id = %s", id));
    }

    /**
     * Example: values [3, 7] give DELETE FROM dataeye_agenda_log WHERE _id IN (3,7).
     */
    public void deleteAgenda(SQLiteDatabase database, List values) {
        database.execSQL(String.format("DELETE FROM dataeye_agenda_log WHERE _id IN (%s)",
                TextUtils.join(",", values.toArray())));
    }


    /**
     * Unlike saveAgenda, this writes synchronously on the caller's database.
     */
    public void saveHistory(Payload unit, SQLiteDatabase database) {
        database.execSQL(
                "insert  or replace into dataeye_history_log( history_data )  values( ? )",
                new Object[]{Codec.encode(unit.toBytes())});
    }

    public void saveErrorReport(String accountId, CrashReport report) {
        saveAgenda("errorreport", accountId, report);
    }

    public void saveEvent(String accountId, EventData event) {
        saveAgenda("event", accountId, event);
    }

    public void saveOss(String accountId, OssRecord oss) {
        saveAgenda("oss", accountId, oss);
    }

    public void savePayment(String accountId, PaymentRecord payment) {
        saveAgenda("payment", accountId, payment);
    }

    /**
     * The statement is queued rather than executed, so a load issued right after a save may not
     * yet see the new row. The type string is what the loaders filter on, so it must match their
     * values exactly.
     */
    public void saveAgenda(String type, String accountId, Payload unit) {
        DbAsyncUtil
                .postStatement(
                        "insert  or replace into dataeye_agenda_log(type,account_id ,agenda_data)  values(?,?,?)",
                        new Object[]{type, accountId, Codec.encode(unit.toBytes())});
    }

    /**
     * Crash reports are loaded for all accounts, with no account filter.
     */
    public ArrayList loadErrorReports(SQLiteDatabase database) {

        Cursor cursor = database.query("dataeye_agenda_log", null, " type=?",
                new String[]{"errorreport"}, null, null, "_id desc", null);

        ArrayList records = new ArrayList();
        try {
            if (cursor.getCount() == 0) {
                return records;
            }
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                ids.add(id);
                String agenda = cursor.getString(cursor.getColumnIndex("agenda_data"));
                CrashReport report = new CrashReport();
                report.readFrom(new ByteReader(Codec.decode(agenda)));
                records.add(report);
            } while (cursor.moveToNext());
        } catch (Throwable t) {
            ;
        } finally {
            cursor.close();
        }
        return records;
    }

    public ArrayList loadEvents(String accountId, SQLiteDatabase database) {

        Cursor cursor = null;
        if (CacheFactory.reportMode == DCReportMode.DC_AFTER_LOGIN) {
            cursor = database.query("dataeye_agenda_log", null, "( account_id=? or account_id=? ) and type=? ",
                    new String[]{accountId, "_DESelf_DEFAULT_ACCOUNTID", "event"}, null, null,
                    " _id desc ", null);

        } else {
            cursor = database.query("dataeye_agenda_log", null, " account_id=? and type=? ", new String[]{accountId, "event"}, null,
                    null, " _id desc ", null);

        }

        ArrayList records = new ArrayList();
        try {
            if (cursor.getCount() == 0) {
                return records;
            }
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                ids.add(id);
                String agenda = cursor.getString(cursor.getColumnIndex("agenda_data"));
                EventData e = new EventData();
                e.readFrom(new ByteReader(Codec.decode(agenda)));
                records.add(e);
            } while (cursor.moveToNext());
        } catch (Throwable t) {
            ;
        } finally {
            cursor.close();
        }
        return records;
    }

    /**
     * Stored under its own type, so loadEvents never returns these. Only loadBeforeLoginEvents
     * reads them, and it does so for every account.
     */
    public void saveBeforeLoginEvent(String accountId, EventData event) {
        saveAgenda("before_login_event", accountId, event);
    }

    public ArrayList loadOssEvents(String accountId, SQLiteDatabase database) {
        Cursor cursor = null;
        if (CacheFactory.reportMode == DCReportMode.DC_AFTER_LOGIN) {
            cursor = database.query("dataeye_agenda_log", null, "( account_id=? or account_id=? ) and type=?",
                    new String[]{accountId, "_DESelf_DEFAULT_ACCOUNTID", "oss"}, null, null,
                    "_id desc", null);
        } else {
            cursor = database.query("dataeye_agenda_log", null, " account_id=?  and type=?", new String[]{accountId, "oss"}, null, null,
                    "_id desc", null);
        }

        ArrayList records = new ArrayList();
        try {
            if (cursor.getCount() == 0) {
                return records;
            }
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                ids.add(id);
                String agenda = cursor.getString(cursor.getColumnIndex("agenda_data"));
                OssRecord e = new OssRecord();
                e.readFrom(new ByteReader(Codec.decode(agenda)));
                records.add(e);
            } while (cursor.moveToNext());
        } catch (Throwable t) {
            ;
        } finally {
            cursor.close();
        }
        return records;
    }

    /**
     * Keys are the history rows' _id values, which are not added to ids, so each row must be
     * deleted on its own with deleteHistory. A row that fails to decode ends the loop, leaving the
     * entries read so far.
     */
    public HashMap loadHistory(SQLiteDatabase database) {

        Cursor cursor = database.query("dataeye_history_log", new String[]{"*"}, null,
                null, null, null, " _id desc ", null);

        HashMap history = new HashMap();

        try {
            if (cursor.getCount() == 0) {
                return history;
            }
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String data = cursor.getString(cursor.getColumnIndex("history_data"));
                HistoryRecord record = new HistoryRecord();
                record.readFrom(new ByteReader(Codec.decode(data)));
                history.put(id, record);
            } while (cursor.moveToNext());
        } catch (Throwable t) {
            ;
        } finally {
            cursor.close();
        }

        return history;

    }


}

/*
 * Keeps a local SQLite store of chat messages, of each user's conversation partners, and of user
 * IDs that have old chat history, with insert, query and update helpers over them. The constructor
 * runs a column migration that a stored preference gates, while onCreate builds fresh tables from
 * the CREATE strings. Write helpers take the writable database, change rows and then close it
 * through closeDb; query helpers return open Cursors that the caller reads and closes. A message's
 * tick state lives in messages.status: inserts default it to -1, and the tick updates move it
 * forward to 1 and then 2. Two file helpers copy the database file into the app's private files
 * directory.
 */
package app.date.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import app.date.CommonUtilities;
import app.date.ConstVal;
import app.date.appli;
import app.date.notification_data;
import app.utils.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SQLiteOpenHelper subclass whose schema version is used twice: the framework compares it against
 * the file's stored version to call onCreate or onUpgrade, and updateDb compares it against a
 * preference to re-run its column additions once per version change.
 */
public class DBHandler extends SQLiteOpenHelper {
    /**
     * Raising this triggers onUpgrade on the next open and also makes updateDb's string comparison
     * against the "db_version" preference fail, so both migration paths run once.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "appdate_v_1.0.5.db";
    private static final String MSGS = "messages";
    private static final String FRIENDS = "friends";
    private static final String OLD_CHAT_HISTORY = "oldChatHistory";
    /**
     * One row per message between sender and receiver. sending counts send attempts, downloaded is
     * 1 for text by default and 0 for images until the file is stored, and status holds the tick
     * state. unix_time is text that defaults to epoch seconds through strftime('%s','now'), so
     * comparisons and ORDER BY on it are textual; values with the same number of digits sort the
     * same as numbers.
     */
    public static final String CREATE_TABLE_MSG = "CREATE TABLE " +MSGS+ " "
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "sender VARCHAR(25),"
            + "receiver VARCHAR(25),"
            + "message_id VARCHAR(25),"
            + "message VARCHAR(255),"
            + "time DATETIME DEFAULT CURRENT_TIMESTAMP,"
            + "delivered INTEGER,"
            + "sent INTEGER,"
            + "read INTEGER,"
            + "sending INTEGER DEFAULT 0,"
            + "originalImg VARCHAR(255) DEFAULT NULL,"
            + "downloaded INTEGER DEFAULT 1,"
            + "status INTEGER DEFAULT 0,"
            + "unix_time VARCHAR(15) default (strftime('%s', 'now')));";

    /**
     * One row per conversation partner (friendID) of a local user (userID), holding profile fields
     * and the last message text; status, fromusr and tousr are also added by the migrations for
     * databases created before those columns existed.
     */
    public static final String CREATE_TABLE_LISTING = "CREATE TABLE " +FRIENDS+ " "
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "name VARCHAR(25),"
            + "age INTEGER,"
            + "friendID VARCHAR(25),"
            + "userID VARCHAR(25),"
            + "location VARCHAR(25),"
            + "image VARCHAR(255),"
            + "gender VARCHAR(25),"
            + "lastMsg VARCHAR(255),"
            + "time DATETIME DEFAULT CURRENT_TIMESTAMP,"
            + "unix_time VARCHAR(15) default (strftime('%s', 'now')),"
            + "status INTEGER DEFAULT 0,"
            + "fromusr VARCHAR(25),"
            + "tousr VARCHAR(25));";

    /**
     * Holds only user IDs; insertOldHistory appends rows and getOldChat checks whether one exists.
     */
    public static final String CREATE_TABLE_OLD_CHAT = "CREATE TABLE " +OLD_CHAT_HISTORY+ " "
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "userID VARCHAR(30));";

    // Constructor
    public DBHandler(Context context) {
        // The super call only records the name and version; the file is opened lazily, so onCreate
        // or onUpgrade run when updateDb calls getWritableDatabase, or later on the first helper
        // call.
        super(context, DATABASE_NAME,null, DATABASE_VERSION);
        updateDb(context);
    }

    private void updateDb(Context context) {
        // If the preference lookup yields null, String.valueOf turns it into the text "null",
        // which never equals the version number, so the migration block runs on that first
        // construction.
        String version = String.valueOf(CommonUtilities.getPrefByKey(context, "db_version", null));

        // Text comparison, e.g. a stored "4" against "" + 4 gives "4" and matches, skipping the
        // block.
        if (!String.valueOf(version).equalsIgnoreCase("" + DATABASE_VERSION)) {
            // Opening here first lets the framework create or upgrade the file, so the ALTER
            // statements below always run against existing tables.
            SQLiteDatabase db = getWritableDatabase();
            // Each ALTER has its own try because SQLite rejects adding a column that already
            // exists; a failing addition is skipped alone and the rest still run. On a fresh
            // install onCreate already made every column, so all of these fail harmlessly.
            try {
                // Rows that exist when this column is added get -1, the "unsent" value, whereas
                // tables built by onCreate default status to 0.
                db.execSQL("ALTER TABLE " + MSGS + " ADD COLUMN status INTEGER DEFAULT -1");
            } catch (Exception e) {
            }

            try {
                // SQLite's ALTER TABLE ADD COLUMN accepts only constant defaults, so migrated
                // tables get -1 here instead of the strftime expression used in the CREATE
                // strings.
                db.execSQL("ALTER TABLE " + FRIENDS + " ADD COLUMN unix_time VARCHAR(15) default -1");
            } catch (Exception e) {
            }

            try {
                db.execSQL("ALTER TABLE " + MSGS + " ADD COLUMN unix_time VARCHAR(15) default -1");
            } catch (Exception e) {
            }


            try {
                // SQLite accepts ADD without the COLUMN keyword.
                db.execSQL("ALTER TABLE " + FRIENDS + " ADD status INTEGER DEFAULT 0");
            } catch (Exception e) {
            }

            try {
                db.execSQL("ALTER TABLE " + FRIENDS + " ADD fromusr VARCHAR(25)");
            } catch (Exception e) {
            }

            try {
                db.execSQL("ALTER TABLE " + FRIENDS + " ADD tousr VARCHAR(25)");
            } catch (Exception e) {
            }


            try {
                // Closes the handle opened for the migration; later helpers reopen it through
                // getWritableDatabase.
                db.close();
            } catch (Exception ex) {

            }
            // Saved only after every ALTER has been tried, so later constructions skip the block
            // until DATABASE_VERSION changes again.
            CommonUtilities.saveToPref(context, "db_version", "" + DATABASE_VERSION);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_TABLE_MSG);
        } catch (Exception ex) {
        }
        try {
            db.execSQL(CREATE_TABLE_LISTING);
        } catch (Exception ex) {
        }
        try {
            db.execSQL(CREATE_TABLE_OLD_CHAT);
        } catch (Exception ex) {
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            try {
                db.execSQL("ALTER TABLE " + FRIENDS + " ADD status INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + FRIENDS + " ADD fromusr VARCHAR(25)");
                db.execSQL("ALTER TABLE " + FRIENDS + " ADD tousr VARCHAR(25)");
            } catch (Exception e) {
            }
        }
    }

    /*
 * Inserting message
 */
    public long insertMSGSWithDateUnix(String sender, String receiver,
                                       String message_id, String message, int delivered, int sent, int read, String time, String statusIndex, String unix_time) {
        // Stays -1 when anything fails, the same value SQLiteDatabase.insert returns on its own
        // failure, so callers test for -1 in both cases.
        long record = -1;
        Log.e("Inserting Message", sender + " " + receiver);
        try {
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("sender", sender);
                values.put("receiver", receiver);
                values.put("message_id", message_id);
                values.put("message", message);
                values.put("delivered", delivered);
                values.put("sent", sent);
                values.put("read", read);
                // New rows start with zero send attempts; setSendingMessageIncremented raises this
                // count.
                values.put("sending", 0);
                values.put("time", time);

                // Leaving unix_time out lets the column default apply: current epoch seconds on a
                // fresh schema, -1 on a migrated one.
                if (unix_time != null) {
                    values.put("unix_time", unix_time);
                }

                // Parses the tick state: "2" stores 2, while null, "" or non-numeric text such as
                // "x" stores -1, which getUnsentMsgs and getUnsentMsgsReceiver pick up as unsent.
                if (statusIndex != null && statusIndex.length() > 0) {
                    try {
                        values.put("status", Integer.parseInt(statusIndex));
                    } catch (Exception ignore) {
                        values.put("status", -1);
                    }
                } else {
                    values.put("status", -1);
                }

                Log.e("values", "" + values);
                record = db.insert(MSGS, null, values);
                // The handle is closed after every insert; the next helper reopens it.
                closeDb(db);
            } catch (Exception e) {
                Log.e("DB Helper", "insertMessage()", e);
            }
        } catch (Throwable ignore) {
        }
        return record;
    }

    private void closeDb(SQLiteDatabase db) {
        // endTransaction throws when no transaction is active; the empty catch absorbs that so
        // close still runs.
        try {
            db.endTransaction();
        } catch (Exception ed) {
        }

        try {
            db.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Same as insertMSGSWithDateUnix, but it also stores the image path in originalImg and sets
     * downloaded to 0, marking the image as not yet stored locally until updateImagePath or
     * updateImagePathUpload changes it.
     */
    public long insertMSGSWithDateAndImage(String sender, String receiver, String message_id, String message, int delivered, int sent, int read, String time, String originalPath, String statusIndex, String unix_time) {
        long record = -1;
        Log.e("Inserting Message", sender + " " + receiver);
        try {
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("sender", sender);
                values.put("receiver", receiver);
                values.put("message_id", message_id);
                values.put("message", message);
                values.put("delivered", delivered);
                values.put("sent", sent);
                values.put("read", read);
                values.put("sending", 0);
                values.put("time", time);
                values.put("originalImg", originalPath);
                values.put("downloaded", 0);

                if (unix_time != null) {
                    values.put("unix_time", unix_time);
                }

                if (statusIndex != null && statusIndex.length() > 0) {
                    try {
                        values.put("status", Integer.parseInt(statusIndex));
                    } catch (Exception ignore) {
                        values.put("status", -1);
                    }
                } else {
                    values.put("status", -1);
                }
                record = db.insert(MSGS, null, values);
                closeDb(db);
            } catch (Exception e) {
                Log.e("DB Helper", "insertMessage()", e);
            }
        } catch (Throwable ignore) {
        }
        return record;
    }

    /**
     * Stores a userID in the old chat history table
     */
    public long insertOldHistory(String userID) {
        // No uniqueness is enforced on userID, so repeated calls add duplicate rows; getOldChat's
        // LIMIT 1 makes duplicates irrelevant to lookups.
        long record = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("userID", userID);
            record = db.insert(OLD_CHAT_HISTORY, null, values);
            closeDb(db);
        } catch (Exception ex) {

        } catch (Throwable ignore) {
        }
        return record;
    }

    /*
     * Inserting Listing
     */
    public long insertListingUnixTime(String name, int age, String userID, String location,
                                      String friendID, String image, String gender, String msg, String time, String unix_time, String status, String fromusr, String tousr) {
        // Appends a new friends row each call rather than replacing one, so the same friendID can
        // appear several times; getListing collapses these with GROUP BY friendID.
        long record = -1;
        try {
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("age", age);
                values.put("friendID", friendID);
                values.put("userID", userID);
                values.put("location", location);
                values.put("image", image);
                values.put("gender", gender);
                values.put("lastMsg", msg);

                // A null time is replaced by getDateTime's local timestamp text, so the stored
                // value always has a time format.
                values.put("time", time == null ? getDateTime() : time);
                if (unix_time != null) {
                    values.put("unix_time", unix_time);
                }

                // status arrives as text; the INTEGER column's affinity stores numeric text such
                // as "1" as the integer 1. Null optional fields are omitted so the column defaults
                // apply (status 0, unix_time epoch seconds).
                if (status != null) {
                    values.put("status", status);
                }

                if (fromusr != null) {
                    values.put("fromusr", fromusr);
                }

                if (tousr != null) {
                    values.put("tousr", tousr);
                }
                record = db.insert(FRIENDS, null, values);
                closeDb(db);
            } catch (Exception e) {
                Log.e("DB Helper", "insertListing()", e);
            }
        } catch (Throwable ignore) {
        }
        return record;
    }






    /*
     * Inserting Listing
     */
    public long insertListingUnixTime(String name, int age, String userID, String location,
                                      String friendID, String image, String gender, String msg, String time, String unix_time, String status) {
        // Same insert without fromusr and tousr, which are left NULL in the new row.
        long record = -1;
        try {
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("age", age);
                values.put("friendID", friendID);
                values.put("userID", userID);
                values.put("location", location);
                values.put("image", image);
                values.put("gender", gender);
                values.put("lastMsg", msg);

                values.put("time", time == null ? getDateTime() : time);
                if (unix_time != null) {
                    values.put("unix_time", unix_time);
                }

                if (status != null) {
                    values.put("status", status);
                }
                record = db.insert(FRIENDS, null, values);
                closeDb(db);

            } catch (Exception e) {
                Log.e("DB Helper", "insertListing()", e);
            }
        } catch (Throwable ignore) {
        }
        return record;
    }


    /*
    * Reading Listing data from database
    */

    public Cursor getListing(String userID) {
        Cursor cursor = null;
        SQLiteDatabase db = this.getWritableDatabase();

        // For each friend of userID it left-joins every message sent to or from that friend,
        // counts unread ones in both directions with the correlated subquery, and groups to one
        // row per friendID. Because max(m.unix_time) is the only aggregate, SQLite takes the other
        // bare m columns from the row holding that maximum, e.g. messages with unix_time
        // "1000000100" and "1000000200" yield the latter's text and status. Friends with no
        // messages get NULL message columns and unread 0.
        String query = "SELECT f.*,(SELECT count(*) FROM " + MSGS + " WHERE read=0 AND (sender=f.friendID OR receiver=f.friendID)) unread, " +
                " m.status 'message_status',m.message_id,m.message,m.sender,m.receiver,m.time msg_time,m.unix_time msg_unixtime,m.sending,max(m.unix_time) maxtime " +
                " FROM " + FRIENDS + " as f " +
                "LEFT JOIN " + MSGS + " as m ON f.friendID = m.sender  " +
                "OR  f.friendID = m.receiver  WHERE f.userID=? GROUP BY f.friendID";
        String[] args = new String[]{String.valueOf(userID)};

        DebugLog.logE(query);

        try {
            // An open cached handle is closed and reopened before querying, so the returned cursor
            // always comes from a freshly opened handle.
            if (db.isOpen()) {
                db.close();
                db = this.getWritableDatabase();
                cursor = db.rawQuery(query, args);
            } else {
                cursor = this.getWritableDatabase().rawQuery(query, args);
            }
        } catch (Exception ex) {
            DebugLog.logE(ex);
            DebugLog.logE(ex);
        }
        return cursor;
    }

    /**
     * Reading Old Chat Data
     */

    public Cursor getOldChat(String userID) {
        // Returns at most one row; callers learn whether the user has old history from the
        // cursor's count.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + OLD_CHAT_HISTORY + " WHERE userID=?" + " LIMIT 1";
        Cursor userData = db.rawQuery(query, new String[]{String.valueOf(userID)});
        return userData;
    }

    /**
     * Reading a Friend Data
     */

    public Cursor getFriend(String friendID) {
        String s = "-1";
        // Null or empty IDs are replaced by "-1" so a non-null value is always bound to the
        // placeholder.
        if (friendID != null && !friendID.equalsIgnoreCase("")) s = friendID;
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + FRIENDS + " WHERE friendID=?";
        Cursor userData = db.rawQuery(query, new String[]{s});
        return userData;
    }


    public Cursor getMessages(String userID, String frndId, int listoffset) {
        // A null frndId becomes "" so the bind arguments are never null.
        try {
            if (frndId != null) Log.e("MESSAGE", frndId);
            else frndId = "";
        } catch (Exception ex) {
            System.out.println(ex);
        }
        SQLiteDatabase db = this.getWritableDatabase();

        // Returns messages in both directions with the friend, newest unix_time first by text
        // order.
        String query = "SELECT * FROM " + MSGS + " WHERE receiver=?" +
                " OR sender=? ORDER BY unix_time DESC";

        System.out.println("****Query: " + query);

        Cursor userData = db.rawQuery(query, new String[]{frndId, frndId});
        return userData;
    }

    public Cursor getAllMessages(String userID, String frndId) {
        Log.e("MESSAGE", frndId);
        SQLiteDatabase db = this.getWritableDatabase();
        String query;
        String[] args = null;
        // Both IDs must be non-null because trim is called on them; if either is blank the query
        // returns every message and passes null arguments, which rawQuery accepts for a query
        // without placeholders.
        if (!userID.trim().equals("") && !frndId.trim().equals("")) {
            query = "SELECT * FROM " + MSGS + " WHERE receiver=? OR sender=?;";
            args = new String[]{frndId, frndId};
        } else {
            query = "SELECT * FROM " + MSGS;
        }

        Cursor c = db.rawQuery(query, args);
        return c;
    }


    public Cursor getSingleMessage(String friendID) {
        Cursor userData = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Orders by the text time column; getDateTime's zero-padded year-to-millisecond format
            // sorts chronologically as text, so LIMIT 1 gives the latest.
            String query = "SELECT * FROM " + MSGS + " WHERE sender=? OR receiver=? " +
                    "ORDER BY time DESC LIMIT 1;";
            userData = db.rawQuery(query, new String[]{String.valueOf(friendID), String.valueOf(friendID)});
        } catch (Exception ex) {
        }
        return userData;
    }

    public Cursor getUnreadMessage(String friendID) {
        Cursor userData = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Every message to or from the friend still marked unread; on failure null is
            // returned.
            String query = "SELECT * FROM " + MSGS + " WHERE read=0 AND (sender=? OR receiver=?);";
            userData = db.rawQuery(query, new String[]{String.valueOf(friendID), String.valueOf(friendID)});
        } catch (Exception ex) {
        }
        return userData;
    }

    public void setReadMessage(String friendID) {
        try {
            // Null or empty IDs do nothing; otherwise every message in both directions with the
            // friend is marked read.
            if (friendID != null && !friendID.equalsIgnoreCase("")) {
                SQLiteDatabase db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("read", "1");
                db.execSQL("update " + MSGS + " set read=1 WHERE sender=? OR receiver=?", new Object[]{friendID, friendID});
                closeDb(db);
            }
        } catch (Exception ex) {
        }
    }

    public void setSendingMessageIncremented(String messageID) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Increments in SQL, so each call adds one attempt to the stored count without reading
            // it first.
            db.execSQL("update " + MSGS + " set sending = sending + 1 where message_id = ?", new Object[]{String.valueOf(messageID)});
            closeDb(db);
        } catch (Exception ex) {
        }
    }

    public void setSendingMessage(String messageID, int sendingStatus, int status) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status", status);
        try {
            // Only status changes; the int is concatenated into the SQL, while the message ID is
            // bound.
            db.execSQL("update " + MSGS + " set status=" + status + " WHERE message_id=?", new Object[]{String.valueOf(messageID)});
        } catch (Exception ex) {
        }
        closeDb(db);
    }

    public void setCurrentTimeStamp(String friendID, String timeNow, String unixTime) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("time", timeNow == null ? getDateTime() : timeNow);
        values.put("unix_time", unixTime);
        // A fixed host suffix is stripped so a full chat address matches the bare friendID stored
        // in friends; friendID must be non-null for replace. A null timeNow falls back to
        // getDateTime.
        db.update(FRIENDS, values, "friendID=?", new String[]{friendID.replace("@service-host.example", "")});
        closeDb(db);
    }

    public void updateFrienImagePathInDB(String friendID, String friendImagePath) {
        // Null or blank paths return before the database is opened, so an existing image is never
        // overwritten with an empty value.
        if (friendImagePath == null || friendImagePath.trim().equals("")) return;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("image", ConstVal.getImageCorrectPath(friendImagePath));
        db.update(FRIENDS, values, "friendID=?", new String[]{String.valueOf(friendID)});
        closeDb(db);
    }


    // Get total unread messages
    public Cursor getTotalUnreadMsgs(String id) {
        Cursor userData = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Same selection as getUnreadMessage: unread messages in both directions with the
            // given ID, or null on failure.
            String query = "SELECT * FROM " + MSGS + " WHERE read = 0 AND (sender=? OR receiver=?);";
            userData = db.rawQuery(query, new String[]{String.valueOf(id), String.valueOf(id)});
        } catch (Exception ex) {

        }
        return userData;
    }


    /*
     * Reading message data from database
     */
    public Cursor getMsgWithId(String id, String messageUnixTime) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query;
        String[] args;

        // Ten or more characters matches the length of epoch seconds, so such a value also matches
        // by unix_time, e.g. "1234567890" finds a row with that timestamp even under another
        // message ID; shorter values like "123" search by ID only.
        if (messageUnixTime != null && messageUnixTime.length() >= 10) {
            query = "SELECT * FROM " + MSGS + " WHERE message_id=? OR  unix_time=?;";
            args = new String[]{String.valueOf(id), messageUnixTime};
        } else {
            query = "SELECT * FROM " + MSGS + " WHERE message_id=?;";
            args = new String[]{String.valueOf(id)};
        }
        Cursor c = db.rawQuery(query, args);
        return c;
    }

    public Cursor getMsgsenderexist(String id, String senderid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only one direction: messages sent by senderid to id.
        String query = "SELECT * FROM " + MSGS + " WHERE receiver=? " +
                "AND sender=?;";
        Log.e("query", query);
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(id), String.valueOf(senderid)});
        return c;
    }

    public Cursor getAllListings(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every friends row belonging to the given local user, duplicates included.
        String query = "SELECT * FROM " + FRIENDS + " WHERE userID=?";
        Cursor userData = db.rawQuery(query, new String[]{String.valueOf(id)});
        return userData;
    }


    /*
    * Helper method to get the current date and time
    */
    private String getDateTime() {
        // Produces zero-padded local time with milliseconds after a colon, e.g. seconds 05 and
        // milliseconds 007 give "...:05:007"; this text fills the time columns when callers pass
        // none.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /*
 * Updating Location of Listing to database
 */

    public void updateLocation(String location, String friendID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("location", location);
        Log.e("TIMESTAMP", friendID.replace("@service-host.example", "") + " " + getDateTime());
        // Strips the same host suffix as setCurrentTimeStamp before matching friendID; friendID
        // must be non-null.
        db.update(FRIENDS, values, "friendID=?", new String[]{friendID.replace("@service-host.example", "")});
        closeDb(db);
    }


    // Updating image path of a message and marking it as downloaded
    public void updateImagePath(String messageID, String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // For image messages the message column holds the local file path; downloaded = 1 marks
        // the file as stored.
        values.put("message", path);
        values.put("downloaded", 1);
        Log.e("PATH", path);
        db.update(MSGS, values, "message_id=?", new String[]{String.valueOf(messageID)});
        closeDb(db);
    }

    // Updating image path of a message with its upload progress
    public void updateImagePathUpload(String messageID, String path, int imgUploadedProgress, String webImage) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Null path or webImage leave those columns as they are, so a progress-only update just
        // rewrites downloaded.
        if (path != null) {
            values.put("message", path);
        }
        // downloaded is reused here to hold the upload progress value passed in.
        values.put("downloaded", imgUploadedProgress);
        if (webImage != null) {
            values.put("originalImg", webImage);
        }
        db.update(MSGS, values, "message_id=?", new String[]{String.valueOf(messageID)});
        closeDb(db);
    }

    public Cursor getUndeliveredMsgs(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Uses the delivered flag set at insert, which is kept apart from the status tick column.
        String query = "SELECT * FROM " + MSGS + " WHERE sender=? AND delivered=0";
        Cursor userData = db.rawQuery(query, new String[]{String.valueOf(id)});
        return userData;
    }



    public Cursor getUnsentMsgs(String id) {
        Cursor cursor = null;
        SQLiteDatabase db = this.getWritableDatabase();
        // Exactly -1 means no acknowledgement was ever recorded, the value inserts store when no
        // valid statusIndex is given.
        String query = "SELECT * FROM " + MSGS + " WHERE sender=? AND status=-1";
        DebugLog.logI(query);
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        } catch (SQLiteException ex) {
            DebugLog.logE(ex);
        }
        return cursor;
    }

    public Cursor getUnsentMsgsReceiver(String id) {
        Cursor cursor = null;
        SQLiteDatabase db = this.getWritableDatabase();
        // Same unsent test, but for messages addressed to the given receiver.
        String query = "SELECT * FROM " + MSGS + " WHERE receiver=? AND status=-1";
        DebugLog.logI(query);
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        } catch (SQLiteException ex) {
            DebugLog.logE(ex);
        }
        return cursor;
    }

    public Cursor getUnsentAcks(String friendId) {
        Cursor cursor = null;
        SQLiteDatabase db = this.getWritableDatabase();
        // Selects messages from the friend not yet at read (status below 2) or at state 4, the
        // same states setMessageReadStatus is allowed to advance.
        String query = "select * from " + MSGS + " where sender=? AND (status<2 OR status=4)";
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(friendId)});
        } catch (SQLiteException ex) {
        }
        return cursor;
    }



    public void dropTables() {
        // Drops and recreates all three tables from the CREATE strings, losing every row; the
        // "db_version" preference is left unchanged.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + MSGS);
        db.execSQL("DROP TABLE IF EXISTS " + FRIENDS);
        db.execSQL("DROP TABLE IF EXISTS " + OLD_CHAT_HISTORY);
        db.execSQL(CREATE_TABLE_MSG);
        db.execSQL(CREATE_TABLE_LISTING);
        db.execSQL(CREATE_TABLE_OLD_CHAT);
        closeDb(db);
    }


    public Cursor getMessagesFromChat(String frndId, String searchText) {
        Cursor c = null;
        Log.e("MESSAGE", frndId);
        SQLiteDatabase db = this.getWritableDatabase();
        String query;
        // A blank frndId returns null without querying; frndId must be non-null for trim.
        if (!frndId.trim().equals("")) {
            query = "SELECT * FROM " + MSGS + " WHERE message LIKE ? AND " +
                    "(receiver=? OR sender=?);";
            // searchText + "%" makes this a prefix match, e.g. "hel" matches "hello"; SQLite's
            // LIKE ignores ASCII case.
            c = db.rawQuery(query, new String[]{searchText + "%", frndId, frndId});
        }

        return c;

    }


    public int setMessageDeliveredStatus(String messageId) {

        // Null or empty IDs return -1 without touching the database.
        if (messageId == null || messageId.equalsIgnoreCase("")) return -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Moves status forward only: -1, 0 and 4 become 1, while 1, 2 and 3 stay, so a late
            // delivery receipt never undoes a read tick. Returns 0 even when no row matched.
            String query = "UPDATE " + MSGS + " SET status=1 WHERE message_id=? AND (status<1 OR status=4)";
            db.execSQL(query, new Object[]{messageId});
            closeDb(db);
            return 0;
        } catch (Exception e) {
        }

        return -1;
    }


    public int setMessageReadStatus(String messageId) {
        if (messageId == null || messageId.equalsIgnoreCase("")) return -1;
        SQLiteDatabase db = this.getWritableDatabase();
        // Moves status forward only: -1, 0, 1 and 4 become 2, while 2 and 3 stay. Returns 0
        // whenever the statement ran.
        String query = "UPDATE " + MSGS + " SET status=2 WHERE message_id=? AND (status<2 OR status=4)";
        try {
            db.execSQL(query, new Object[]{messageId});
            closeDb(db);
            return 0;
        } catch (Exception e) {
        }
        return -1;
    }

    public int getTickStatusByMessageId(String messageId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int status = -1;
        String query = "select status from " + MSGS + " where message_id=?";
        Cursor c = null;
        try {
            c = db.rawQuery(query, new String[]{String.valueOf(messageId)});
            if (c != null) {
                // With no matching message, moveToFirst fails and getInt throws; the catch leaves
                // status at -1.
                c.moveToFirst();
                status = c.getInt(c.getColumnIndex("status"));
            }
        } catch (Exception ignore) {
        }
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignore) {

            }
        }

        closeDb(db);

        return status;
    }


    public notification_data getListingTickStatusByMessageId(String messageId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int status = -1;
        String friendID = "";
        // Joins the message to the friends row of its sender so one query gives both the message's
        // and the friend's status.
        String query = "select f.friendID,f.status,m.status 'message_status' from messages AS m " +
                "LEFT JOIN friends AS f ON f.friendID = m.sender where m.message_id=?";
        notification_data mnotification_data = new notification_data(status, friendID);
        Cursor c = null;
        try {
            c = db.rawQuery(query, new String[]{String.valueOf(messageId)});
            if (c != null) {
                c.moveToFirst();
                // Placeholder so a failed read of message_status still falls through to the
                // friend's status below.
                status = -4;
                try {
                    status = c.getInt(c.getColumnIndex("message_status"));
                } catch (Exception ignore) {
                }
                // Negative message states fall back to the friend's status, e.g. message -1 with
                // friend 3 yields 3.
                if (status < 0) status = c.getInt(c.getColumnIndex("status"));

                friendID = c.getString(c.getColumnIndex("friendID"));

                mnotification_data = new notification_data(status, friendID);
            }
        } catch (Exception ignore) {
        }
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignore) {

            }
        }

        closeDb(db);

        return mnotification_data;
    }


    public Cursor getAllFriends() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Friend IDs from all users' rows, duplicates included.
        String query = "select friendID from " +  FRIENDS;
        Cursor c = db.rawQuery(query, null);
        return c;
    }


    public Cursor getUnsentMsgsSingleTick(String receiverId) {
        Cursor cursor = null;
        SQLiteDatabase db = this.getWritableDatabase();
        // Any negative status counts as unsent here, not only -1.
        String query = "SELECT * FROM " + MSGS + " WHERE receiver=? AND status<0";
        DebugLog.logI(query);
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(receiverId)});
        } catch (SQLiteException ex) {
            DebugLog.logE(ex);
        }
        return cursor;
    }




    /**
     * Looks up the message history with the given user; the result is always true.
     */
    public boolean isReceivedMessage(Context context, String receiverId) {
        // The lookup runs only when appli.isSubscribed is false; subscribed users skip the
        // database entirely.
        if (!appli.isSubscribed) {
            boolean isReceived = false;
            SQLiteDatabase db = this.getWritableDatabase();
            if (receiverId != null) {
                // The form with "@" is tested first so the "@" is removed along with the host;
                // otherwise only the host text is removed.
                if (receiverId.contains("@service-host.example")) {
                    receiverId = receiverId.replace("@service-host.example", "");
                } else if (receiverId.contains("service-host.example")) {
                    receiverId = receiverId.replace("service-host.example", "");
                }
            }
            String receiverArg = String.valueOf(receiverId);
            String query;
            // Counts messages sent by the user, provided the user appears as sender or receiver of
            // some message; since cursorCheck has already found such a row, the condition holds
            // and this equals the user's sent count.
            query = "SELECT COUNT(*) AS count FROM " + "messages" + " WHERE sender=? AND " +
                    "( " +
                    "(SELECT Count(*) sentCount FROM " + "messages" + " WHERE receiver =?)>0 OR " +
                    "(SELECT Count(*) sentCount FROM " + "messages" + " WHERE sender =?)>0" +
                    ")";


            String cursorCheckQuery = "SELECT * FROM " + "messages" + " WHERE sender=? OR receiver=?";

            Cursor cursorCheck = null;
            Cursor cursor = null;
            try {
                cursorCheck = db.rawQuery(cursorCheckQuery, new String[]{receiverArg, receiverArg});
                if (cursorCheck != null) {
                    if (cursorCheck.getCount() > 0) {
                        cursor = db.rawQuery(query, new String[]{receiverArg, receiverArg, receiverArg});

                        if (cursor != null) {
                            cursor.moveToFirst();
                            int count = cursor.getInt(cursor.getColumnIndex("count"));
                            cursor.close();
                            isReceived = count > 0;
                        }
                    } else {
                        // No history at all with the user counts as received.
                        isReceived = true;
                    }

                    cursorCheck.close();
                }
            } catch (Exception ex) {
                DebugLog.logE(ex);
            } finally {
                // The finally closes both cursors again; closing an already closed cursor does
                // nothing, and the catches absorb the null case when a cursor was never opened.
                try {
                    cursorCheck.close();
                } catch (Exception ignored) {
                }

                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }

            closeDb(db);
        }
        return true;
    }

    /**
     * Delete Chat
     */
    public void deleteChat(String friendID) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The friend row and its messages are deleted in separate tries and without a transaction,
        // so message deletion still runs when the friend deletion fails.
        try {
            db.delete(FRIENDS, "friendID=?", new String[]{String.valueOf(friendID)});
        } catch (Exception ignored) {

        }

        try {
            db.delete(MSGS, "sender=? OR receiver=?", new String[]{String.valueOf(friendID), String.valueOf(friendID)});
        } catch (Exception ignored) {

        }
        closeDb(db);
    }

    /**
     * Copies the database file from a fixed absolute path into the app's files directory as "MYDB"
     * in 1 KB chunks. A missing source throws FileNotFoundException to the caller, and the nested
     * finally blocks close the output before the input.
     */
    public static void backupDatabase() throws IOException {
        //Open your local db as the input stream
        String inFileName = "/data/data/app.date/databases/appdate_v_1.0.5.db";
        File dbFile = new File(inFileName);

        FileInputStream fis = new FileInputStream(dbFile);
        try {
            // Path to the backup file, in the app's private files folder
            String outFileName = appli.getAppContext().getFilesDir() + "/MYDB";

            //Open the backup file as the output stream
            OutputStream output = new FileOutputStream(outFileName);
            try {
                //transfer bytes from the inputfile to the outputfile
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of file, ending the loop; a non-empty buffer never gets 0
                // back.
                while ((length = fis.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
                //Close the streams
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            fis.close();
        }
    }

    /**
     * Builds the database path under the system data directory from the package name, where
     * doubled slashes are tolerated by File, and copies it to "backupname.db" in the files
     * directory with one channel transfer. Nothing happens when the directory is unwritable or the
     * source is missing, and errors are only logged.
     */
    public void exportDatabse(Context context) {

        try {
            File sd = context.getFilesDir();
            File data = Environment.getDataDirectory();
            if (sd.canWrite()) {
                String currentDBPath = "//data//" + context.getPackageName() + "//databases//" + DBHandler.DATABASE_NAME;
                String backupDBPath = "backupname.db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {

                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    try {
                        FileChannel dst = new FileOutputStream(backupDB).getChannel();
                        try {
                            // Transfers from position 0 for the whole source size, overwriting any
                            // earlier backup file.
                            dst.transferFrom(src, 0, src.size());
                        } finally {
                            dst.close();
                        }
                    } finally {
                        src.close();
                    }

                }

            }
        } catch (Exception e) {
            Log.e("DB Helper", "exportDatabse()", e);
        }
    }
}

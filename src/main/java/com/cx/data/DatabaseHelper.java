/*
 * Defines the local SQLite file define_type.db and its schema of twelve tables. SQLiteOpenHelper
 * calls onCreate the first time the file is opened; it builds all twelve tables from SQL strings
 * assembled piece by piece. When the stored version is below DB_VERSION, SQLiteOpenHelper calls
 * onUpgrade instead, which drops those same twelve tables and rebuilds them. No rows survive a
 * version change. DAOs in this package, such as DesktopDao, address columns by the names written
 * here, so schema edits must match their queries.
 */
package com.cx.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on any device whose file records
     * an older version, and that wipes every table. For example, going from 1 to 2 empties
     * favorite_poi and desktop alike.
     */
    private static int DB_VERSION = 1;
    /**
     * Changing this name makes the helper create and fill a new, empty file, while the old file
     * stays on disk unread.
     */
    private static String DB_NAME = "define_type.db";
    
    public DatabaseHelper(Context context) {
        // Null selects the default cursor factory. The file is not opened here; that happens on
        // the first getReadableDatabase or getWritableDatabase call.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each create statement is joined from StringBuffer appends. The commas and spaces between
        // pieces vary, but SQLite ignores the extra whitespace. desktopinfo has both an
        // autoincrement _id key and a separate plain id column.
        final String createDeskTopInfo = new StringBuffer()
            .append("create table desktopinfo (_id integer PRIMARY KEY AUTOINCREMENT")
            .append(",").append("id").append(" integer")
            .append(",").append("desktopImage").append(" varchar(100)")
            .append(",").append("desktopimageversion").append(" integer ")
            .append(",").append("typedefineversion").append(" integer ")
            .append(", ").append("hasfree").append(" integer ")
            .append(", ").append("newfeaturecount").append(" integer")
            .append(",").append("downloadContentImageServer").append(" varchar(100)")
            .append(",").append("downloadContentDataServer").append(" varchar(100)")
            .append(" , ").append("downloadNormalMapImageServer").append(" varchar(100)")
            .append(" , ").append("downloadRetinaMapImageServer").append(" varchar(100)")
            .append(",").append("onlineNormalMapImageServer").append(" varchar(100)")
            .append(",").append("onlineRetinaMapImageServer").append(" varchar(100)")
            .append(")")
            .toString();
        // SQLite gives varchar columns text affinity and does not enforce the length, so a value
        // longer than 30 characters is stored whole.
        final String createDefineType = new StringBuffer()
            .append("create table definetype(_id").append(" integer PRIMARY KEY AUTOINCREMENT,")
            .append("id").append(" integer, ")
            .append("ui").append(" varchar(30)")
            .append(" , ").append("type_value").append(" varchar(30))")
            .toString();
        // The variable name differs from the table it creates; the table is called collect and
        // holds integer rootid and poiid columns.
        final String create_logoTable = new StringBuffer()
            .append("create table collect ")
            .append("(_id").append(" integer PRIMARY KEY AUTOINCREMENT , ")
            .append("rootid").append(" integer , ")
            .append("poiid").append(" integer)")
            .toString();
        // From this table on, every table keys on id rather than _id; only desktopinfo, definetype
        // and collect use _id.
        final String create_favorite_poi = new StringBuffer()
            .append("create table favorite_poi ")
            .append("(id").append(" integer PRIMARY KEY AUTOINCREMENT , ")
            .append("user_id").append(" integer , ")
            .append("root_poi_id").append(" integer ,")
            .append("poi_id").append(" integer , ")
            .append("sequence").append(" integer ,")
            .append("operate").append(" integer ,")
            .append("time").append(" varchar(245),")
            .append("name_chs").append(" varchar(245) , ")
            .append("name_eng").append(" varchar(245) , ")
            .append("image").append(" varchar(245) , ")
            .append("icon").append(" varchar(245) , ")
            .append("lat").append(" integer , ")
            .append("lon").append(" integer , ")
            .append("prive_level").append(" integer , ")
            .append("avg_price").append(" integer , ")
            .append("rating").append(" integer,")
            .append("type").append(" varchar(245),")
            .append("sub_type").append(" varchar(245))")
            .toString();
        final String create_search_history = new StringBuffer()
            .append("create table search_history")
            .append(" (id").append(" integer PRIMARY KEY AUTOINCREMENT , ")
            .append("keyword").append(" varchar(100) )")
            .toString();
        // DesktopDao reads and writes these columns by name, so renaming one here breaks its
        // queries. download_progress, download_size and update_city have no default, so a row
        // inserted without them holds NULL there.
        final String create_desktop = new StringBuffer()
            .append("create table desktop ")
            .append("(id").append(" integer PRIMARY KEY AUTOINCREMENT , ")
            .append("poi_id").append(" integer,")
            .append("sequence").append(" integer ,")
            .append("poi_name_eng").append(" varchar(300) ,")
            .append("poi_name_chs").append(" varchar(300),")
            .append("background_color").append(" varchar(100) ,")
            .append("image").append(" varchar(300),")
            .append("is_downloaded").append(" integer , ")
            .append("lat").append(" integer , ")
            .append("lon").append(" integer ,")
            .append("manually_edit").append(" integer,")
            .append("download_progress").append(" integer , ")
            .append("download_size").append(" integer,")
            .append("update_city").append(" integer,")
            .append("desktop_type").append(" integer )")
            .toString();
        // download has the same fifteen columns, in the same order, as desktop.
        final String create_download = new StringBuffer()
        .append("create table download ")
        .append("(id").append(" integer PRIMARY KEY AUTOINCREMENT , ")
        .append("poi_id").append(" integer,")
        .append("sequence").append(" integer ,")
        .append("poi_name_eng").append(" varchar(300) ,")
        .append("poi_name_chs").append(" varchar(300),")
        .append("background_color").append(" varchar(100) ,")
        .append("image").append(" varchar(300),")
        .append("is_downloaded").append(" integer , ")
        .append("lat").append(" integer , ")
        .append("lon").append(" integer ,")
        .append("manually_edit").append(" integer,")
        .append("download_progress").append(" integer , ")
        .append("download_size").append(" integer,")
        .append("update_city").append(" integer,")
        .append("desktop_type").append(" integer )")
        .toString();
        // No space separates the table name from its column list, which SQL accepts.
        // browse_city_chs is declared without a type, which SQLite accepts by giving that column
        // no type affinity.
        final String create_broweHistory = new StringBuffer()
        .append("create table browse_recode")
        .append("(id").append(" integer PRIMARY KEY AUTOINCREMENT ,")
        .append("browse_city_id").append(" integer , ")
        .append("browse_city_image").append(" varchar(300) , ")
        .append("browse_city_eng").append(" varchar(300),browse_city_chs)")
        .toString();
        
        final String create_recodeHistory = new StringBuffer()
        .append("create table recode_search")
        .append(" (id").append(" integer PRIMARY KEY AUTOINCREMENT ,")
        .append("recode_name").append(" varchar(300) )")
        .toString();
        
        
        // sequence is a text column here, unlike the integer sequence in desktop. Sorting by it
        // compares strings, so "10" comes before "9".
        final String create_favourit_dest = new StringBuffer()
        .append("create table favorite_dest_name")
        .append(" (id").append(" integer PRIMARY KEY AUTOINCREMENT , ")
        .append("favourit_dest_id").append(" integer , ")
        .append("user_id").append(" integer ,")
        .append("dest_id").append(" integer , ")
        .append("dest_name").append(" varchar(300) , ")
        .append("image").append(" varchar(300) , ")
        .append("sequence").append(" varchar(300) , ")
        .append("background_color").append(" varchar(300))")
        .toString();
        final String crate_favourit_feature = new StringBuffer()
        .append("create table favorite_feature")
        .append(" (id").append(" integer PRIMARY KEY AUTOINCREMENT , ")
        .append("user_id").append(" integer , ")
        .append("feature_id").append(" integer , ")
        .append("root_poi_id").append(" integer , ")
        .append("poi_id").append(" integer , ")
        .append("sequence").append(" integer , ")
        .append("title").append(" varchar(255) , ")
        .append(" image").append(" varchar(255) , ")
        .append("poi_name_chs").append(" varchar(255),")
        .append("time").append(" varchar(245) , ")
        .append("operate").append(" integer)")
        .toString();
        
        // No unique constraint is declared, so nothing stops several rows from sharing one
        // user_id.
        final String create_favorite_version = new StringBuffer()
         .append("create table user_favorite_version ")
         .append("(id").append(" integer PRIMARY KEY AUTOINCREMENT ,")
         .append("user_id").append(" integer ,")
         .append("favorite_poi_version").append(" integer , ")
         .append("favorite_feature_version").append(" integer ,")
         .append("schedule_version").append(" integer)")
         .toString();
        // SQLiteOpenHelper runs onCreate inside a transaction, so if any statement fails, none of
        // the twelve tables remain. No table has a foreign key, so the order of these calls does
        // not matter.
        db.execSQL(createDeskTopInfo);
        db.execSQL(createDefineType);
        db.execSQL(create_logoTable);
        db.execSQL(create_favorite_poi);
        db.execSQL(create_search_history);
        db.execSQL(create_desktop);
        db.execSQL(create_download);
        db.execSQL(create_broweHistory);
        db.execSQL(create_recodeHistory);
        db.execSQL(create_favourit_dest);
        db.execSQL(crate_favourit_feature);
        db.execSQL(create_favorite_version);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // These drops run on every version change, whatever oldVersion and newVersion are, and
        // discard all rows before onCreate rebuilds the schema. "if exists" lets a drop succeed
        // when its table is missing. A table added to onCreate must also be dropped here;
        // otherwise its create statement fails because the table already exists.
        db.execSQL("drop table if exists definetype");
        db.execSQL("drop table if exists desktopinfo");
        db.execSQL("drop table if exists collect");
        db.execSQL("drop table if exists favorite_poi");
        db.execSQL("drop table if exists search_history");
        db.execSQL("drop table if exists desktop");
        db.execSQL("drop table if exists download");
        db.execSQL("drop table if exists browse_recode");
        db.execSQL("drop table if exists recode_search");
        db.execSQL("drop table if exists favorite_dest_name");
        db.execSQL("drop table if exists favorite_feature");
        db.execSQL("drop table if exists user_favorite_version");
        onCreate(db);
    }
}

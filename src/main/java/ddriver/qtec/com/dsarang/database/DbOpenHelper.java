/*
 * Wraps the favorites table with insert, update, delete and read helpers over a single SQLite
 * handle. open() builds the SQLiteOpenHelper, which creates the table on first use and drops and
 * recreates it on a version change, and stores the writable database in the static m_db that every
 * other method uses. open() must therefore run before any other call, and close() closes that
 * shared handle. Reads copy rows into DataManager.ObjFavoritesLocation objects or return a count
 * or a single value; exceptions in insertColumn's scan, getItems and getFindColumn are logged
 * rather than thrown.
 */
package ddriver.qtec.com.dsarang.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ddriver.qtec.com.dsarang.database.DataBases.CreateDB;
import ddriver.qtec.com.dsarang.manager.DataManager;

import java.util.Vector;

public class DbOpenHelper
{
    private static final String DATABASE_NAME = "dbo_ddriver_qtec_com_ddiver_db";
    /**
     * Raising this number makes onUpgrade run on the next open(), which discards every stored
     * favorite.
     */
    private static final int DATABASE_VERSION = 3;   // db 버젼

    /**
     * Static, so it is shared by all DbOpenHelper instances: each open() replaces it, and close()
     * on any instance closes it for all of them.
     */
    public static SQLiteDatabase m_db;
    private Context mContext;

    private DatabaseHelper m_db_helper;

    public class DatabaseHelper extends SQLiteOpenHelper
    {
        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
        {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL(CreateDB._CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // Upgrades keep no data: the table is dropped and rebuilt empty from the current
            // schema.
            db.execSQL("DROP TABLE IF EXISTS " + CreateDB._TABLENAME);
            onCreate(db);
        }
    }

    public DbOpenHelper(Context context)
    {
        this.mContext = context;
    }

    public DbOpenHelper open()
    {
        m_db_helper = new DatabaseHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION);
        m_db = m_db_helper.getWritableDatabase();
        return this;
    }

    public void close()
    {
        m_db.close();
    }

    public void insertColumn(String lat, String lon, String address, String keyword, String depth1, String depth2, String depth3)
    {
        // The index reads below follow this array: 0 is _id, 1 is address and 4 is keyword.
        String[] as = {
                CreateDB._ID,
                CreateDB.COLUMN_Favorites_text,
                CreateDB.COLUMN_Favorites_lat,
                CreateDB.COLUMN_Favorites_lon,
                CreateDB.COLUMN_Favorites_keyword,
                CreateDB.COLUMN_Favorites_depth1,
                CreateDB.COLUMN_Favorites_depth2,
                CreateDB.COLUMN_Favorites_depth3};
        Cursor cursor = null;
        try
        {
            // Scans every row for duplicates. If anything in the scan throws, for example on a
            // null address, the error is logged and the insert below still runs.
            cursor = m_db.query(CreateDB._TABLENAME, as, null, null, null, null, null);
            if(cursor.getColumnCount() == 8)
            {
                // remove existing rows with the same address and keyword before inserting
                while(cursor.moveToNext())
                {
                    // A row counts as a duplicate only when both address and keyword match, so the
                    // same address stored under another keyword is kept.
                    if(address.equals(cursor.getString(1)) && keyword.equals(cursor.getString(4)))
                    {
                        m_db.execSQL(String.format("DELETE FROM %s WHERE %s = %d", CreateDB._TABLENAME, CreateDB._ID, Integer.parseInt(cursor.getString(0))));
                    }
                }
            }
        }
        catch(Exception e)
        {
            Log.e("Get Items Exception!", e.getMessage());
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
                cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put(CreateDB.COLUMN_Favorites_lat, lat);
        values.put(CreateDB.COLUMN_Favorites_lon, lon);
        values.put(CreateDB.COLUMN_Favorites_text, address);
        values.put(CreateDB.COLUMN_Favorites_keyword, keyword);
        // Each insert starts the count at 1. Because matching rows were deleted first, any earlier
        // count for that address and keyword is lost.
        values.put(CreateDB.COLUMN_Favorites_count, 1);
        values.put(CreateDB.COLUMN_Favorites_depth1, depth1);
        values.put(CreateDB.COLUMN_Favorites_depth2, depth2);
        values.put(CreateDB.COLUMN_Favorites_depth3, depth3);
        // The new row gets the largest _id, which puts it first in getItems' newest-first order.
        m_db.insert(CreateDB._TABLENAME, null, values);
    }

    public boolean updateCountColumn(long rowId, int count)
    {
        ContentValues args = new ContentValues();
        args.put(CreateDB.COLUMN_Favorites_count, count);
        // Returns true only if some row had that id; the count is overwritten, not added to.
        return m_db.update(CreateDB._TABLENAME, args, CreateDB._ID + "=" + rowId, null) > 0;
    }

    public boolean deleteColumn(long rowId)
    {
        return m_db.delete(CreateDB._TABLENAME, CreateDB._ID + "=" + rowId, null) > 0;
    }

    /**
     * Removes every row with this address, whatever its keyword. The address is passed as a bound
     * argument, and a null address returns false without touching the database.
     */
    public boolean deleteColumn(String address)
    {
        if(address == null)
            return false;
        return m_db.delete(CreateDB._TABLENAME, CreateDB.COLUMN_Favorites_text + "=?", new String[]{address}) > 0;
    }

    public Vector<DataManager.ObjFavoritesLocation> getItems()
    {
        String[] as = {
                CreateDB._ID,
                CreateDB.COLUMN_Favorites_text,
                CreateDB.COLUMN_Favorites_keyword,
                CreateDB.COLUMN_Favorites_lat,
                CreateDB.COLUMN_Favorites_lon,
                CreateDB.COLUMN_Favorites_count,
                CreateDB.COLUMN_Favorites_depth1,
                CreateDB.COLUMN_Favorites_depth2,
                CreateDB.COLUMN_Favorites_depth3};



        // Stays null, and null is returned, if the query itself throws; otherwise the result is a
        // vector, empty when the table has no rows.
        Vector<DataManager.ObjFavoritesLocation> arraylist = null;

        Cursor cursor = null;
        try
        {
            // Orders newest first by _id and caps the result at 20 rows, so with 25 favorites only
            // the 20 highest ids come back.
            cursor = m_db.query(CreateDB._TABLENAME, as, null, null, null, null, "_id DESC", "20");
            arraylist = new Vector<>();
            int i = cursor.getColumnCount();
            // Always 9 for the projection above; the index reads below depend on that order, e.g.
            // index 5 is count.
            if(i == 9)
            {
                while(cursor.moveToNext())
                {
                    DataManager.ObjFavoritesLocation node = new DataManager.ObjFavoritesLocation();

                    node.m_id = cursor.getInt(0);
                    node.m_favorites_address = cursor.getString(1);
                    node.m_favorites_keyword = cursor.getString(2);
                    node.m_favorites_lat = cursor.getString(3);
                    node.m_favorites_lon = cursor.getString(4);
                    node.m_favorites_count = cursor.getInt(5);
                    node.m_favorites_depth1 = cursor.getString(6);
                    node.m_favorites_depth2 = cursor.getString(7);
                    node.m_favorites_depth3 = cursor.getString(8);

                    arraylist.add(node);
                }
            }
        }
        catch(Exception e)
        {
            Log.e("Get Items Exception!", e.getMessage());
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return arraylist;
    }

    public Cursor getAllColumns()
    {
        // A null projection returns all columns in table order. The caller owns the cursor and
        // must close it.
        return m_db.query(CreateDB._TABLENAME, null, null, null, null, null, null);
    }

    public int getCount()
    {
        Cursor cursor = getAllColumns();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public String getFindColumn(String address)
    {
        // Returns the count column, as a string, of the first row with this address, or an empty
        // string when no row matches or the query fails.
        String value = "";
        Cursor cursor = null;
        try
        {
            cursor = m_db.query(CreateDB._TABLENAME, null, CreateDB.COLUMN_Favorites_text + "=?", new String[]{address}, null, null, null);

            if(cursor.moveToFirst())
                value = cursor.getString(cursor.getColumnIndex(CreateDB.COLUMN_Favorites_count));
        }
        catch(Exception e)
        {
            Log.e("Get Items Exception!", e.getMessage());
            value = "";
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return value;
    }
}

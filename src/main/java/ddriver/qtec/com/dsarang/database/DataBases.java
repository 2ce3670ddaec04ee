/*
 * Defines the schema of one SQLite table of favorite locations: the column names, the table name
 * and the CREATE statement that the open helper runs. Every column except the id and the type and
 * count integers is stored as text, latitude and longitude included.
 */
package ddriver.qtec.com.dsarang.database;

import android.provider.BaseColumns;

public final class DataBases
{
    /**
     * BaseColumns supplies _ID, which the CREATE statement makes an autoincrementing primary key,
     * so each new row gets a larger id than any before it.
     */
    public static final class CreateDB implements BaseColumns
    {
        public static final String COLUMN_Favorites_type     = "type";
        public static final String COLUMN_Favorites_lat      = "lat";
        public static final String COLUMN_Favorites_lon      = "lon";
        public static final String COLUMN_Favorites_count    = "count";
        public static final String COLUMN_Favorites_keyword  = "keyword";
        /**
         * The Java name says text but the stored column is named address; every lookup by address
         * goes through this constant.
         */
        public static final String COLUMN_Favorites_text     = "address";
        public static final String COLUMN_Favorites_depth1   = "depth1";
        public static final String COLUMN_Favorites_depth2   = "depth2";
        public static final String COLUMN_Favorites_depth3   = "depth3";

        public static final String _TABLENAME = "tbQtecDaeguRiderFavoriteDepth";
        /**
         * Column order here fixes the index order seen by queries that pass null projections;
         * getFindColumn, which passes one, reads count by its name.
         */
        public static final String _CREATE =
                "create table " + _TABLENAME + "("
                        + _ID + " integer primary key autoincrement, "
                        + COLUMN_Favorites_type    + " Integer , "
                        + COLUMN_Favorites_lat     + " text , "
                        + COLUMN_Favorites_lon     + " text , "
                        + COLUMN_Favorites_count   + " Integer , "
                        + COLUMN_Favorites_keyword + " text ,"
                        + COLUMN_Favorites_text    + " text ,"
                        + COLUMN_Favorites_depth1  + " text ,"
                        + COLUMN_Favorites_depth2  + " text ,"
                        + COLUMN_Favorites_depth3  + " text );";
    }
}

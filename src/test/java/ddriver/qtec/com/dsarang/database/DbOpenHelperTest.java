/*
 * Checks DbOpenHelper's favourite-address table under Robolectric. The same address is inserted
 * twice and must be stored as one row, which getItems reads back with its address name.
 * getFindColumn must return the string 1 for that name. The helper is opened before use and closed
 * after.
 */
package ddriver.qtec.com.dsarang.database;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Vector;

import ddriver.qtec.com.dsarang.manager.DataManager;

@RunWith(RobolectricTestRunner.class)
public class DbOpenHelperTest {
    @Test
    public void favouriteAddressIsStoredOnceAndCounted() {
        DbOpenHelper db = new DbOpenHelper(RuntimeEnvironment.getApplication()).open();
        db.insertColumn("35.87", "128.60", "Daegu Station", "station", "Daegu", "Buk-gu", "Chilseong-dong");
        db.insertColumn("35.87", "128.60", "Daegu Station", "station", "Daegu", "Buk-gu", "Chilseong-dong");
        Vector<DataManager.ObjFavoritesLocation> items = db.getItems();
        assertEquals(1, items.size());
        assertEquals("Daegu Station", items.get(0).m_favorites_address);
        assertEquals("1", db.getFindColumn("Daegu Station"));
        db.close();
    }
}

/*
 * Keeps a table of orders keyed by order ID, where removal only flags an entry as deleted instead
 * of dropping it. add creates or revives an entry, find reports whether an ID is present and not
 * flagged, get returns the stored order whatever the flag, and clear empties the table.
 * getInstance lazily creates one shared instance.
 */
package ddriver.qtec.com.dsarang.order;

import ddriver.qtec.com.dsarang.manager.DataManager;

import java.util.Hashtable;
import java.util.Map;

public class OrderManager
{
    public class Item
    {
        public int nOrderID = 0;
        public boolean bDel = false;
        public DataManager.ObjOrder pOrder = null;
    }

    private static OrderManager mThis = null;
    private final int DEF_TABLE_SIZE = 100;
    private Map<Integer, Item> mMapOrder;

    public OrderManager()
    {
        mMapOrder = new Hashtable<Integer, OrderManager.Item>(DEF_TABLE_SIZE);
    }

    static public OrderManager getInstance()
    {
        if (mThis == null)
        {
            mThis = new OrderManager();
        }
        return mThis;
    }

    /**
     * A new ID stores pOrder, but a known ID only has its deleted flag cleared and keeps its first
     * order. So add(7, A), remove(7), add(7, B) leaves get(7) returning A.
     */
    public void add(int nOrderID, DataManager.ObjOrder pOrder)
    {
        Item clsTemp = mMapOrder.get(nOrderID);
        if (clsTemp == null)
        {
            clsTemp = new Item();
            clsTemp.nOrderID = nOrderID;
            clsTemp.bDel = false;
            clsTemp.pOrder = pOrder;
            mMapOrder.put(nOrderID, clsTemp);
            return;
        }
        clsTemp.bDel = false;
    }

    public void clear()
    {
        mMapOrder.clear();
    }

    public boolean find(int nOrderID)
    {
        Item clsTemp = mMapOrder.get(nOrderID);
        boolean bResult = false;
        if(clsTemp != null)
        {
            bResult = !clsTemp.bDel;
        }
        return bResult;
    }

    public DataManager.ObjOrder get(int nOrderID)
    {
        Item clsTemp = mMapOrder.get(nOrderID);
        DataManager.ObjOrder pResult = null;
        if(clsTemp != null)
        {
            pResult = clsTemp.pOrder;
        }
        return pResult;
    }

    /**
     * An unknown ID gets a placeholder that is not flagged and holds no order, so find then
     * returns true and get returns null.
     */
    public void remove(int nOrderID)
    {
        Item clsTemp = mMapOrder.get(nOrderID);
        if(clsTemp != null)
        {
            clsTemp.bDel = true;
        }
        else
        {
            clsTemp = new Item();
            clsTemp.nOrderID = nOrderID;
            clsTemp.bDel = false;
            clsTemp.pOrder = null;

            mMapOrder.put(nOrderID, clsTemp);
        }
    }
}

/*
 * Chooses the nearest pending order for recall. Entries live in a hash table with a distance and
 * deleted and waiting flags. sort copies those that are neither deleted nor waiting into a list
 * ordered by ascending distance, and get returns the first one still eligible, remembering its ID
 * for getId and update. reSet puts every eligible entry into waiting, and a later add for that ID
 * releases it with a new distance.
 */
package ddriver.qtec.com.dsarang.order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ReCallManager {
	public class Item {
		public int nOrderID = 0;
		public Integer nDistance = 0;
		public boolean bDel = false;
		public boolean bWait = false;

		private Item() {
		}
	}

	private static ReCallManager mThis = null;
	public boolean bUse = false;
	public boolean bWait = false;
	public boolean bMode = false;
	public boolean bStop = false;
	public boolean bReOrder = false;
	public boolean bReSet = false;
	private Timer m_TimerReCall = null;
	private int m_nSendOrderID = 0;

	private final int DEF_TABLE_SIZE = 1000;
	private Map<Integer, Item> mMapReCall;
	private ArrayList<Item> mArReCall;
	public static final int TM_SEND_RECALL = 3000;

	public ReCallManager() {
		m_TimerReCall = new Timer();
		mMapReCall = new Hashtable<Integer, ReCallManager.Item>(DEF_TABLE_SIZE);
		mArReCall = new ArrayList<ReCallManager.Item>();
	}

	static public ReCallManager getInstance() {
		if (mThis == null) {
			mThis = new ReCallManager();
		}
		return mThis;
	}

	/**
	 * A known entry is refreshed only when it is waiting and not deleted: its wait flag clears and
	 * its distance is replaced. Otherwise the call changes nothing.
	 */
	public void add(int nOrderID, int nDistance) {
		Item clsData = null;

		if (false == mMapReCall.containsKey(nOrderID)) {
			clsData = new Item();
			clsData.nOrderID = nOrderID;
			clsData.nDistance = nDistance;
			clsData.bDel = false;
			clsData.bWait = false;
			mMapReCall.put(nOrderID, clsData);
			return;
		}
		clsData = mMapReCall.get(nOrderID);
		if (clsData != null) {
			if (!clsData.bDel && clsData.bWait) {
				clsData.bWait = false;
				clsData.nDistance = nDistance;
			}
		}
	}

	public void clear() {
		mMapReCall.clear();
	}

	public void delete(int nOrderID) {
		Item clsData = mMapReCall.get(nOrderID);

		if (clsData != null) {
			clsData.bDel = true;
		}

	}

	/**
	 * Reads only the list built by the last sort. Entries added since then are skipped, while
	 * flags changed since then are honoured. Returns -1 and keeps the previous ID when nothing
	 * qualifies.
	 */
	public int get() {
		for (Item clsData : mArReCall) {
			if (clsData != null) {
				if (!clsData.bDel && !clsData.bWait) {
					m_nSendOrderID = clsData.nOrderID;
					return m_nSendOrderID;
				}
			}
		}
		return -1;
	}

	public int getId() {
		return m_nSendOrderID;
	}

	public void reSet() {
		Map.Entry<Integer, Item> clsEntrySide = null;
		Item clsData;

		Iterator<Map.Entry<Integer, Item>> it = mMapReCall.entrySet().iterator();
		while (it.hasNext()) {
			clsEntrySide = it.next();

			// extract data from iterator
			clsData = (Item) clsEntrySide.getValue();

			if (clsData == null) {
				it.remove();
				continue;
			} else {
				if (!clsData.bDel && !clsData.bWait) {
					clsData.bWait = true;
				}
			}
		}
	}

	/**
	 * A cancelled Timer cannot schedule again, so a fresh one replaces it and at most one task
	 * stays pending. nSendTime is a delay in milliseconds.
	 */
	public void send(TimerTask timerTask, int nSendTime) {
		if (m_TimerReCall != null)
			m_TimerReCall.cancel();
		m_TimerReCall = new Timer();
		m_TimerReCall.schedule(timerTask, nSendTime);
	}

	public void sort() {
		Map.Entry<Integer, Item> clsEntrySide = null;
		Item clsData;

		mArReCall.clear();
		Iterator<Map.Entry<Integer, Item>> it = mMapReCall.entrySet().iterator();
		while (it.hasNext()) {
			clsEntrySide = it.next();

			// extract data from iterator
			clsData = (Item) clsEntrySide.getValue();

			if (clsData != null) {
				if (!clsData.bDel && !clsData.bWait) {
					mArReCall.add(clsData);
				}
			}
		}

		// 오름차순 정렬
		Collections.sort(mArReCall, new Comparator<Item>() {
			public int compare(Item o1, Item o2) {
				return o1.nDistance.compareTo(o2.nDistance);
			}
		});
	}

	/**
	 * Returns true only for the ID last returned by get. An unknown ID is stored as already
	 * deleted, so a later add finds it and leaves it out of every sort.
	 */
	public boolean update(int nOrderID) {
		boolean bResult = false;
		Item clsData = mMapReCall.get(nOrderID);
		if (clsData != null) {
			clsData.bDel = true;
			if (m_nSendOrderID == nOrderID) {
				bResult = true;
			}
		} else {
			clsData = new Item();
			clsData.nOrderID = nOrderID;
			clsData.bDel = true;
			mMapReCall.put(nOrderID, clsData);
		}
		return bResult;
	}
}

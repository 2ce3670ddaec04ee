/*
 * Builds the app's outgoing binary messages and a few HTTP request URLs. Every socket message is
 * an 8-byte head of two ints, CLIENT then the command code, optionally followed by a body; send()
 * joins them and passes the buffer to SocketManager, which writes it on a background task. The
 * sendXxx methods lay out fixed-size bodies with Util.setByteWithInt, which writes at the
 * one-element offset array and advances it like a cursor, and copy EUC-KR text into zero-filled
 * fixed-width fields, cutting longer text at the field's byte count. Most of them swallow every
 * exception, so a bad argument just means nothing is sent. A GPS report that send refuses is
 * retried on a Handler.
 */
package ddriver.qtec.com.dsarang.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.URL;
import java.net.URLEncoder;

import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.config.ConfigManager;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.service.BackgroundService;
import ddriver.qtec.com.dsarang.service.LocationService;
import ddriver.qtec.com.dsarang.util.Util;

public class SendManager {

	static final String TAG = SendManager.class.getSimpleName();

	/**
	 * Length of the message head: two 4-byte ints.
	 */
	static final int HEAD_SIZE = 8;

	/**
	 * Written as the first int of every message head by makeHead.
	 */
	static final int CLIENT = 42453996;

	AppManager mApp;

	ConfigManager mConfigMgr;

	DataManager mData;

	SocketManager mSock;

	/**
	 * Created lazily by getInstance, with init() run once right after construction to fetch the
	 * shared managers.
	 */
	private static SendManager mThis = null;
	/**
	 * Bit flags of the last GPS report, kept in a field so the retry handler resends the same
	 * value.
	 */
	private int nExtraInfo = 0;
	/**
	 * Bit 0x01 means the GPS provider is enabled and 0x02 the network provider; the retry handler
	 * refreshes it from the current fix.
	 */
	private int nLocType = 0;
	public static SendManager getInstance() {
		if (mThis == null) {
			mThis = new SendManager();
			mThis.init();
		}
		return mThis;
	}

	private void init() {
		mApp = AppManager.getInstance();
		mData = DataManager.getInstance();
		mSock = SocketManager.getInstance();
	}

	static final String PROC_URL = "https://server.example/app/proc/";

	static final String CARD_URL = "https://server.example/app/card/";

	/** The stored procedure's URL, with the "key=value" arguments as its query. */
	public URL get(Procedure proc, String... args) {
		// proc.name() is the enum constant's name, so renaming a Procedure constant changes the
		// endpoint path.
		return get(PROC_URL + proc.name(), args);
	}

	/** The given address with the "key=value" arguments, values URL-encoded, as its query. */
	public URL get(String url, String... args) {
		try {
			// Example: the args "id=a b" and "flag" give the query "id=a+b&flag"; with no args the
			// query is empty and the address is used bare.
			String query = CardBodyformat(args);
			return new URL(query.length() == 0 ? url : url + "?" + query);
		} catch (Exception e) {
			Log.e(TAG, "get : " + e.getMessage());
			return null;
		}
	}

	/** The card payment endpoint of the procedure; CardTaskManager posts the body to it. */
	public URL cardget(Procedure proc) {
		// No arguments are passed, so the query is empty and the URL is just the endpoint.
		return get(CARD_URL + proc.name());
	}

	/** The x-www-form-urlencoded body of the "key=value" arguments. */
	public String CardBodyformat(String... args) {
		StringBuilder body = new StringBuilder();
		try {
			for (String arg : args) {
				// Only the text after the first '=' is encoded; the key is kept as given, and an
				// argument without '=' is appended unchanged.
				int eq = arg.indexOf('=');
				if (body.length() > 0)
					body.append('&');
				body.append(eq < 0 ? arg : arg.substring(0, eq + 1) + URLEncoder.encode(arg.substring(eq + 1), "UTF-8"));
			}
		} catch (Exception e) {
			Log.e(TAG, "CardBodyformat : " + e.getMessage());
		}
		return body.toString();
	}

	/**
	 * Head layout: CLIENT in bytes 0-3, the command in bytes 4-7, with the cursor array carrying
	 * the offset between the two calls.
	 */
	private byte[] makeHead(int nCmd) {
		byte[] bHead = new byte[HEAD_SIZE];

		int[] nOffset = new int[1];
		nOffset[0] = 0;
		Util.setByteWithInt(bHead, nOffset, CLIENT);
		Util.setByteWithInt(bHead, nOffset, nCmd);
		return bHead;
	}

	// 앱 서명 해시와 시간값을 XOR 한 인증 코드
	public int getEncryptSignatureCode(Context context, int currentTime) {
		try {
			// Reads the package's signing certificates; any failure, including a missing signature
			// array, falls through to return 0.
			PackageInfo pif = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature sig[] = pif.signatures;

			if(sig.length > 0) {
				// The time is folded in by XOR, so one signature gives a different code for each
				// time value; sendLogin sends that time beside the code.
				return sig[0].hashCode() ^ currentTime;
			}

		} catch (Exception e) {
		}

		return 0;
	}




	/**
	 * Returns false without writing while the app is exiting; otherwise it returns
	 * SocketManager.send's result, which is true once the write task is started, not when the
	 * bytes reach the server.
	 */
	public boolean send(int nCmd, byte[] bData) {

		if(mApp.m_bAppExit) {
			return false;
		}

		int dataSize = 0;
		if (bData != null)
			dataSize = bData.length;

		byte[] bHead = makeHead(nCmd);
		boolean result=false;

		// A null or empty body sends the 8-byte head alone.
		if (dataSize == 0) {
			result = mSock.send(bHead);
		} else {
			// Example: a 16-byte body gives a 24-byte buffer, with the head at 0-7 and the body
			// from 8.
			byte[] bSend = new byte[dataSize + bHead.length];
			System.arraycopy(bHead, 0, bSend, 0, bHead.length);
			System.arraycopy(bData, 0, bSend, bHead.length, dataSize);
			result = mSock.send(bSend);
		}

		Log.i(TAG, "snedData :: CMD = " + nCmd + ", Len = " + dataSize);
		return result;

	}

	public void sendAccName(String strText) {
		try {

			// The body is a 4-byte length followed by the EUC-KR bytes; 3 bytes of text give a
			// 7-byte body.
			byte[] bText = strText.getBytes("euc-kr");
			byte[] bData = new byte[4 + bText.length];
			int nOffset[] = new int[1];
			nOffset[0] = 0;

			Util.setByteWithInt(bData, nOffset, bText.length);
			System.arraycopy(bText, 0, bData, nOffset[0], bText.length);
			nOffset[0] += bText.length;

			sendData(Protocol.CMD_ACCNAME_EDIT, bData);

		} catch (Exception e) {
		}
	}

	public void sendAlive() {
		try {

			sendCmd(Protocol.CMD_ALIVE);

		} catch (Exception e) {
		}
	}

	public void sendBoardAdd(int nType, int nOrderIdx, int nIndex, String strTitle, String strData) {
		try {

			// Three ints, then a 60-byte title and a 512-byte text field, 584 bytes in all; short
			// text leaves trailing zeros.
			byte[] bData = new byte[4 * 2 + 4 + 60 + 512];
			int nOffset[] = new int[1];
			nOffset[0] = 0;

			Util.setByteWithInt(bData, nOffset, nType);
			Util.setByteWithInt(bData, nOffset, nOrderIdx);
			Util.setByteWithInt(bData, nOffset, nIndex);
			byte[] bTitle = strTitle.getBytes("euc-kr");
			// A title longer than 60 bytes is cut, and the offset still advances by the full field
			// width.
			System.arraycopy(bTitle, 0, bData, nOffset[0], Math.min(bTitle.length, 60));
			nOffset[0] += 60;
			byte[] bData2 = strData.getBytes("euc-kr");
			System.arraycopy(bData2, 0, bData, nOffset[0], Math.min(bData2.length, 512));
			nOffset[0] += 512;

			sendData(Protocol.CMD_BOARD_ADD, bData);

		} catch (Exception e) {
		}
	}

	public void sendCaba(String phoneNumber, String extNumber) {
		try {

			int nOffset[] = new int[1];
			nOffset[0] = 0;
			byte[] bData = new byte[4 + (40 * 2)];

			// The length sent is always 80, the fixed size of the two fields, whatever the text
			// lengths.
			Util.setByteWithInt(bData, nOffset, 80); // 데이터 크기 length

			byte[] bData1 = phoneNumber.getBytes("euc-kr");
			int nSize1 = Math.min(bData1.length, 40);
			System.arraycopy(bData1, 0, bData, nOffset[0], nSize1);
			nOffset[0] += 40;

			byte[] bData2 = extNumber.getBytes("euc-kr");
			int nSize2 = Math.min(bData2.length, 40);
			System.arraycopy(bData2, 0, bData, nOffset[0], nSize2);
			nOffset[0] += 40;

			sendData(Protocol.CMD_CABA, bData);

		} catch (Exception e) {
		}
	}

	public void sendCardView(int nCmdType) {
		try {

			int nOffset[] = new int[1];
			nOffset[0] = 0;
			byte[] bData = new byte[8];

			// The first int is AppManager's current card view flag as 1 or 0, followed by the
			// caller's command type.
			Util.setByteWithInt(bData, nOffset, mApp.getbCardView() ? 1 : 0);
			Util.setByteWithInt(bData, nOffset, nCmdType);
			sendData(Protocol.CMD_CARDVIEW, bData);

		} catch (Exception e) {
		}

	}

	public void sendCencelRequest(int tel, int e_code, String e_desc) {
		try {

            byte[] bEDesc = e_desc.getBytes("euc-kr");
            int nEDescSize = Math.min(bEDesc.length, 20);
			// Two ints, then a 20-byte description field, 28 bytes; a longer description is cut at
			// 20 bytes.
			byte[] bData = new byte[4 * 2 + 20];
			int nOffset[] = new int[1];
			nOffset[0] = 0;

			Util.setByteWithInt(bData, nOffset, tel);
			Util.setByteWithInt(bData, nOffset, e_code);
			System.arraycopy(bEDesc, 0, bData, nOffset[0], nEDescSize);
			nOffset[0] += nEDescSize;


			sendData(Protocol.CMD_CANCEL_REQUEST, bData);

		} catch (Exception e) {
		}
	}

	/**
	 * Each int becomes a 4-byte body field in order, so two ints give an 8-byte body; with no ints
	 * only the head is sent.
	 */
	public boolean sendCmd(int nCmd, int... nData) {

		if(nCmd == Protocol.CMD_DONES) {
			// CMD_DONES is throttled: within 10 of the stored call time, as Util.IsTimePast
			// measures it, the request is dropped and false is returned; a stored time of zero
			// means no call has been made yet.
			if(mApp.m_DoneListCallTime != 0 && !Util.IsTimePast(mApp.m_DoneListCallTime, 10)) {
				return false;
			}

			// The time is stored before sending, so even a refused send starts the throttle
			// window.
			mApp.m_DoneListCallTime = Util.GetTimeSecond();
		}

		if (nData.length == 0) {

			return send(nCmd, null);

		} else {
			int[] nOffset = new int[1];
			nOffset[0] = 0;
			byte[] bData = new byte[4 * nData.length];
			for (int i = 0; i < nData.length; i++) {
				Util.setByteWithInt(bData, nOffset, nData[i]);
			}

			return send(nCmd, bData);

		}

	}

	public boolean sendData(int nCmd, byte[] bData) {

		return send(nCmd, bData);

	}
	public void sendFCMToken(String strToken) {
		try {

			// The token goes in a fixed 400-byte field; a longer token is cut and a shorter one
			// zero-padded.
			byte[] bData = new byte[400];
			int nOffset[] = new int[1];
			nOffset[0] = 0;

			byte[] bToken = strToken.getBytes("euc-kr");
			System.arraycopy(bToken, 0, bData, nOffset[0], Math.min(bToken.length, 400));
			nOffset[0] += 400;

			sendData(Protocol.CMD_FCM_TOKEN, bData);

		} catch (Exception e) {
		}
	}

	//GPS 점보를 받아서 서버로 전송
	public void sendGPSPos() {
		try {

			// While logged out, the first-login GPS flag is cleared and nothing is reported.
			if (!mData.Login.bLogin)
			{
				mApp.m_bFirstLoginGpsGet = false;
				return;
			}

			//로그인이 되었으면..
			mApp.m_bFirstLoginGpsGet = true;

			// Each guard below returns silently, so nothing is sent until the service exists, is
			// receiving, and has a fix marked as updated.
			if(mApp.getService()==null){
				return;
			}

			//gps 정보를 갖고오고
			boolean bRet = mApp.getService().isRecvLocation();
			if(!bRet) {
				return;
			}

			LocationService.GpsItem item = mApp.getService().getGpsItem();
			if(item==null){
				return;
			}

			if(!item.bUpdate){
				return;
			}

			// 이전 위치와의 거리가 30 미만이면 전송하지 않는다
			int nDistance =  (int) Util.ComparePositionRange
					(item.XPos,
					item.YPos,
					mData.Locate.nX,
					mData.Locate.nY);
			if(nDistance<30){
				return;
			}

			// The stored position moves only when a fix is sent, so small drifts add up against
			// the last sent point; clearing bUpdate stops the same fix from being sent twice.
			mData.Locate.nX = item.XPos;
			mData.Locate.nY = item.YPos;
			item.bUpdate = false;

			boolean sendCmd = false;

			// each report carries the present state, not that of earlier reports
			nExtraInfo = !mApp.isRecvLocation() ? 0x01 : 0x00;
			// Example: location off with mock locations allowed gives 0x01|0x02 = 3.
			nExtraInfo|= mApp.getService().isAllowMockLocation() ? 0x02 : 0x00;

			// Example: GPS on with network off gives 1; both on gives 3.
			nLocType = item.bGpsEnabled ? 0x01:0x00;
			nLocType|= item.bNetworkEnabled ? 0x02:0x00;

			int nCmd = Protocol.CMD_RIDER_POS_NEW;

			int[] nData = new int[4];
			nData[0] = mData.Locate.nX;
			nData[1] = mData.Locate.nY;
			nData[2] = nExtraInfo;
			nData[3] = nLocType;

			sendCmd = sendCmd(nCmd, nData);


			Log.d("GpsTest", "X = " + mData.Locate.nX + ":::Y = " + mData.Locate.nY + "::: nExtraInfo = " + nExtraInfo + ":::nLocType = " + nLocType);
			// A refused send starts the retry chain 500 ms later, with the counter at 1.
			if(!sendCmd) {
				m_send_loc = 1;
				m_handler_re_delaysendpos.sendEmptyMessageDelayed(0, 500);
			}

		} catch (Exception e) {
		}

	}
	/**
	 * Retry counter: the handler resends while the counter is below 5, so a refused report is
	 * resent at most five times, 500 ms apart; a success resets it to 0.
	 */
	private int m_send_loc = 0;
	/**
	 * The no-argument constructor binds this handler to the looper of the thread that creates the
	 * SendManager.
	 */
	Handler m_handler_re_delaysendpos = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			//로케이션 정보 받아서 한번더 전송한다........
			BackgroundService service = mApp.getService();
			if(service!=null){
				// A retry takes the latest fix and provider flags but reuses nExtraInfo, and skips
				// the distance and bUpdate checks of sendGPSPos.
				LocationService.GpsItem item = service.getGpsItem();
				if(item!=null){
					nLocType = item.bGpsEnabled ? 0x01:0x00;
					nLocType |= item.bNetworkEnabled ? 0x02:0x00;

					mData.Locate.nX = item.XPos;
					mData.Locate.nY = item.YPos;
				}

				boolean sendCmd = sendCmd(Protocol.CMD_RIDER_POS_NEW,mData.Locate.nX,mData.Locate.nY, nExtraInfo, nLocType);
				if(m_send_loc < 5){
					if(!sendCmd){
						m_send_loc++;
						m_handler_re_delaysendpos.sendEmptyMessageDelayed(0, 500);
					}else{
						m_send_loc = 0;
					}
				}
			}

		}
	};


	public void sendLocate() {
		try {
			int nOffset[] = new int[1];
			nOffset[0] = 0;
			// Ten ints, 40 bytes: a leading 0, the position, two call flags, the two radii, then
			// the GPS-on, location-off and mock-allowed flags.
			byte[] bData = new byte[4 * 10];

			Util.setByteWithInt(bData, nOffset, 0);
			Util.setByteWithInt(bData, nOffset, mData.Locate.nX);
			Util.setByteWithInt(bData, nOffset, mData.Locate.nY);
			Util.setByteWithInt(bData, nOffset, mData.Locate.bAutoCall ? 1 : 0);
			Util.setByteWithInt(bData, nOffset, mData.Locate.bViewCall ? 1 : 0);
			Util.setByteWithInt(bData, nOffset, mData.Locate.nOrderSuDongRadius);
			Util.setByteWithInt(bData, nOffset, mData.Locate.nOrderAutoRadius);

			try {
				Util.setByteWithInt(bData, nOffset, mApp.isGpsOn() ? 1 : 0);
			} catch (Exception e) {
				Util.setByteWithInt(bData, nOffset, 1);
			}

			// 위치 수신을 하지 않으면 1
			try {
				Util.setByteWithInt(bData, nOffset, mApp.isRecvLocation() ? 0 : 1);
			} catch (Exception e) {
				Util.setByteWithInt(bData, nOffset, 1);
			}

			try {
				Util.setByteWithInt(bData, nOffset, mApp.isAllowMockLocation() ? 1 : 0);
			} catch (Exception e) {
				Util.setByteWithInt(bData, nOffset, 1);
			}

			sendData(Protocol.CMD_LOCATE, bData);

		} catch (Exception e) {
		}
	}

	public void sendLogin() {
		try {

			long nEncryptTime = 0;
			// The time in seconds plus 300, five minutes ahead; for example 1,000,000 becomes
			// 1,000,300, and that same value is both sent and mixed into the signature code.
			nEncryptTime = (long) ((System.currentTimeMillis()/1000) + 5*60);
			// Layout: a 20-byte phone number, a 20-byte model, then the time, the signature code,
			// the SDK level and a 0, 56 bytes in all.
			byte[] bData = new byte[4 * 4 + (20 * 2)];
			int nOffset[] = new int[1];
			nOffset[0] = 0;

			// The phone number and the model are also stored on AppManager as a side effect of
			// logging in.
			mApp.m_PhoneNumber = Util.getPhoneNumber(mApp.getActivity());
			byte[] bPhone = mApp.m_PhoneNumber.getBytes("euc-kr");
			int nSize1 = Math.min(bPhone.length, 20);
			System.arraycopy(bPhone, 0, bData, nOffset[0], nSize1);
			nOffset[0] += 20;

			mApp.m_PhoneModel = Util.getPhoneModel();
			byte[] bModel = Util.getPhoneModel().getBytes("euc-kr");
			int nSize2 = Math.min(bModel.length, 20);
			System.arraycopy(bModel, 0, bData, nOffset[0], nSize2);
			nOffset[0] += 20;

			int nPhoneBuildVersion = 0;
			try{
				nPhoneBuildVersion = Build.VERSION.SDK_INT;
			}catch (Exception ex){

			}


			// The cast keeps the low 32 bits, which is the same int the signature code was XORed
			// with.
			Util.setByteWithInt(bData, nOffset, (int) nEncryptTime);
			Util.setByteWithInt(bData, nOffset, getEncryptSignatureCode(mApp.getActivity(), (int) nEncryptTime));
			Util.setByteWithInt(bData, nOffset, nPhoneBuildVersion);
			Util.setByteWithInt(bData, nOffset, 0);

			sendData(Protocol.CMD_LOGIN, bData);

		} catch (Exception e) {
		}
	}

	public void sendMoneyAdd(String nMoneyVal, String strMemo) {
		try {

			// An amount int followed by a 40-byte memo; a non-numeric amount makes parseInt throw,
			// the exception is swallowed and nothing is sent.
			byte[] bData = new byte[4 + 40];
			byte[] bText = strMemo.getBytes("euc-kr");
			int nOffset[] = new int[1];
			nOffset[0] = 0;

			Util.setByteWithInt(bData, nOffset, Integer.parseInt(nMoneyVal));
			System.arraycopy(bText, 0, bData, nOffset[0], Math.min(bText.length, 40));

			sendData(Protocol.CMD_MONEY_ADD, bData);

		} catch (Exception e) {
		}
	}

	public void sendOrderHistory(int nIndex) {
		try {

			// The body is the single index int, 4 bytes.
			byte[] bData = new byte[4];
			int[] nOffset = new int[1];
			nOffset[0] = 0;

			Util.setByteWithInt(bData, nOffset, nIndex);

			sendData(Protocol.CMD_ORDER_HISTORY, bData);

		} catch (Exception e) {
		}
	}

	public void sendRiderHistory(int index, int cnt) {
		try {

			int nOffset[] = new int[1];
			nOffset[0] = 0;
			// The index, then the count, 8 bytes.
			byte[] bData = new byte[4 * 2];

			Util.setByteWithInt(bData, nOffset, index);
			Util.setByteWithInt(bData, nOffset, cnt);

			sendData(Protocol.CMD_RIDER_HISTORY, bData);

		} catch (Exception e) {
		}
	}

	public void sendSearchArea(int nFrompos, int nTopos, String strArea) {
		try {

			// Two ints, then a 20-byte area name, 28 bytes.
			byte[] bData = new byte[4 * 2 + 20];
			byte[] bAreaText = strArea.getBytes("euc-kr");

			int nOffset[] = new int[1];
			nOffset[0] = 0;

			Util.setByteWithInt(bData, nOffset, nFrompos);
			Util.setByteWithInt(bData, nOffset, nTopos);
			System.arraycopy(bAreaText, 0, bData, nOffset[0], Math.min(bAreaText.length, 20));
			sendData(Protocol.CMD_SEARCH_AREAS, bData);

		} catch (Exception e) {
		}
	}

	public void sendSearchPrice(String nMeter, String strCost) {
		try {

			// No ints here: the meter text goes in bytes 0-9 and the cost text in bytes 10-19,
			// each cut at 10 bytes.
			byte[] bData = new byte[20];
			byte[] bText = strCost.getBytes("euc-kr");
			byte[] bText1 = nMeter.getBytes("euc-kr");
			int nOffset[] = new int[1];
			nOffset[0] = 0;

			System.arraycopy(bText1, 0, bData, nOffset[0], Math.min(bText1.length, 10));
			nOffset[0] += 10;
			System.arraycopy(bText, 0, bData, nOffset[0], Math.min(bText.length, 10));
			nOffset[0] += 10;

			sendData(Protocol.CMD_PRICE_LIST, bData);

		} catch (Exception e) {
		}
	}

	public void sendSearchTongjang(int index,int cnt, int type) {
		try {

			// Three ints: index, count and type.
			byte[] bData = new byte[4 * 3];
			int nOffset[] = new int[1];
			nOffset[0] = 0;

			if(type == 3) { // 3 이면 0 으로 보낸다
				type = 0;
			}

			Util.setByteWithInt(bData, nOffset, index);
			Util.setByteWithInt(bData, nOffset, cnt);
			Util.setByteWithInt(bData, nOffset, type);


			sendData(Protocol.CMD_TONGJANG_LIST, bData);

		} catch (Exception e) {
		}
	}

	public void sendSiteCall(String tel, String siteName, String sitePos, String siteDetail, int sitePrice, int readytime, int is_pay,
                             int pay, int is_huri_return, int is_cash, int keep, int addr_code, int isHide) {
		try {

			int nOffset[] = new int[1];
			// Nine ints (36 bytes), then tel 20, name 80, position 80 and detail 40, 256 bytes in
			// all.
			byte[] bData = new byte[4 * 9 + 20 + 80 + 80 + 40];

			nOffset[0] = 0;
			Util.setByteWithInt(bData, nOffset, sitePrice); // 요금

			Util.setByteWithInt(bData, nOffset, readytime); // 유보시간

			Util.setByteWithInt(bData, nOffset, is_pay); // 이용횟수

			Util.setByteWithInt(bData, nOffset, pay); // 결재수단 코드

			Util.setByteWithInt(bData, nOffset, is_huri_return); // 후불수납 유무

			Util.setByteWithInt(bData, nOffset, is_cash); // 현금수납 유무

			Util.setByteWithInt(bData, nOffset, keep); //카드전표 보관

			Util.setByteWithInt(bData, nOffset, addr_code); // 지명 코드
			Util.setByteWithInt(bData, nOffset, isHide); // 비공개 일때

			byte[] bTel = tel.getBytes("euc-kr");
			int nSize1 = Math.min(bTel.length, 20);
			System.arraycopy(bTel, 0, bData, nOffset[0], nSize1);
			nOffset[0] += 20;

			byte[] bText1 = siteName.getBytes("euc-kr");
			int nSize2 = Math.min(bText1.length, 80);
			System.arraycopy(bText1, 0, bData, nOffset[0], nSize2);
			nOffset[0] += 80;

			byte[] bText2 = sitePos.getBytes("euc-kr");
			int nSize3 = Math.min(bText2.length, 80);
			System.arraycopy(bText2, 0, bData, nOffset[0], nSize3);
			nOffset[0] += 80;

			byte[] bText3 = siteDetail.getBytes("euc-kr");
			int nSize4 = Math.min(bText3.length, 40);
			System.arraycopy(bText3, 0, bData, nOffset[0], nSize4);
			nOffset[0] += 40;

			sendData(Protocol.CMD_SITE_CALL, bData);

		} catch (Exception e) {
		}
	}

	public void sendTongjangHistory(int index) {
		try {

			byte[] bData = new byte[4];
			int nOffset[] = new int[1];
			nOffset[0] = 0;

			Util.setByteWithInt(bData, nOffset, index);

			sendData(Protocol.CMD_TONGJANG_HISTORY, bData);

		} catch (Exception e) {
		}
	}

}

/*
 * Decodes server traffic for the rider app. onRead reads a command code from a packet header and
 * hands off to one Recv handler. That handler pulls its body from SocketManager as 4-byte integers
 * and length-prefixed strings, updates the shared DataManager state, and usually posts a Message
 * through AppManager so the current screen can refresh. Some handlers answer at once through
 * SendManager or steer order re-calling. recv handles web API replies the same way but returns its
 * Message. Each handler reads its body straight off the socket, so its reads must match the
 * sender's field order and sizes.
 */
package ddriver.qtec.com.dsarang.network;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import ddriver.qtec.com.dsarang.ActivityLoading;
import ddriver.qtec.com.dsarang.ActivityOrder;
import ddriver.qtec.com.dsarang.ActivityOrderDetail;
import ddriver.qtec.com.dsarang.BaseActivity;
import ddriver.qtec.com.dsarang.R;
import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.exception.ExceptionManager;
import ddriver.qtec.com.dsarang.http.JsonManager;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.order.OrderManager;
import ddriver.qtec.com.dsarang.order.ReCallManager;
import ddriver.qtec.com.dsarang.service.SoundService;
import ddriver.qtec.com.dsarang.util.Util;

public class ReceiveManager {
    private static final String TAG								= "ReceiveManager";
    /**
     * The single shared instance, created together with its collaborators on the first getInstance
     * call.
     */
    private static ReceiveManager instance;
    /**
     * Collaborators are all filled by init: bodies are read through mSock, replies go out through
     * mSend, and results are published through mData and mApp.
     */
    AppManager mApp;
    BaseActivity mActivity;
    DataManager			mData;
    SocketManager		mSock;
    SendManager mSend;
    OrderManager mOrder;
    ReCallManager mReCall;
    ExceptionManager	mException;

    /**
     * Creates the instance on first use and runs init before handing it out, so every manager
     * field is set before any handler can run.
     */
    public static ReceiveManager getInstance()
    {
        if (instance == null)
        {
            instance = new ReceiveManager();
            instance.init();
        }
        return instance;
    }

    /**
     * Caches the other singletons once, from getInstance; handlers use these fields and never look
     * the managers up again.
     */
    private void init()
    {
        mApp = AppManager.getInstance();
        mData = DataManager.getInstance();
        mSock = SocketManager.getInstance();
        mSend = SendManager.getInstance();
        mOrder = OrderManager.getInstance();
        mReCall = ReCallManager.getInstance();
        mException = ExceptionManager.getInstance();
    }

    /**
     * Writes an info-level log line under TAG in the form "method :: message".
     */
    private void Log(String _method, String _msg)
    {
        Log.i(TAG, _method + " :: " + _msg);
    }

    /**
     * Reads a web API reply into DataManager. The Kakao local search replies keep their results
     * under "documents"; the company's procedures answer a JSON array of rows. arg1 carries the
     * procedure's result code (the quoted fee for ie_NewApp_Rider_FeeRequest) and obj the reply's
     * message; an empty or broken reply gives arg1 -1 and the error text in obj.
     */
    public Message recv(Procedure proc, String body)
    {
        // obj starts as the raw body, and the three search cases return it unchanged with arg1
        // left at 0.
        Message msg = new Message();
        msg.obj = body;
        try
        {
            switch (proc)
            {
                // The location searches store the "documents" part of the reply and return at
                // once, so none of the RetCd handling below applies to them.
                case PROC_LOCATION_SEARCH_DAUM_CAMERA:
                    mData.m_obj_map_address.setData(JsonManager.get(body, "documents"));
                    return msg;
                case PROC_LOCATION_SEARCH_ADDRESS:
                    mData.m_obj_address_list.setData(JsonManager.get(body, "documents"));
                    return msg;
                case PROC_LOCATION_SEARCH_KEYWORD:
                    mData.m_obj_keyword_list.setData(JsonManager.get(body, "documents"));
                    return msg;
                default:
                    break;
            }

            // Every other procedure is parsed as a JSON array, and the first row supplies the
            // result code and message.
            JSONArray rows = JsonManager.get(body);
            // With zero rows an empty object is used instead, so arg1 becomes 0 and obj an empty
            // string rather than the call throwing.
            JSONObject row = rows.length() > 0 ? rows.getJSONObject(0) : new JSONObject();
            msg.arg1 = row.optInt("RetCd");
            msg.obj = row.optString("RetMsg", "");
            switch (proc)
            {
                // List replies pass the whole array to their DataManager object, while
                // single-record replies copy only the first row's fields into their target.
                case ie_NewApp_Rider_GetLocation:
                    mData.m_obj_saveloc_list.setDaeguData(rows);
                    break;
                case ie_GetRiderPos_2:
                    mData.m_obj_rider_list.setData(rows);
                    break;
                case apw_RiderMonthStats:
                    mData.m_obj_month_report.setData(rows);
                    break;
                case ie_KB_ImgUploadGET:
                    JsonManager.copy(row, mData.m_obj_get_kb_img);
                    break;
                case ie_KB_ImgUploadPopup:
                    JsonManager.copy(row, mData.m_obj_get_kb_popup);
                    break;
                case ie_KB_RequestInfo_1:
                    JsonManager.copy(row, mData.KB_URL_ITEM_DESIGN);
                    break;
                case ie_KB_RequestInfo_4:
                    JsonManager.copy(row, mData.KB_URL_ITEM);
                    break;
                case apw_InsertRiderSelfReg_1:
                    JsonManager.copy(row, mData.m_obj_check_rider);
                    break;
                case aw_BoardDetail:
                    JsonManager.copy(row, mData.Board);
                    break;
                // arg1 is overwritten with the quoted fee, so callers of this procedure read the
                // fee from arg1 instead of RetCd.
                case ie_NewApp_Rider_FeeRequest:
                    msg.arg1 = row.optInt("Fee");
                    break;
                // SHUTTLE and PRICELIST rebuild their lists from scratch with one object per row.
                // ListPrice is the same list RecvPriceS fills from the socket, so whichever reply
                // arrives last decides its contents.
                case SHUTTLE:
                    mData.ListShuttle.clear();
                    for (int i = 0; i < rows.length(); i++)
                    {
                        DataManager.ObjShuttle item = new DataManager.ObjShuttle();
                        JsonManager.copy(rows.getJSONObject(i), item);
                        mData.ListShuttle.add(item);
                    }
                    break;
                case PRICELIST:
                    mData.ListPrice.clear();
                    for (int i = 0; i < rows.length(); i++)
                    {
                        DataManager.ObjPrice item = new DataManager.ObjPrice();
                        JsonManager.copy(rows.getJSONObject(i), item);
                        mData.ListPrice.add(item);
                    }
                    break;
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            // String.valueOf turns a null exception message into the text "null", so obj is never
            // null on this path.
            Log("recv", proc.name() + " : " + e.toString());
            msg.arg1 = -1;
            msg.obj = String.valueOf(e.getMessage());
        }
        return msg;
    }

    /**
     * Handles one socket packet. _data holds only the header, and the body is still unread on
     * mSock when the chosen handler starts reading.
     */
    public void onRead(byte[] _data)
    {
        int nCmd;
        try
        {
            // Every case except CMD_ORDER returns after its handler. CMD_ORDER breaks out of the
            // switch to reach the single-order RecvOrder call below.
            nCmd = readCmd(_data);
            switch (nCmd)
            {
                case Protocol.CMD_SUCCESS:
                    RecvOrderSuccess(nCmd);
                    return;
                case Protocol.CMD_O_DETAIL:
                    RecvOrderDetail(nCmd);
                    return;
                case Protocol.CMD_N_DETAIL:
                    RecvNoticeDetail(nCmd);
                    return;
                case Protocol.CMD_C_DETAIL:
                    RecvCabaDetail(nCmd);
                    return;
                case Protocol.CMD_O_PAYUPDATE:
                case Protocol.CMD_O_COSTUPDATE:
                case Protocol.CMD_O_CUPAYREQ:
                    RecvPayUpdate(nCmd);
                    return;
                case Protocol.CMD_ORDERS:
                case Protocol.CMD_DONES:
                    RecvOrderS(nCmd);
                    return;
                case Protocol.CMD_NOTICES:
                    RecvNoticeS(nCmd);
                    return;
                case Protocol.CMD_GUS:
                    RecvGuS(nCmd);
                    return;
                case Protocol.CMD_MIDDLE_AREAS:
                case Protocol.CMD_SEARCH_AREAS:
                    RecvAreaS(nCmd);
                    return;
                case Protocol.CMD_DEST_GUGUNS:
                    RecvDestGuS(nCmd);
                    return;
                case Protocol.CMD_DEST_FILTER:
                    RecvDestFilter(nCmd);
                    return;
                case Protocol.CMD_PRICE_LIST:
                    RecvPriceS(nCmd);
                    return;
                case Protocol.CMD_CANCEL_TYPE:
                    RecvCancelType(nCmd);
                    return;
                case Protocol.CMD_CANCEL_REQUEST:
                    RecvCancelRequest(nCmd);
                    return;
                case Protocol.CMD_GET_APP_PACKAGE:
                    RecvAppPackage(nCmd);
                    return;
                case Protocol.CMD_DEST_POINT:
                    RecvDestAreaS(nCmd);
                    return;
                case Protocol.CMD_PREPARE_WORK:
                    RecvPrepareWork(nCmd);
                    return;
                case Protocol.CMD_ORDER:
                    // 단일 오더 수신은 아래에서 처리
                    break;
                case Protocol.CMD_ORDERPRI:
                case Protocol.CMD_ORDEROK:
                    RecvOrderOK(nCmd);
                    return;
                case Protocol.CMD_NOTICE_MSG:
                    RecvNoticeMsg(nCmd);
                    return;
                case Protocol.CMD_LOGINFAIL:
                    RecvLoginFail(nCmd);
                    return;
                case Protocol.CMD_ALIVE:
                    RecvAlive(nCmd);
                    return;
                case Protocol.CMD_REPORT:
                    RecvReport(nCmd);
                    return;
                case Protocol.CMD_RIDER_INFO:
                    RecvRiderInfo(nCmd);
                    return;
                case Protocol.CMD_WAIT:
                    RecvWait(nCmd);
                    return;
                case Protocol.CMD_WAIT_CANCEL:
                    RecvWaitCancel(nCmd);
                    return;
                case Protocol.CMD_RIDER_POS:
                case Protocol.CMD_RIDER_POS_NEW:
                    RecvRiderPos(nCmd);
                    return;
                case Protocol.CMD_BAECHA_TICKET_COMFIRM:
                    RecvTicketConfirm(nCmd);
                    return;
                case Protocol.CMD_BAECHA_TICKET_USE:
                    RecvTicketUse(nCmd);
                    return;
                case Protocol.CMD_BAECHA_TICKET_STOP:
                    RecvTicketStop(nCmd);
                    return;
                case Protocol.CMD_LOGINOK:
                    RecvLoginOK(nCmd);
                    return;
                case Protocol.CMD_ORDERDEL:
                    RecvOrderDel(nCmd);
                    return;
                case Protocol.CMD_ORDERFAIL:
                    RecvOrderFail(nCmd);
                    return;
                case Protocol.CMD_ORDERCANCEL:
                    RecvOrderCancel(nCmd);
                    return;
                case Protocol.CMD_REORDER_R:
                    RecvReOrder(nCmd);
                    return;
                case Protocol.CMD_LOCK_MSG:
                    RecvLockMsg(nCmd);
                    return;
                case Protocol.CMD_DEST_MSG:
                    RecvDestMsg(nCmd);
                    return;
                case Protocol.CMD_MONEY_ADD:
                    RecvMoneyAdd(nCmd);
                    return;
                case Protocol.CMD_MONEY_LIST:
                    RecvMoneyListS(nCmd);
                    return;
                case Protocol.CMD_ACCNAME_EDIT:
                    RecvAccNameEdit(nCmd);
                    return;
                case Protocol.CMD_ATTEND:
                    RecvAttend(nCmd);
                    return;
                case Protocol.CMD_AUTO_ORDERFAIL:
                    RecvAutoOrderFail(nCmd);
                    return;
                case Protocol.CMD_ORDER_COUNT:
                    RecvOrderCount(nCmd);
                    return;
                case Protocol.CMD_ODETAIL_FAIL:
                    RecvODetailFail(nCmd);
                    return;
                case Protocol.CMD_TONGJANG_LIST:
                    RecvTongjangListS(nCmd);
                    return;
                case Protocol.CMD_ORDER_WAIT_PC:
                    RecvOrderWaitPC(nCmd);
                    return;
                case Protocol.CMD_ORDER_WAIT_REQ:
                    RecvOrderWaitReq(nCmd);
                    return;
                case Protocol.CMD_ORDER_DONE_PC:
                    RecvOrderDonePC(nCmd);
                    return;
                case Protocol.CMD_BOARD_LIST:
                    RecvBoardListS(nCmd);
                    return;
                case Protocol.CMD_BOARD_DETAIL:
                    RecvBoardDetail(nCmd);
                    return;
                case Protocol.CMD_BOARD_DETAIL_FAIL:
                    RecvBoardDetailFail(nCmd);
                    return;
                case Protocol.CMD_BOARD_ADD:
                    RecvBoardAdd(nCmd);
                    return;
                case Protocol.CMD_BOARD_ADD_FAIL:
                    RecvBoardAddFail(nCmd);
                    return;
                case Protocol.CMD_BOARD_DELETE:
                    RecvBoardDelete(nCmd);
                    return;
                case Protocol.CMD_RIDER_HISTORY:
                    RecvRiderHistory(nCmd);
                    return;
                case Protocol.CMD_MEMO:
                    RecvMemo(nCmd);
                    return;
                case Protocol.CMD_SERVER_COUNTING:
                    RecvServerCounting(nCmd);
                    return;
                case Protocol.CMD_RIDER_STATE_CHANGE:
                    RecvRiderStateChange(nCmd);
                    return;
                case Protocol.CMD_CABA_SITE:
                    RecvCabaSite(nCmd);
                    return;
                case Protocol.CMD_MAP_SEARCH_SITE:
                    RecvMapSearchSite(nCmd);
                    return;
                case Protocol.CMD_RIDER_PROGRAM_FEE:
                    RecvRiderProgramFee(nCmd);
                    return;
                case Protocol.CMD_ORDER_HISTORY:
                    RecvOrderHistoryS(nCmd);
                    return;
                case Protocol.CMD_TONGJANG_HISTORY:
                    RecvTongjangHistoryS(nCmd);
                    return;
                case Protocol.CMD_SITE_CALL:
                    RecvSiteCall(nCmd);
                    return;
                // CMD_ADMIN_MESSAGE is the only handler here that takes no command argument.
                case Protocol.CMD_ADMIN_MESSAGE:
                    RecvAdminMessage();
                    return;
                // An unknown code leaves its body unread, so RecvError drops the connection rather
                // than reading on.
                default:
                    RecvError(nCmd);
                    return;
            }
        }
        catch (Exception e)
        {
            // A handler exception is logged with its message only, and the rest of the packet is
            // abandoned.
            Log("onRead", e.getMessage());
            return;
        }

        try
        {
            // A pushed single order is merged into the open list with _add false, so it goes to
            // the front and a screen message is posted. Errors here are logged with toString
            // rather than getMessage.
            RecvOrder(true, false, nCmd);
        }
        catch (Exception e)
        {
            Log("onRead", e.toString());
        }
    }

    /**
     * Reads two 4-byte integers through the shared cursor col. The first is the packet length and
     * is discarded; the second is the command code that is returned.
     */
    public int readCmd(byte[] _data)
    {
        int[] col = new int[1];
        // 패킷 길이는 사용하지 않음
        Util.intFromByte(_data, col);
        int nCMD = Util.intFromByte(_data, col);

        Log.i(TAG, "CMD : "+nCMD);

        return nCMD;
    }

    // 5003
    public void RecvAccNameEdit(int _cmd)
    {
        // The body is a 4-byte length followed by that many bytes of text. The text is shown as a
        // toast before the command is posted.
        byte[] temp = mSock.read(4);
        int nLen = Util.intFromByte(temp, 0);

        byte[] data = mSock.read(nLen);
        String msg = Util.byteFromString(data);

        mApp.setToast(msg);

        mApp.sendMessage(_cmd);
    }

    // 8572
    public void RecvAdminMessage()
    {
        // The header holds three ints in 12 bytes: an exit flag, the title length and the message
        // length. The title and then the message follow in that order.
        byte[] data = mSock.read(12);
        int[] col = new int[1];
        int nCheck = Util.intFromByte(data, col);
        int nTitleLen = Util.intFromByte(data, col);
        int nMsgLen = Util.intFromByte(data, col);

        byte[] dataTitle = mSock.read(nTitleLen);
        byte[] msg = mSock.read(nMsgLen);

        // A positive flag marks the app to exit, and the same condition is passed to the alert.
        mApp.m_bAppExit = nCheck>0?true:false;

        String strTitle = Util.byteFromString(dataTitle);
        String strMsg = Util.byteFromString(msg);

        mApp.onSoundPlay(SoundService.SoundName.Login);
        mApp.setAlert(strTitle, strMsg, nCheck>0?true:false);
    }

    // 3000
    public void RecvAlive(int _cmd)
    {
        // Keep-alive: no body is read, and the command is only forwarded through mApp.
        Log("RecvAlive", "--------------- Alive ---------------");
        mApp.sendMessage(_cmd);
    }

    // 5004
    public void RecvAttend(int _cmd)
    {
        // No body is read; the flag is only raised. RecvLoginOK overwrites bAttend from its own
        // field on each login.
        mData.Login.bAttend = true;
        Log("RecvAttend", "--------------- Attend ---------------");
    }

    // 1031
    public void RecvPrepareWork(int _cmd)
    {
        // No body is read. The flag is kept so that after a reconnect RecvLoginOK sends
        // CMD_PREPARE_WORK again.
        mData.Login.bPrepareWork = true;
        Log("RecvAttend", "--------------- PreapreWork true ---------------");
    }

    // 1026
    public void RecvAppPackage(int _cmd)
    {
        // The list is rebuilt from this reply and kept for checkAppPackage, which walks the same
        // entries later.
        mData.ListAppPackage.clear();

        byte[] data = mSock.read(4);
        int[] col = new int[1];
        // Each entry is a 12-byte header of id, type code and name length, followed by the package
        // name.
        int nTotalCount = Util.intFromByte(data, 0);

        for (int i=0; i<nTotalCount; i++)
        {
            data = mSock.read(12);
            // col is reset for every entry because each header is read into a fresh 12-byte array.
            col[0] = 0;
            int nID = Util.intFromByte(data, col);
            int nActTypeCD = Util.intFromByte(data, col);
            int nLen = Util.intFromByte(data, col);

            byte[] packageData = mSock.read(nLen);
            String strPackage = Util.byteFromString(packageData);

            DataManager.ObjAppPackage item = new DataManager.ObjAppPackage();
            item.Id = nID;
            item.ActTypeCD = nActTypeCD;
            item.Package = strPackage;
            mData.ListAppPackage.add(item);
        }

        if(mData.ListAppPackage.size()>0){
            PackageManager pm = mApp.getActivity().getPackageManager();
            int bRooting = 0;

            // su 실행이 되면 루팅된 기기로 판단
            try {
                // If starting "su" succeeds, the device counts as rooted and the process is
                // destroyed at once. Any exception leaves the flag at 0.
                Runtime.getRuntime().exec("su").destroy();
                bRooting = 1;
            } catch (Exception e) {
                Log.e("rooting", "rooting X");
            }

            for(DataManager.ObjAppPackage item : mData.ListAppPackage)
            {
                // Matching entries report their id back with CMD_SET_APP_PACKAGE: the "_root"
                // entry when su ran, and any other entry whose package has a launch intent. A
                // "_root" entry on a device where su failed falls through to the package lookup.
                if(item.Package.equalsIgnoreCase("_root") && bRooting==1){
                    mSend.sendCmd(Protocol.CMD_SET_APP_PACKAGE, item.Id);
                }else{
                    if(pm.getLaunchIntentForPackage(item.Package) != null){ // 해당항목의 핸드폰에 설치되어 있는 여부 확인
                        mSend.sendCmd(Protocol.CMD_SET_APP_PACKAGE, item.Id);
                    }
                }
            }
        }
    }

    // 3400
    public void RecvWait(int _cmd)
    {
        // Only logs the event; no body is read and nothing is posted.
        Log("RecvWait", "--------------- Wait ---------------");
    }

    // 3410
    public void RecvWaitCancel(int _cmd)
    {
        // Only logs the event; no body is read and nothing is posted.
        Log("RecvWaitCancel", "--------------- Wait Cancel ---------------");
    }

    // 3500, 3501
    public void RecvRiderPos(int _cmd)
    {
        // The body is a length-prefixed name for the rider's current position.
        byte[] data = mSock.read(4);
        int nCnt = Util.intFromByte(data, 0);

        data = mSock.read(nCnt);
        String gpsName = Util.byteFromString(data);
        boolean bCheckFirstGpsName = false;

        // The stored name is compared before it is overwritten. arg1 then tells listeners whether
        // the name is unchanged (1) or new (2).
        if(mData.Locate.Name.equals(gpsName)){
            bCheckFirstGpsName = true;
        }

        mData.Locate.Name = gpsName;

        Message msg = mApp.getMessage(_cmd);
        msg.arg1 = (bCheckFirstGpsName)?1:2;
        mApp.sendMessage(msg);

        // The first name that arrives while the order screen is showing also requests the done
        // list. After that, m_bFirstGpsGet blocks the request until something resets it.
        if(mApp.m_bFirstGpsGet == false && (mApp.getCurrentClass().equals(ActivityOrder.class) == true) ){
            mApp.m_bFirstGpsGet = true;
            mSend.sendCmd(Protocol.CMD_DONES);
        }

        mApp.m_bRecvGPSName = true;

        // 오더리스트 읽어오기
        if(mApp.getCurrentClass().equals(ActivityOrder.class) == true && mData.Count.nAccept<=0){
            mApp.ReCallOrder(true);
        }else{
            mReCall.bReSet = true;
        }
    }

    // 3600
    public void RecvTicketConfirm(int _cmd)
    {
        // The 16-byte header holds the result, ticket count, used count and message length, and
        // the message follows. All four values are stored on mData.Ticket before the command is
        // posted.
        byte[] data = mSock.read(16);
        int[] col = new int[1];
        int nResult = Util.intFromByte(data, col);
        int nTicketCount = Util.intFromByte(data, col);
        int nUseCount = Util.intFromByte(data, col);
        int nMsgLen = Util.intFromByte(data, col);

        byte[] temp = mSock.read(nMsgLen);
        String nMsg = Util.byteFromString(temp);

        mData.Ticket.nResult = nResult;
        mData.Ticket.nTicketCount = nTicketCount;
        mData.Ticket.nUseCount = nUseCount;
        mData.Ticket.nMsg = nMsg;

        mApp.sendMessage(_cmd);
    }

    // 3601
    public void RecvTicketUse(int _cmd)
    {
        // The 8-byte header holds the result and message length, and the message follows. The
        // result goes out in arg1 and the text in obj.
        byte[] data = mSock.read(8);
        int[] col = new int[1];
        int nResult = Util.intFromByte(data, col);
        int nMsgLen = Util.intFromByte(data, col);

        byte[] temp = mSock.read(nMsgLen);
        String nMsg = Util.byteFromString(temp);

        Message msg = mApp.getMessage(_cmd);
        msg.arg1 = nResult;
        msg.obj = nMsg;

        mApp.sendMessage(msg);
    }

    // 3602
    public void RecvTicketStop(int _cmd)
    {
        // Uses the same layout and message shape as RecvTicketUse, under its own command code.
        byte[] data = mSock.read(8);
        int[] col = new int[1];
        int nResult = Util.intFromByte(data, col);
        int nMsgLen = Util.intFromByte(data, col);

        byte[] temp = mSock.read(nMsgLen);
        String nMsg = Util.byteFromString(temp);

        Message msg = mApp.getMessage(_cmd);
        msg.arg1 = nResult;
        msg.obj = nMsg;

        mApp.sendMessage(msg);
    }

    // 5005
    public void RecvAutoOrderFail(int _cmd)
    {
        // The header holds a result and two string lengths. Both strings are read in one block to
        // keep the stream aligned, but only the first is decoded.
        int[] col = new int[1];
        byte[] data = mSock.read(12);
        int nResult = Util.intFromByte(data, col);
        int nLen1 = Util.intFromByte(data, col);
        int nLen2 = Util.intFromByte(data, col);

        data = mSock.read(nLen1+nLen2);
        String nMsg = Util.byteFromString(data, 0, nLen1);

        String strTitle = "[다른기사 배차중]";
        // Results 1, 101, 104 and 105 keep the default title, and any result not listed gets the
        // general failure title.
        switch(nResult){
            case 1:
            case 101:
            case 104:
            case 105:
                break;
            case 3:
                strTitle = "[배차제한]";
                break;
            case 4:
                strTitle = "[재접제한]";
                break;
            case 5:
                strTitle = "[재접오더]";
                break;
            case 6:
                strTitle = "[재접패널티]";
                break;
            case 9:
                strTitle = "[도착지다름]";
                break;
            case 10:
                strTitle = "[보험미가입]";
                break;
            case 11:
                strTitle = "[보험료미납]";
                break;
            case 100:
                strTitle = "[오더없음]";
                break;
            case 102:
                strTitle = "[잔액부족]";
                break;
            case 103:
                strTitle = "[진행건있음]";
                break;
            default:
                strTitle = "[배차실패]";
                break;
        }
        // The bracketed title is joined to the server text with "->". The result is used as both
        // the notification's title and its body, under a fixed subject line.
        strTitle = strTitle+"->"+nMsg;

        mApp.setNotification(strTitle, "자동배차실패", strTitle);
    }

    // 5010
    public void RecvOrderWaitReq(int _cmd)
    {
        // The 8-byte body holds an order id and a state, and only the state is used: 5 selects the
        // success text and any other value the failure text.
        int[] col = new int[1];
        byte[] data = mSock.read(8);
        int nID = Util.intFromByte(data, col);
        int nState = Util.intFromByte(data, col);

        String strMsg = "";

        switch(nState){
            case 5: // 대기성공
                strMsg = mApp.getString(R.string.msg_order_wait_ok);
                break;
            default: // 대기실패
                strMsg = mApp.getString(R.string.msg_order_wait_fail);
                break;
        }
        mApp.setToast(strMsg);

        mApp.sendMessage(_cmd);
    }

    // 5001
    public void RecvMoneyListS(int _cmd)
    {
        // The list is emptied first, so the count and records that follow replace it completely.
        mData.ListMoney.removeAllElements();

        byte[] data = mSock.read(4);
        int nLen = Util.intFromByte(data, 0);

        for (int i=0; i<nLen; i++)
        {
            RecvMoneyList();
        }

        mApp.sendMessage(_cmd);
    }

    // 5001
    public void RecvMoneyList()
    {
        // Each record is 128 bytes: amount and check flag in 8 bytes, then name, date and memo as
        // 40-byte fixed fields (8 + 3 × 40 = 128). col advances across all of them.
        byte[] data = mSock.read(128);

        DataManager.ObjMoney item = new DataManager.ObjMoney();
        int[] col = new int[1];
        item.Money = Util.intFromByte(data, col);
        int nCheck = Util.intFromByte(data, col);
        item.bChecked = nCheck>0?true:false;
        item.Name = Util.byteFromString(data, col[0], 40, col);
        item.Date = Util.byteFromString(data, col[0], 40, col);
        item.Memo = Util.byteFromString(data, col[0], 40, col);

        mData.ListMoney.add(item);
    }

    // 5000
    public void RecvMoneyAdd(int _cmd)
    {
        // The length-prefixed message appears in an alert, and a fresh order-count request follows
        // so the counters reflect the deposit request.
        byte[] data = mSock.read(4);
        int nLen = Util.intFromByte(data, 0);

        byte[] msg = mSock.read(nLen);

        String strMsg = Util.byteFromString(msg);

        mApp.setAlert("일반계좌 입금요청", strMsg);

        mSend.sendCmd(Protocol.CMD_ORDER_COUNT);
        mApp.sendMessage(_cmd);
    }

    // 5008
    public void RecvTongjangListS(int _cmd)
    {
        // The list is cleared and refilled with one RecvTongjangList call per counted entry before
        // the command is posted.
        mData.ListTongjang.removeAllElements();

        byte[] data = mSock.read(4);
        int nLen = Util.intFromByte(data, 0);

        for (int i=0; i<nLen; i++)
        {
            RecvTongjangList();
        }

        mApp.sendMessage(_cmd);
    }

    //5008
    public void RecvTongjangList()
    {
        // The 24-byte header holds four parameters and two lengths. Unlike the money records, the
        // date (nTime bytes) and memo (nLen bytes) are read from the socket after the header.
        byte[] data = mSock.read(24);
        int[] col = new int[1];

        DataManager.ObjTongjang item = new DataManager.ObjTongjang();

        item.m_Param1 = Util.intFromByte(data, col);
        item.m_Param2 = Util.intFromByte(data, col);
        item.m_Param3 = Util.intFromByte(data, col);
        item.m_Param4 = Util.intFromByte(data, col);

        int nTime = Util.intFromByte(data, col);
        int nLen = Util.intFromByte(data, col);

        item.m_Date = Util.byteFromString(mSock.read(nTime));
        item.m_Memo = Util.byteFromString(mSock.read(nLen));

        mData.ListTongjang.add(item);
    }

    // 7011
    public void RecvSiteCall(int _cmd)
    {
        // The header holds a result and message length, and the message follows; the result goes
        // out in arg1 and the text in obj.
        byte[] data = mSock.read(8);
        int nResult = 0;
        int[] c = new int[1];
        nResult = Util.intFromByte(data, c);
        int nMsgLen = Util.intFromByte(data, c);
        String strMsg = "";
        data = mSock.read(nMsgLen);
        strMsg = Util.byteFromString(data);

        Message msg = mApp.getMessage(_cmd);
        msg.obj = strMsg;
        msg.arg1 = nResult;

        mApp.sendMessage(msg);
    }

    // 1022
    private void RecvDestFilter(int _cmd)
    {
        // The body is a use flag, a message length and the message.
        byte[] data = mSock.read(8);

        int[] col = new int[1];
        int nUse = Util.intFromByte(data, col);
        int nMsgLen = Util.intFromByte(data, col);
        String msg = Util.byteFromString(mSock.read(nMsgLen));

        // Only a flag of exactly 1 enables the filter, and only then does copyData run on
        // DestItem. RecvLoginOK resends the filter after a reconnect while m_bUse stays set.
        mData.DestItem.m_bUse = nUse==1?true:false;
        if (mData.DestItem.m_bUse)
        {
            mData.DestItem.copyData();
        }

        Message rmsg = mApp.getMessage(_cmd);
        rmsg.obj = msg;
        rmsg.arg1 = nUse;
        mApp.sendMessage(rmsg);
    }

    // 1023
    private void RecvPriceS(int _cmd)
    {
        // ListPrice is also rebuilt by recv for PRICELIST, so the two sources replace each other's
        // entries.
        mData.ListPrice.clear();

        byte[] data = mSock.read(4);
        int nLen = Util.intFromByte(data, 0);

        for (int i=0; i<nLen; i++)
        {
            RecvPrice();
        }

        mApp.sendMessage(_cmd);
    }

    private void RecvPrice()
    {
        // The 12-byte header holds the cost and two name lengths; the start and destination names
        // follow in that order.
        byte[] data = mSock.read(12);
        int[] col = new int[1];

        int nCost = Util.intFromByte(data, col);
        int nStartLen = Util.intFromByte(data, col);
        int nDestLen = Util.intFromByte(data, col);

        byte[] start = mSock.read(nStartLen);
        byte[] dest = mSock.read(nDestLen);

        DataManager.ObjPrice item = new DataManager.ObjPrice();
        item.Cost = nCost;
        item.Start = Util.byteFromString(start);
        item.Dest = Util.byteFromString(dest);
        mData.ListPrice.add(item);
    }

    // 1024
    public void RecvCancelType(int _cmd)
    {
        // A count comes first, then for each entry an 8-byte header of id and name length,
        // followed by the name. The list is filled without posting any message.
        mData.ListCancelType.clear();
        byte[] data = mSock.read(4);
        int nLen = Util.intFromByte(data, 0);
        int nDataLen = 0;

        for (int i=0; i<nLen; i++)
        {
            data = mSock.read(8);
            int[] col = new int[1];
            int nID = Util.intFromByte(data, col);
            nDataLen = Util.intFromByte(data, col);

            data = mSock.read(nDataLen);
            String temp = Util.byteFromString(data);

            DataManager.ObjCancel item = new DataManager.ObjCancel();
            item.Id = nID;
            item.Name = temp;
            mData.ListCancelType.add(item);
        }
    }

    // 1025
    public void RecvCancelRequest(int _cmd)
    {
        // The header holds a result and message length, and the message follows; the result goes
        // out in arg1 and the text in obj.
        byte[] data = mSock.read(8);
        int[] col = new int[1];
        int nResult = Util.intFromByte(data, col);
        int nMsgLen = Util.intFromByte(data, col);
        String strMsg = Util.byteFromString(mSock.read(nMsgLen));

        Message msg = mApp.getMessage(_cmd);
        msg.obj = strMsg;
        msg.arg1 = nResult;
        mApp.sendMessage(msg);
    }

    // 1020
    private void RecvDestGuS(int _cmd)
    {
        // Rebuilds ListDestGu from RecvDestGu entries without posting a message.
        mData.ListDestGu.removeAllElements();

        byte[] data = mSock.read(4);
        int nLen = Util.intFromByte(data, 0);

        for (int i=0; i<nLen; i++)
        {
            RecvDestGu();
        }
    }

    /**
     * Reads one entry: 8 bytes of id and name length, then the name.
     */
    private void RecvDestGu()
    {
        byte[] data = mSock.read(8);
        int[] col = new int[1];

        int nID = Util.intFromByte(data, col);
        int nLen = Util.intFromByte(data, col);
        data = mSock.read(nLen);

        DataManager.ObjGu item = new DataManager.ObjGu();

        item.m_ID = nID;
        String temp = Util.byteFromString(data);
        item.m_Name = temp;

        mData.ListDestGu.add(item);
    }

    // 1013
    public void RecvGuS(int _cmd)
    {
        // Rebuilds ListGu; like RecvDestGuS, this posts no message.
        mData.ListGu.clear();

        byte[] data = mSock.read(4);
        int nLen = Util.intFromByte(data, 0);

        for (int i=0; i<nLen; i++)
        {
            RecvGu();
        }
    }

    /**
     * Reads one entry with the same layout as RecvDestGu, but stores it in ListGu.
     */
    public void RecvGu()
    {
        byte[] data = mSock.read(8);
        int[] col = new int[1];

        int nID = Util.intFromByte(data, col);
        int nLen = Util.intFromByte(data, col);

        DataManager.ObjGu item = new DataManager.ObjGu();

        item.m_ID = nID;
        data = mSock.read(nLen);
        String temp = Util.byteFromString(data);
        item.m_Name = temp;

        mData.ListGu.add(item);
    }

    /**
     * Re-runs the device check on the list stored by RecvAppPackage. Unlike that method, it also
     * shows a warning whose button closes the app. The "_root" entry counts only when su runs and
     * its ActTypeCD is 1. A root finding sets bDetect to 1 and outranks an installed package,
     * which can only raise bDetect from 0 to 2. With an empty list nothing is checked, reported or
     * shown.
     */
    public void checkAppPackage()
    {

        int bRooting = 0;
        int bDetect = 0; // 0-이상없음, 1-루팅 항목 발견, 2-설치된 항목 발견

        // su 실행이 되면 루팅된 기기로 판단
        try {
            Runtime.getRuntime().exec("su").destroy();
            bRooting = 1;
        } catch (Exception e) {
            Log.e("rooting", "rooting X");
            bRooting = 0;
        }

        if(mData.ListAppPackage.size()>0){
            PackageManager pm = mApp.getActivity().getPackageManager();

            for(DataManager.ObjAppPackage item : mData.ListAppPackage)
            {
                if(item.Package.equalsIgnoreCase("_root")){
                    if(bRooting==1){
                        if(item.ActTypeCD==1) {
                            mSend.sendCmd(Protocol.CMD_SET_APP_PACKAGE, item.Id);
                            bDetect = 1;
                        }
                    }
                }else{
                    // every other entry names an app, found when it is installed on the phone
                    if(pm.getLaunchIntentForPackage(item.Package) != null){
                        mSend.sendCmd(Protocol.CMD_SET_APP_PACKAGE, item.Id);
                        if(bDetect != 1) bDetect = 2;
                    }
                }
            }

            // Both alerts dismiss the shared dialog, clear m_dlg_def and then exit through the
            // current activity; only the text differs.
            if(bDetect==1){ // 루팅된 기기이면 종료
                mApp.onOpenAlert(mApp.getActivity(), "경고", "루팅 된 기기는 해당 어플을 사용하실 수 없습니다.", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mApp.m_dlg_def.dismiss();
                        mApp.m_dlg_def = null;
                        mApp.getActivity().onExit();
                    }
                });
            }else if(bDetect==2){ // 설치된 항목이 있으면 종료
                mApp.onOpenAlert(mApp.getActivity(), "경고", "알수 없는 이유로 어플이 종료 됩니다.", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mApp.m_dlg_def.dismiss();
                        mApp.m_dlg_def = null;
                        mApp.getActivity().onExit();
                    }
                });
            }
        }
    }

    // 5006
    public void RecvOrderCount(int _cmd)
    {
        // Four counters in 16 bytes replace mData.Count. Other handlers step nAccept up and down
        // locally between these refreshes.
        byte[] data = mSock.read(16);
        int[] col = new int[1];

        mData.Count.nAccept = Util.intFromByte(data, col);
        mData.Count.nRequest = Util.intFromByte(data, col);
        mData.Count.nMisu = Util.intFromByte(data, col);
        mData.Count.nTemp = Util.intFromByte(data, col);

        mApp.sendMessage(_cmd);
    }

    // 5012
    public void RecvBoardListS(int _cmd)
    {
        // The board list is cleared and refilled from counted RecvBoardList entries before the
        // command is posted.
        mData.ListBoard.clear();

        byte[] data = mSock.read(4);
        int nLen = Util.intFromByte(data, 0);

        for (int i=0; i<nLen; i++)
        {
            RecvBoardList();
        }

        mApp.sendMessage(_cmd);
    }

    // 5012
    public void RecvBoardList()
    {
        // The 16-byte header holds id, type, mode and title length, and the title follows.
        byte[] data = mSock.read(16);
        int[] col = new int[1];

        int nID = Util.intFromByte(data, col);
        int nType = Util.intFromByte(data, col);
        int nMode = Util.intFromByte(data, col);
        int nLen = Util.intFromByte(data, col);

        data = mSock.read(nLen);
        String temp = Util.byteFromString(data);

        DataManager.ObjBoard item = new DataManager.ObjBoard();
        item.m_ID = nID;
        item.m_Type = nType;
        item.m_Mode = nMode;
        item.m_Title = temp;

        mData.ListBoard.add(item);
    }

    // 5013
    public void RecvBoardDetail(int _cmd)
    {
        // Six ints in 24 bytes give the id, type, mode and three lengths. Title, name and body
        // follow in that order and overwrite mData.Board.
        byte[] data = mSock.read(24);
        int[] col = new int[1];

        int nID = Util.intFromByte(data, col);
        int nType = Util.intFromByte(data, col);
        int nMode = Util.intFromByte(data, col);
        int nTitleLen = Util.intFromByte(data, col);
        int nNameLen = Util.intFromByte(data, col);
        int nBodyLen = Util.intFromByte(data, col);

        byte[] title = mSock.read(nTitleLen);
        byte[] name = mSock.read(nNameLen);
        byte[] body = mSock.read(nBodyLen);
        String strTitle = Util.byteFromString(title);
        String strName = Util.byteFromString(name);
        String strBody = Util.byteFromString(body);

        mData.Board.m_ID = nID;
        mData.Board.m_Type = nType;
        mData.Board.m_Mode = nMode;
        mData.Board.m_Title = strTitle;
        mData.Board.m_Name = strName;
        mData.Board.m_Body = strBody;

        mApp.sendMessage(_cmd);
    }

    // 5015
    public void RecvBoardAdd(int _cmd)
    {
        // The header matches a board list entry: id, type, mode and title length.
        byte[] data = mSock.read(16);
        int[] col = new int[1];

        int nID = Util.intFromByte(data, col);
        int nType = Util.intFromByte(data, col);
        int nMode = Util.intFromByte(data, col);
        int nLen = Util.intFromByte(data, col);

        data = mSock.read(nLen);
        String temp = Util.byteFromString(data);

        // A known id only has its title replaced, keeping its type and mode, and arg1 is 1. A new
        // id is inserted at the front of the list with arg1 0.
        boolean bAdd = true;
        for(DataManager.ObjBoard board : mData.ListBoard)
        {
            if(board.m_ID==nID)
            {
                board.m_Title = temp;
                bAdd = false;
                break;
            }
        }

        if(bAdd)
        {
            DataManager.ObjBoard item = new DataManager.ObjBoard();
            item.m_ID = nID;
            item.m_Type = nType;
            item.m_Mode = nMode;
            item.m_Title = temp;

            mData.ListBoard.add(0, item);
        }

        Message msg = mApp.getMessage(_cmd);
        msg.arg1 = (bAdd)?0:1;

        mApp.sendMessage(msg);
    }

    // 5016
    public void RecvBoardAddFail(int _cmd)
    {
        // The first int is skipped. A positive length means a message follows and is shown as a
        // toast; zero or less reads nothing more.
        byte[] data = mSock.read(8);
        int[] col = new int[1];

        Util.intFromByte(data, col);
        int nLen = Util.intFromByte(data, col);

        if(nLen > 0)
        {
            String strMsg = Util.byteFromString(mSock.read(nLen));
            mApp.setToast(strMsg);
        }

        mApp.sendMessage(_cmd);
    }

    // 5018
    public void RecvRiderHistory(int _cmd)
    {
        mData.ListRiderHistory = new DataManager.ObjRiderHistroy();

        int[] col = new int[1];
        // The 44 bytes are eleven ints, and the ninth is the length of the rider name that follows
        // them.
        byte[] data = mSock.read(44);
        int nCash = Util.intFromByte(data, col);
        int nOrderCnt = Util.intFromByte(data, col);
        int nSum = Util.intFromByte(data, col);
        int nInPutAmount = Util.intFromByte(data, col);
        int nProfit = Util.intFromByte(data, col);
        int nFee = Util.intFromByte(data, col);
        int nServer = Util.intFromByte(data, col);
        int nRiderNum = Util.intFromByte(data, col);
        int nRiderNameLen = Util.intFromByte(data, col);
        int nEBohumFee = Util.intFromByte(data, col);
        int nIABohumFee = Util.intFromByte(data, col);
        data = mSock.read(nRiderNameLen);
        String rider = Util.byteFromString(data);

        // The filled object is assigned only after every read succeeds; a failed read leaves the
        // empty object set at the top.
        DataManager.ObjRiderHistroy item = new DataManager.ObjRiderHistroy();
        item.Cash = nCash;
        item.OrderCnt = nOrderCnt;
        item.CostSum = nSum;
        item.InPutAmount = nInPutAmount;
        item.Profit = nProfit;
        item.Fee = nFee;
        item.Server = nServer;
        item.RiderNum = nRiderNum;
        item.RiderName = rider;
        item.EBohumFee = nEBohumFee;
        item.IABohumFee = nIABohumFee;
        mData.ListRiderHistory = item;

        mApp.sendMessage(_cmd);
    }

    // 5020
    public void RecvMemo(int _cmd)
    {
        // Three lengths come first, then the title, date and body. bInsert is raised before
        // setMemo is called.
        byte[] data = mSock.read(12);
        int[] col = new int[1];

        int nSumLen = Util.intFromByte(data, col);
        int nDateLen = Util.intFromByte(data, col);
        int nMemoLen = Util.intFromByte(data, col);

        mData.Memo.Title = Util.byteFromString(mSock.read(nSumLen));
        mData.Memo.Date = Util.byteFromString(mSock.read(nDateLen));
        mData.Memo.Body = Util.byteFromString(mSock.read(nMemoLen));

        mData.Memo.bInsert = true;
        mApp.setMemo();
    }

    // 5025
    private void RecvRiderStateChange(int _cmd)
    {
        // Only states 1 and 3 are stored; inside that branch nState is non-zero, so m_bStateChange
        // becomes true. Every state is still posted in arg1 with the message in obj.
        byte[] data = mSock.read(8);
        int[] col = new int[1];

        int nState = Util.intFromByte(data, col);
        int nMsgLen = Util.intFromByte(data, col);
        data = mSock.read(nMsgLen);
        String strMsg = Util.byteFromString(data);
        if(nState == 1 || nState == 3){
            mData.Login.nRState = nState;
            mApp.m_bStateChange = (nState!=0);
        }

        Message msg = mApp.getMessage(_cmd);
        msg.arg1 = nState;
        msg.obj = strMsg;

        mApp.sendMessage(msg);
    }

    // 5031
    private void RecvRiderProgramFee(int _cmd)
    {
        // The body holds price, state and message length. The price becomes the login's program
        // fee and is also sent in arg1, and the state goes to m_NewState.
        byte[] data = mSock.read(12);
        int[] col = new int[1];

        int nPrice = Util.intFromByte(data, col);
        int nState = Util.intFromByte(data, col);
        int nMsgLen = Util.intFromByte(data, col);
        data = mSock.read(nMsgLen);
        String strMsg = Util.byteFromString(data);

        mData.Login.nProgramFee = nPrice;

        mApp.m_NewState = nState;

        Message msg = mApp.getMessage(_cmd);
        msg.arg1 = nPrice;
        msg.obj = strMsg;

        mApp.sendMessage(msg);
    }

    // 1003
    public void RecvNoticeS(int _cmd)
    {
        // The notice list is cleared and refilled from RecvNotice entries before the command is
        // posted.
        mData.ListNotice.clear();

        byte[] data = mSock.read(4);
        int nLen = Util.intFromByte(data, 0);

        for (int i=0; i<nLen; i++)
        {
            RecvNotice();
        }

        mApp.sendMessage(_cmd);
    }

    // 5011
    public void RecvOrderDonePC(int _cmd)
    {
        // The body holds an order id and a result. Result 6 counts as done and lowers nAccept,
        // floored at 0; any other result shows the failure text.
        byte[] data = mSock.read(8);
        int[] col = new int[1];
        int nID = Util.intFromByte(data, col);
        int nResult = Util.intFromByte(data, col);

        String msg = "";
        if (nResult == 6)
        {
            if(mData.Count.nAccept>0)
            {
                mData.Count.nAccept--;
            }
            msg = mApp.getString(R.string.msg_order_done_pc);
        }
        else
        {
            msg = mApp.getString(R.string.msg_order_fail_pc);
        }

        mApp.setToast(msg);
        mApp.onSoundPlay(SoundService.SoundName.Done);

        // For any result, counts are re-requested and auto-call is switched off. The id and result
        // are then posted and the ticket state is checked again.
        mSend.sendCmd(Protocol.CMD_ORDER_COUNT);
        mData.Locate.bAutoCall = false;

        Message mmsg = mApp.getMessage(_cmd);
        mmsg.arg1 = nID;
        mmsg.arg2 = nResult;
        mApp.sendMessage(mmsg);
        mApp.BaechaTicketConfirm();
    }

    //  5009
    public void RecvOrderWaitPC(int _cmd)
    {
        // Result 5 raises nAccept only from 0 to 1, so repeated notices never push it past 1; any
        // other result only shows the failure text.
        byte[] data = mSock.read(8);
        int[] col = new int[1];
        int nID = Util.intFromByte(data, col);
        int nResult = Util.intFromByte(data, col);

        String msg = "";
        if (nResult == 5)
        {
            if(mData.Count.nAccept==0)
            {
                mData.Count.nAccept++;
            }
            msg = mApp.getString(R.string.msg_order_wait_pc);
        }
        else
        {
            msg = mApp.getString(R.string.msg_order_fail_pc);
        }

        mApp.setToast(msg);
        mApp.onSoundPlay(SoundService.SoundName.Done);

        Message mmsg = mApp.getMessage(_cmd);
        mmsg.arg1 = nID;
        mmsg.arg2 = nResult;
        mApp.sendMessage(mmsg);
    }

    // 5007
    public void RecvODetailFail(int _cmd)
    {
        // The order is dropped from ListDone and nAccept goes down by one, floored at 0. Both the
        // id and the result are posted.
        byte[] data = mSock.read(8);
        int[] col = new int[1];
        int nOrderID = Util.intFromByte(data, col);
        int nResult = Util.intFromByte(data, col);

        mApp.setToast(mApp.getString(R.string.label_odetail_fail));

        // Only the first match is removed, and the loop stops right after the removal.
        for(DataManager.ObjOrder order : mData.ListDone)
        {
            if(order.OrderID == nOrderID)
            {
                mData.ListDone.remove(order);
                break;
            }
        }

        if(mData.Count.nAccept>0)
        {
            mData.Count.nAccept--;
        }

        Message msg = mApp.getMessage(_cmd);
        msg.arg1 = nOrderID;
        msg.arg2 = nResult;
        mApp.sendMessage(msg);
    }

    // 4
    public void RecvOrderSuccess(int _cmd)
    {
        // Two ints are read and discarded so the 8-byte body is consumed.
        byte[] data = mSock.read(8);
        int[] col = new int[1];
        Util.intFromByte(data, col);
        Util.intFromByte(data, col);

        mApp.setToast(mApp.getString(R.string.label_order_success));

        // m_bDoneCaba skips the nAccept decrement once and is then cleared below, so the next
        // success decrements as usual.
        if(!mApp.m_bDoneCaba)
        {
            if(mData.Count.nAccept>0)
            {
                mData.Count.nAccept--;
            }
        }

        mSend.sendCmd(Protocol.CMD_ORDER_COUNT);
        mData.Locate.bAutoCall = false;

        mApp.m_bDoneCaba = false;
        mApp.sendMessage(_cmd);
        mApp.BaechaTicketConfirm();
    }

    // 3001
    public void RecvReport(int _cmd)
    {
        mData.ListReport.clear();

        int[] col = new int[1];
        // A count is followed by that many ints. For example, a count of 3 reads 12 more bytes and
        // stores three values in order. col is reset to 0 before walking the second array.
        int nCount = Util.intFromByte(mSock.read(4), col);

        byte[] data = mSock.read(nCount*4);
        col[0] = 0;

        for (int i=0; i<nCount; i++)
        {
            int nValue = Util.intFromByte(data, col);
            mData.ListReport.add(Integer.valueOf(nValue));
        }

        mApp.sendMessage(_cmd);
    }

    // 3200
    public void RecvRiderInfo(int _cmd)
    {
        // A count comes first, then one 4-byte length per string, then all the strings packed
        // together. For example, lengths 3 and 5 read one 8-byte block, giving strings at 0–3 and
        // 3–8, with each byteFromString call moving col along.
        mData.ListInfo.clear();

        int[] col = new int[1];
        byte[] data = mSock.read(4);
        int nCount = Util.intFromByte(data, col);
        int nTotalLen = 0;

        data = mSock.read(nCount*4);
        col[0] = 0;
        int[] nLen = new int[nCount];

        for (int i=0; i<nCount; i++)
        {
            nLen[i] = Util.intFromByte(data, col);
            nTotalLen += nLen[i];
        }

        data = mSock.read(nTotalLen);
        col[0] = 0;

        for (int i=0; i<nCount; i++)
        {
            String info = Util.byteFromString(data, col[0], nLen[i], col);
            mData.ListInfo.add(info);
        }

        mApp.sendMessage(_cmd);
    }

    // 5
    public void RecvOrderDetail(int _cmd)
    {
        // The header is 25 ints in 100 bytes, and the first gives how many strings follow. The
        // strings use the same length table and packed block as RecvRiderInfo.
        byte[] data = mSock.read(100);
        int[] col = new int[1];
        int nMsgCount = Util.intFromByte(data, col);
        int nOrderID = Util.intFromByte(data, col);
        int nState = Util.intFromByte(data, col);
        int nType = Util.intFromByte(data, col);
        int nCost = Util.intFromByte(data, col);
        int nReceipts = Util.intFromByte(data, col);
        int bCaba = Util.intFromByte(data, col);
        int nPosX = Util.intFromByte(data, col);
        int nPosY = Util.intFromByte(data, col);
        int nLocate = Util.intFromByte(data, col);
        int nOrderInfo = Util.intFromByte(data, col);
        int nAppCustomer = Util.intFromByte(data, col);
        int nAppDistance = Util.intFromByte(data, col);
        int nDoneTimeCheck = Util.intFromByte(data, col);
        int nBaechaType = Util.intFromByte(data, col);
        int nCuponType = Util.intFromByte(data, col);
        int nCredit = Util.intFromByte(data, col);
        int nCostCoAdd = Util.intFromByte(data, col);
        int nCostCuAdd = Util.intFromByte(data, col);
        int nCostUpdate = Util.intFromByte(data, col);
        int nCoID = Util.intFromByte(data, col);
        int Taksong  = Util.intFromByte(data, col);
        int nPopup = Util.intFromByte(data, col);
        int nUseMile = Util.intFromByte(data, col);
        int nPercentFee = Util.intFromByte(data, col);

        data = mSock.read(nMsgCount*4);
        col[0] = 0;
        int nTotalLen = 0;
        int[] nLen= new int[nMsgCount];

        for (int i=0; i<nMsgCount; i++)
        {
            nLen[i] = Util.intFromByte(data, col);
            nTotalLen += nLen[i];
        }

        data = mSock.read(nTotalLen);
        col[0] = 0;
        String[] temp = new String[nMsgCount];

        for (int i=0; i<nMsgCount; i++)
        {
            temp[i] = Util.byteFromString(data, col[0], nLen[i], col);
        }

        mData.Detail.OrderID = nOrderID;
        mData.Detail.State = nState;
        mData.Detail.CType = nType;
        mData.Detail.Cost = nCost;
        mData.Detail.Receipts = nReceipts;
        mData.Detail.bCaba = bCaba>0?true:false;
        mData.Detail.PosX = nPosX;
        mData.Detail.PosY = nPosY;
        mData.Detail.Locate = nLocate;
        mData.Detail.OrderInfo = nOrderInfo;
        mData.Detail.AppCustomer = nAppCustomer;
        mData.Detail.AppDistance = nAppDistance;
        mData.Detail.DoneTimeCheck = nDoneTimeCheck;
        mData.Detail.BaechaType = nBaechaType;
        mData.Detail.CuponType = nCuponType;
        mData.Detail.Credit = nCredit;
        mData.Detail.CostCoAdd = nCostCoAdd;
        mData.Detail.CostCuAdd = nCostCuAdd;
        mData.Detail.CoID = nCoID;
        mData.Detail.Taksong = Taksong;
        mData.Detail.nPopup = nPopup;
        mData.Detail.nUseMile = nUseMile;
        mData.Detail.PercentFee = nPercentFee;

        // At least 13 strings are expected. With fewer, indexing temp throws, and onRead logs the
        // exception after the numeric Detail fields above have already been written.
        mData.Detail.SMemo = temp[0];
        mData.Detail.DMemo = temp[1];
        mData.Detail.CoName = temp[2];
        mData.Detail.CallWhen = temp[3];
        mData.Detail.CallTime = temp[4];
        mData.Detail.GroupName = temp[5];
        mData.Detail.CallNum = temp[6];
        mData.Detail.CuName = temp[7];
        mData.Detail.SPre = temp[8];
        mData.Detail.SRemark = temp[9];
        mData.Detail.Remark = temp[10];
        mData.Detail.AccTime = temp[11];
        mData.Detail.CardPhrase = temp[12];
        // bMy is false only for state 3, and bCostUpdate is true only when the flag is exactly 1.
        mData.Detail.bMy = (nState == 3)?false:true;
        mData.Detail.bCostUpdate = (nCostUpdate == 1)?true:false;

        // Baecha type 1 or 2 on a non-caba order clears the destination filter, asks for counts
        // and stops re-calling for this order. Type 1 then re-sends the location if auto-call was
        // on, and type 2 plays the done sound.
        if (nBaechaType == 1 || nBaechaType == 2)
        {
            if (!mData.Detail.bCaba)
            {
                mData.DestItem.m_bUse = false;
                mData.DestItem.reset();

                mSend.sendCmd(Protocol.CMD_ORDER_COUNT);

                mReCall.bMode = false;
                mReCall.bStop = true;

                mApp.ReCallOrderUpdate(nOrderID,false);
            }

            if (nBaechaType == 1)
            {
                if (mData.Locate.bAutoCall)
                {
                    mData.Locate.bAutoCall = false;
                    mSend.sendLocate();
                }
            }
            else if (nBaechaType == 2)
            {
                mApp.onSoundPlay(SoundService.SoundName.Done);
            }
        }

        // If the detail screen is already open it is refreshed by message; otherwise the app
        // switches to it.
        if (mApp.getCurrentClass().equals(ActivityOrderDetail.class))
        {
            mApp.sendMessage(_cmd);
        }
        else mApp.onActivityChange(ActivityOrderDetail.class);
    }

    // 5021
    public void RecvServerCounting(int _cmd)
    {
        byte[] data = mSock.read(24);
        int[] col = new int[1];

        // 값은 읽기만 하고 사용하지 않음
        Util.intFromByte(data, col);
        Util.intFromByte(data, col);
        Util.intFromByte(data, col);
        Util.intFromByte(data, col);
        Util.intFromByte(data, col);
        Util.intFromByte(data, col);
    }

    // 5014
    public void RecvBoardDetailFail(int _cmd)
    {
        // The body holds an id and a mode. The board entry with that id is removed before the
        // command is posted.
        byte[] data = mSock.read(8);
        int[] col = new int[1];

        int nID = Util.intFromByte(data, col);
        int nMode = Util.intFromByte(data, col);

        for(DataManager.ObjBoard board : mData.ListBoard)
        {
            if(board.m_ID==nID)
            {
                mData.ListBoard.remove(board);
                break;
            }
        }

        mApp.sendMessage(_cmd);
    }

    // 5017
    public void RecvBoardDelete(int _cmd)
    {
        // An entry is removed only for result 1 with an id present in ListBoard, and arg1 is 0
        // then. Every other case leaves the list alone and sends arg1 1.
        byte[] data = mSock.read(8);
        int[] col = new int[1];

        int nID = Util.intFromByte(data, col);
        int nResult = Util.intFromByte(data, col);

        boolean bSuccess = false;

        if(nResult==1)
        {
            for(DataManager.ObjBoard board : mData.ListBoard)
            {
                if(board.m_ID == nID)
                {
                    bSuccess = true;
                    mData.ListBoard.remove(board);
                    break;
                }
            }
        }

        Message msg = mApp.getMessage(_cmd);
        msg.arg1 = (bSuccess)?0:1;

        mApp.sendMessage(msg);
    }

    // 12
    public void RecvCabaDetail(int _cmd)
    {
        // Uses the same count, length-table and packed-string layout as RecvRiderInfo. The strings
        // replace ListCabaDetail, and setCabaMsg is called instead of posting a message.
        mData.ListCabaDetail.clear();

        int[] col = new int[1];
        byte[] data = mSock.read(4);
        int nCount = Util.intFromByte(data, col);
        int nTotalLen = 0;

        data = mSock.read(nCount* 4);
        col[0] = 0;
        int[] nLen = new int[nCount];

        for (int i=0; i<nCount; i++)
        {
            nLen[i] = Util.intFromByte(data, col);
            nTotalLen += nLen[i];
        }

        data = mSock.read(nTotalLen);
        col[0] = 0;

        for (int i=0; i<nCount; i++)
        {
            String info = Util.byteFromString(data, col[0], nLen[i], col);
            mData.ListCabaDetail.add(info);
        }

        mApp.setCabaMsg();
    }

    // 5026
    public void RecvCabaSite(int _cmd)
    {
        // A count comes first, then for each site an 8-byte header of name and URL sizes followed
        // by the two strings. bInsert is set even when the count is 0.
        mData.CabaSite.list.clear();

        byte[] data = mSock.read(4);
        int[] col;

        int nTotalDestCnt = Util.intFromByte(data, 0);

        for(int i = 0;i<nTotalDestCnt;i++) {
            data = mSock.read(8);
            col = new int[1];

            int nNameSize = Util.intFromByte(data, col);
            int nUrlSize = Util.intFromByte(data, col);

            data = mSock.read(nNameSize);
            String strName = Util.byteFromString(data);
            data = mSock.read(nUrlSize);
            String strUrl = Util.byteFromString(data);

            DataManager.ObjCabaSite.Item item = new DataManager.ObjCabaSite.Item();
            item.Name = strName;
            item.Url = strUrl;
            mData.CabaSite.list.add(item);
        }

        mData.CabaSite.bInsert = true;

        mApp.sendMessage(_cmd);
    }

    // 5027
    public void RecvMapSearchSite(int _cmd)
    {
        // Uses the same layout and flag handling as RecvCabaSite, but fills MapSearchSite.
        mData.MapSearchSite.list.clear();
        byte[] data = mSock.read(4);
        int[] col;
        int nTotalCount = Util.intFromByte(data,0);
        for(int i = 0;i<nTotalCount;i++) {
            data = mSock.read(8);
            col = new int[1];

            int nNameSize = Util.intFromByte(data, col);
            int nUrlSize = Util.intFromByte(data, col);

            data = mSock.read(nNameSize);
            String strName = Util.byteFromString(data);
            data = mSock.read(nUrlSize);
            String strUrl = Util.byteFromString(data);

            DataManager.ObjMapSearchSite.Item item = new DataManager.ObjMapSearchSite.Item();
            item.Name = strName;
            item.Url = strUrl;
            mData.MapSearchSite.list.add(item);
        }
        mData.MapSearchSite.bInsert = true;
        mApp.sendMessage(_cmd);
    }

    // 14, 15, 16
    public void RecvPayUpdate(int _cmd)
    {
        // Serves three commands. The order id is read to consume it, and only the amount goes out,
        // in arg1 of a message carrying the original command.
        byte[] data = mSock.read(8);
        int[] col = new int[1];

        int nOrderID = Util.intFromByte(data, col);
        int nPay = Util.intFromByte(data, col);

        Message msg = mApp.getMessage(_cmd);
        msg.arg1 = nPay;

        mApp.sendMessage(msg);
    }

    // 6
    public void RecvNoticeDetail(int _cmd)
    {
        // Five ints in 20 bytes give the id, main code and three sizes. Title, date and body
        // follow and overwrite mData.Notice.
        byte[] data = mSock.read(20);
        int[] col = new int[1];

        int nID = Util.intFromByte(data, col);
        int nMainCode = Util.intFromByte(data, col);
        int nTSize = Util.intFromByte(data, col);
        int nDSize = Util.intFromByte(data, col);
        int nBSize = Util.intFromByte(data, col);

        byte[] title = mSock.read(nTSize);
        byte[] date = mSock.read(nDSize);
        byte[] body = mSock.read(nBSize);
        String strTitle = Util.byteFromString(title);
        String strDate = Util.byteFromString(date);
        String strMsg = Util.byteFromString(body);

        mData.Notice.m_ID = nID;
        mData.Notice.m_Type = nMainCode;
        mData.Notice.m_Title = strTitle;
        mData.Notice.m_Date = strDate;
        mData.Notice.m_Body = strMsg;

        mApp.sendMessage(_cmd);
    }

    // 6000
    public void RecvOrderHistoryS(int _cmd)
    {
        // The history list is emptied and refilled from RecvOrderHistory entries before the
        // command is posted.
        mData.ListOrderHistory.removeAllElements();

        byte[] data = mSock.read(4);
        int nLen = Util.intFromByte(data, 0);

        for (int i=0; i<nLen; i++)
        {
            RecvOrderHistory();
        }

        mApp.sendMessage(_cmd);
    }

    /**
     * Reads one entry: a 16-byte header of cost and three sizes, then the departure, arrival and
     * state strings in that order.
     */
    public void RecvOrderHistory()
    {
        byte[] data = mSock.read(16);
        int[] col = new int[1];

        int nCost = Util.intFromByte(data, col);
        int nDSize = Util.intFromByte(data, col);
        int nASize = Util.intFromByte(data, col);
        int nSSize = Util.intFromByte(data, col);

        String strDep = Util.byteFromString(mSock.read(nDSize));
        String strArr = Util.byteFromString(mSock.read(nASize));
        String strState = Util.byteFromString(mSock.read(nSSize));

        DataManager.ObjOrderHistory item = new DataManager.ObjOrderHistory();
        item.Cost = nCost;
        item.Dep = strDep;
        item.Arr = strArr;
        item.State = strState;
        mData.ListOrderHistory.add(item);
    }

    // 2003
    public void RecvNoticeMsg(int _cmd)
    {
        // A result and three sizes are followed by three strings, posted together as a String
        // array in obj. m_bNoticeListUpdate is raised before posting.
        byte[] data = mSock.read(16);
        int[] col = new int[1];
        int nResult = Util.intFromByte(data, col);
        int nTSize = Util.intFromByte(data, col);
        int nDSize = Util.intFromByte(data, col);
        int nSSize = Util.intFromByte(data, col);

        byte[] title = mSock.read(nTSize);
        byte[] date = mSock.read(nDSize);
        byte[] state = mSock.read(nSSize);

        String[] strMsg = new String[3];
        strMsg[0] = Util.byteFromString(title);
        strMsg[1] = Util.byteFromString(date);
        strMsg[2] = Util.byteFromString(state);

        mApp.m_bNoticeListUpdate = true;

        Message msg = mApp.getMessage(_cmd);
        msg.arg1 = nResult;
        msg.obj = strMsg;

        mApp.sendMessage(msg);
    }

    // 6001
    public void RecvTongjangHistoryS(int _cmd)
    {
        // The list is emptied and refilled from RecvTongjangHistory entries before the command is
        // posted.
        mData.ListTongjangHistory.removeAllElements();

        byte[] data = mSock.read(4);
        int nLen = Util.intFromByte(data, 0);

        for (int i=0; i<nLen; i++)
        {
            RecvTongjangHistory();
        }

        mApp.sendMessage(_cmd);
    }

    /**
     * Reads one entry: amount, running sum and memo length in 12 bytes, then the memo.
     */
    public void RecvTongjangHistory()
    {
        byte[] data = mSock.read(12);
        int[] col = new int[1];

        int nOriginalCoin = Util.intFromByte(data, col);
        int nSumCoin = Util.intFromByte(data, col);
        int nMemoLen = Util.intFromByte(data, col);

        data = mSock.read(nMemoLen);
        String temp = Util.byteFromString(data);

        DataManager.ObjTongjangHistory item = new DataManager.ObjTongjangHistory();
        item.Price = nOriginalCoin;
        item.SumCoin = nSumCoin;
        item.Memo = temp;
        mData.ListTongjangHistory.add(item);
    }

    /**
     * Reads one notice list entry: id, type and title length, then the title.
     */
    public void RecvNotice()
    {
        byte[] data = mSock.read(12);
        int[] col = new int[1];

        int nID = Util.intFromByte(data, col);
        int nType = Util.intFromByte(data, col);
        int nLen = Util.intFromByte(data, col);

        data = mSock.read(nLen);
        String temp = Util.byteFromString(data);

        DataManager.ObjNotice item = new DataManager.ObjNotice();
        item.m_ID = nID;
        item.m_Type = nType;
        item.m_Title = temp;

        mData.ListNotice.add(item);
    }

    // 1014, 1015
    public void RecvAreaS(int _cmd)
    {
        // Serves both area commands, and either one rebuilds the same ListArea.
        mData.ListArea.clear();

        byte[] data = mSock.read(4);
        int nLen = Util.intFromByte(data, 0);

        for (int i=0; i<nLen; i++)
        {
            RecvArea();
        }

        mApp.sendMessage(_cmd);
    }

    /**
     * Reads one area: 16 bytes of id, x, y and name length, then the name.
     */
    public void RecvArea()
    {
        byte[] data = mSock.read(16);
        int[] col = new int[1];

        int nID = Util.intFromByte(data, col);
        int nX = Util.intFromByte(data, col);
        int nY = Util.intFromByte(data, col);
        int nLen = Util.intFromByte(data, col);

        data = mSock.read(nLen);

        DataManager.ObjArea item = new DataManager.ObjArea();

        item.m_ID = nID;
        item.m_X = nX;
        item.m_Y = nY;
        String temp = Util.byteFromString(data);
        item.m_Name = temp;

        mData.ListArea.add(item);
    }

    // 1028
    private void RecvDestAreaS(int _cmd)
    {
        // Rebuilds ListDestArea from RecvDestArea entries, which use the same layout as RecvArea.
        mData.ListDestArea.removeAllElements();

        byte[] data = mSock.read(4);
        int nLen = Util.intFromByte(data, 0);

        for (int i=0; i<nLen; i++)
        {
            RecvDestArea();
        }

        mApp.sendMessage(_cmd);
    }

    /**
     * Reads one destination area with the RecvArea layout, stored in ListDestArea.
     */
    private void RecvDestArea()
    {
        byte[] data = mSock.read(16);
        int[] col = new int[1];

        int nID = Util.intFromByte(data, col);
        int nX = Util.intFromByte(data, col);
        int nY = Util.intFromByte(data, col);
        int nLen = Util.intFromByte(data, col);

        data = mSock.read(nLen);

        DataManager.ObjArea item = new DataManager.ObjArea();

        item.m_ID = nID;
        item.m_X = nX;
        item.m_Y = nY;
        String temp = Util.byteFromString(data);
        item.m_Name = temp;

        mData.ListDestArea.add(item);
    }

    // 1001, 1002
    public void RecvOrderS(int _cmd)
    {
        // CMD_ORDERS replaces the open orders, so the map, the list and both counters start empty.
        // CMD_DONES replaces only ListDone. Either way, entries are appended quietly and one
        // message is posted after the whole batch.
        boolean bNew = _cmd==Protocol.CMD_ORDERS ? true : false;

        if(bNew)
        {
            mOrder.clear();
            mData.ListOrder.clear();
            mApp.m_OrderCount = 0;
            mApp.m_CabaCount = 0;
        }
        else mData.ListDone.clear();

        byte[] data = mSock.read(4);
        // This count decides how many order records follow in the stream.
        int nLen = Util.intFromByte(data, new int[1]);

        for (int i=0; i<nLen; i++)
        {
            RecvOrder(bNew, true, _cmd);
        }

        mApp.sendMessage(_cmd);
    }

    /**
     * Reads one order: 17 ints in 68 bytes, then the three memo strings in a single read. With
     * _new set the order goes to the open-order map and list; otherwise it goes to ListDone. _add
     * true appends quietly during a batch, while false puts the order first and posts a message.
     */
    public void RecvOrder(boolean _new, boolean _add, int _cmd)
    {
        byte[] data;

        data = mSock.read(68);
        int[] col = new int[1];
        int nOrderID = Util.intFromByte(data, col);
        int nState = Util.intFromByte(data, col);
        int bCaba = Util.intFromByte(data, col);
        int nSMemoLen = Util.intFromByte(data, col);
        int nDMemoLen = Util.intFromByte(data, col);
        int nPosX = Util.intFromByte(data, col);
        int nPosY = Util.intFromByte(data, col);
        int nLocate = Util.intFromByte(data, col);
        int nDestID = Util.intFromByte(data, col);
        int nCMemoLen = Util.intFromByte(data, col);
        int nCost = Util.intFromByte(data, col);
        int nCostCoAdd = Util.intFromByte(data, col);
        int nCostCuAdd = Util.intFromByte(data, col);
        int nCuponType = Util.intFromByte(data, col);
        int nCType = Util.intFromByte(data, col);
        int nCoID = Util.intFromByte(data, col);
        int nPercentFee = Util.intFromByte(data, col);

        // For example, memo lengths 4, 6 and 2 read 12 bytes, split at offsets 0, 4 and 10.
        data = mSock.read(nSMemoLen+nDMemoLen+nCMemoLen);

        String strSMemo = Util.byteFromString(data, 0, nSMemoLen);
        String strDMemo = Util.byteFromString(data, nSMemoLen, nDMemoLen);
        String strCMemo = Util.byteFromString(data, nSMemoLen+nDMemoLen, nCMemoLen);

        if (_new)
        {
            // A known id reuses the stored object, so the assignments below update it in place
            // wherever it is already listed.
            boolean bFind = mOrder.find(nOrderID);
            DataManager.ObjOrder item = mOrder.get(nOrderID);

            if (item == null) item = new DataManager.ObjOrder();
            item.OrderID = nOrderID;
            item.SMemo = strSMemo;
            item.DMemo = strDMemo;
            item.CMemo = strCMemo;
            item.State = nState;
            item.bCaba = bCaba > 0 ? true : false;
            item.X = nPosX;
            item.Y = nPosY;
            item.Locate = nLocate;
            item.DestID = nDestID;
            item.bOutsider = (nLocate==12);
            item.bFreeCall = nPosX == 0;
            item.Cost = nCost;
            item.CostCuAdd = nCostCuAdd;
            item.CostCoAdd = nCostCoAdd;
            item.Cupontype = nCuponType;
            item.CType = nCType;
            item.CoID = nCoID;
            item.PercentFee = nPercentFee;

            // An order with X 0 gets the fixed distance 100000. Other orders are measured from the
            // rider's position only when Locate.nX is positive, and get 0 otherwise.
            if (item.bFreeCall) item.Distance = 100000.0f;
            else
            {
                item.Distance = 0.0f;
                if (mData.Locate.nX> 0)
                {
                    if (!(item.bFreeCall))
                    {
                        item.Distance = Util.ComparePositionRange(mData.Locate.nX, mData.Locate.nY, nPosX, nPosY);
                    }
                }
            }

            // A known order is neither counted nor added again; listeners receive it with arg1 1.
            // Within a CMD_ORDERS batch this happens when the same id appears twice.
            if(bFind)
            {
                Message msg = mApp.getMessage(_cmd);
                msg.obj = item;
                msg.arg1 = 1;
                mApp.sendMessage(msg);
            }
            else
            {
                // A new order bumps the caba or normal counter and enters the map. It is then
                // either appended (batch) or put first with an arg1 0 message (single push).
                if (item.bCaba) mApp.m_CabaCount++;
                else mApp.m_OrderCount++;

                mOrder.add(nOrderID, item);
                if (_add) mData.ListOrder.add(item);
                else
                {
                    mData.ListOrder.add(0, item);
                    Message msg = mApp.getMessage(_cmd);
                    msg.obj = item;
                    msg.arg1 = 0;
                    mApp.sendMessage(msg);
                }
            }
        }
        else
        {
            // Done orders are always new objects, and bOutsider, bFreeCall and Distance are left
            // unset on them.
            DataManager.ObjOrder item = new DataManager.ObjOrder();
            item.OrderID = nOrderID;
            item.SMemo = strSMemo;
            item.DMemo = strDMemo;
            item.CMemo = strCMemo;
            item.State = nState;
            item.bCaba = bCaba > 0 ? true : false;
            item.X = nPosX;
            item.Y = nPosY;
            item.Locate = nLocate;
            item.DestID = nDestID;
            item.Cost = nCost;
            item.CostCuAdd = nCostCuAdd;
            item.CostCoAdd = nCostCoAdd;
            item.Cupontype = nCuponType;
            item.CType = nCType;
            item.CoID = nCoID;
            item.PercentFee = nPercentFee;
            mData.ListDone.add(item);
        }
    }

    // 4003
    public void RecvOrderFail(int _cmd)
    {
        // The body holds order id, result and message length. The message is read only for a
        // positive length, so msg stays empty otherwise.
        byte[] temp = mSock.read(12);
        int[] col = new int[1];
        int nOrderID = Util.intFromByte(temp, col);
        int nResult = Util.intFromByte(temp, col);
        int nLen = Util.intFromByte(temp, col);

        String msg = "";
        if(nLen > 0)
            msg = Util.byteFromString(mSock.read(nLen), 0, nLen);
        String strText = "배차실패";
        boolean bDel = false;

        // The result picks the toast text and whether the order is removed. Codes 21 and 31 prefer
        // the server's message when one came; unlisted codes keep the default text with bDel
        // false.
        switch (nResult)
        {
            case -1:
                strText = "배차오류1";
                bDel = true;
                break;
            case -2:
                strText = "배차오류2";
                bDel = true;
                break;
            case -3:
                strText = "배차오류3";
                bDel = true;
                break;
            case 1:
                strText = "오더오류";
                bDel = true;
                break;
            case 2:
                strText = "기사정지";
                bDel = false;
                break;
            case 3:
                strText = "배차실패1";
                bDel = true;
                break;
            case 4:
                strText = "배차실패2";
                bDel = true;
                break;
            case 5:
                strText = "배차실패3";
                bDel = true;
                break;
            case 10:
                bDel = true;
                break;
            case 11:
                strText = "잔액부족";
                break;
            case 12:
                strText = "정지상태";
                bDel = true;
                break;
            case 13:
                strText = "콜금액 초과";
                bDel = true;
                break;
            case 14:
                strText = "진행건 있음";
                break;
            case 15:
                strText = "다른기사배차1";
                bDel = true;
                break;
            case 16:
                strText = "다른기사배차2";
                bDel = true;
                break;
            case 17:
                strText = "오더상태변경";
                bDel = true;
                break;
            case 18:
                strText = "배차 제한된 오더";
                bDel = true;
                break;
            case 19:
                strText = "보험미가입";
                break;
            case 20:
                strText = "보험료미납";
                break;
            case 21:
                strText = (msg.length() > 0) ? msg : "배차취소패널티 실패";
                bDel = true;
                break;
            case 22:
                strText = "탁송 오더로 인한 배차 실패";
                bDel = true;
                break;
            case 23:
                strText = "영업 오더로 인한 배차 실패";
                bDel = true;
                break;
            case 24:
                strText = "이미 완료된 탁송오더의 \n사진 미전송으로 인한 배차 실패\n완료한 오더 클릭 후 사진전송 요망";
                break;
            case 25:
                strText = "프로그램사용료 미납";
                break;
            case 31:
                strText = (msg.length() > 0) ? msg : "배차실패";
                break;
            default:
                break;
        }

        mApp.setToast(strText);

        // The order is removed before the message is posted, and obj carries bDel boxed as a
        // Boolean.
        if (bDel)
            mApp.deleteOrder(nOrderID, _cmd);

        Message mmsg = mApp.getMessage(_cmd);
        mmsg.arg1 = nOrderID;
        mmsg.arg2 = nResult;
        mmsg.obj = bDel;
        mApp.sendMessage(mmsg);

        // A removed order updates re-calling for that id, while a kept order only clears the wait
        // state.
        if (bDel)
        {
            mApp.ReCallOrderUpdate(nOrderID,true);
        }
        else
        {
            mApp.ReCallWaitState(false);
        }
    }

    /**
     * Reads an order id and a cost, and posts the cost in arg1 under the given command.
     */
    public void RecvCostUpdate(int _cmd)
    {
        byte[] data = mSock.read(8);

        int[] col = new int[1];
        int nOrderID = Util.intFromByte(data, col);
        int nCost = Util.intFromByte(data, col);

        Message msg = mApp.getMessage(_cmd);
        msg.arg1 = nCost;

        mApp.sendMessage(msg);
    }

    // 4002
    public void RecvOrderDel(int _cmd)
    {
        // The body holds an order id and a result. The order is removed from the app's lists and
        // then from re-calling.
        byte[] data = mSock.read(8);
        int[] col = new int[1];
        int nOrderID = Util.intFromByte(data, col);
        int nResult = Util.intFromByte(data, col);

        mApp.deleteOrder(nOrderID, _cmd);
        mApp.ReCallOrderDelete(nOrderID);
    }

    // 4004
    public void RecvOrderCancel(int _cmd)
    {
        // The body holds an order id and a penalty flag. The first matching order in ListDone is
        // removed by index and recorded through addDelOrder.
        byte[] data = mSock.read(8);
        int[] col = new int[1];
        int nOrderID = Util.intFromByte(data, col);
        int nPanelty = Util.intFromByte(data, col);
        int nSize = mData.ListDone.size();

        String msg = "";

        for (int i=0; i<nSize; i++)
        {
            if(mData.ListDone.get(i).OrderID == nOrderID){
                mData.ListDone.remove(i);
                mApp.addDelOrder(nOrderID);
                break;
            }
        }

        mSend.sendCmd(Protocol.CMD_ORDER_COUNT);

        if (mApp.ReCallOrderCheck()){
            mApp.ReCallOrderUpdate(nOrderID,true);
        }

        // nAccept drops by one, floored at 0, even when no order matched. A positive penalty
        // selects the penalty text.
        if(mData.Count.nAccept>0) {
            mData.Count.nAccept--;
        }

        if(nPanelty>0){
            msg = mApp.getString(R.string.label_order_cancel_fenalty);
        }else{
            msg = mApp.getString(R.string.label_order_cancel);
        }

        Message m = mApp.getMessage(_cmd);
        m.arg1 = nOrderID;
        m.obj = msg;

        mApp.sendMessage(m);
    }

    // 2002, 2007
    public void RecvOrderOK(int _cmd)
    {
        // The header is 23 ints in 92 bytes, with the 14th and 15th skipped. The field order
        // differs from RecvOrder, because the coupon type comes before the third memo length.
        byte[] data = mSock.read(92);
        int[] col = new int[1];

        int nOrderID = Util.intFromByte(data, col);
        int nState = Util.intFromByte(data, col);
        int bCaba = Util.intFromByte(data, col);
        int nSMemoLen = Util.intFromByte(data, col);
        int nDMemoLen = Util.intFromByte(data, col);
        int nPosX = Util.intFromByte(data, col);
        int nPosY = Util.intFromByte(data, col);
        int nLocate = Util.intFromByte(data, col);
        int nCuponType = Util.intFromByte(data, col);
        int nCMemoLen = Util.intFromByte(data, col);
        int nCost = Util.intFromByte(data, col);
        int nCostCoAdd = Util.intFromByte(data, col);
        int nCostCuAdd = Util.intFromByte(data, col);
        Util.intFromByte(data, col);
        Util.intFromByte(data, col);
        int nCoID = Util.intFromByte(data, col);
        int nPercentFee = Util.intFromByte(data, col);
        int nCType = Util.intFromByte(data, col);
        int nReceipts = Util.intFromByte(data, col);
        int nDistance = Util.intFromByte(data, col);
        int nServerTime = Util.intFromByte(data, col);
        int nTypelen  = Util.intFromByte(data, col);
        int nBaechaType = Util.intFromByte(data, col);

        // All four strings are read in one block. The third is stepped over, and strType is taken
        // from the bytes after it.
        data = mSock.read(nSMemoLen + nDMemoLen + nCMemoLen + nTypelen);

        String strSMemo = Util.byteFromString(data, 0, nSMemoLen);
        String strDMemo = Util.byteFromString(data, nSMemoLen, nDMemoLen);
        Util.byteFromString(data, nSMemoLen+nDMemoLen, nCMemoLen);
        String strType = Util.byteFromString(data, nSMemoLen+nDMemoLen+nCMemoLen, nTypelen);

        mData.Detail.OrderID = nOrderID;
        mData.Detail.SMemo = strSMemo;
        mData.Detail.DMemo = strDMemo;
        mData.Detail.State = nState;
        mData.Detail.bCaba = bCaba>0?true:false;
        mData.Detail.PosX = nPosX;
        mData.Detail.PosY = nPosY;
        mData.Detail.Locate = nLocate;
        mData.Detail.CuponType = nCuponType;
        mData.Detail.CType = nCType;
        mData.Detail.Cost = nCost;
        mData.Detail.CostCuAdd = nCostCuAdd;
        mData.Detail.CostCoAdd = nCostCoAdd;
        mData.Detail.Type = strType;
        mData.Detail.Receipts = nReceipts;
        mData.Detail.Distance = nDistance;
        mData.Detail.CoID = nCoID;
        mData.Detail.nBaechaType = nBaechaType;
        mData.Detail.PercentFee = nPercentFee;
        // An offered order is never marked as the rider's own here.
        mData.Detail.bMy = false;

        // Caba orders open the detail screen and play the sound at once, with no delay check and
        // no response sent.
        if (bCaba>0)
        {
            mApp.m_bFirstAppOrderCheck = true;
            mApp.onActivityChange(ActivityOrderDetail.class);
            int nAllowAutoSoundTm = 0;
            nAllowAutoSoundTm = mApp.getActivity().mConfig.nSoundAuto;

            mApp.onSoundOrder(nAllowAutoSoundTm);
        }
        else
        {
            // diffTm is the delivery delay after removing the clock offset measured at login. For
            // example, local 1000 against server 990 at login gives m_DiffSecond 10. An order
            // stamped 1995 that arrives at local 2010 then gives diff 15 and diffTm 5. Above
            // nDelayLogTime the order is not shown; a notification appears instead and the delay
            // is reported.
            int diff = Util.GetTimeSecond() - nServerTime;
            int diffTm = diff - mApp.m_DiffSecond;
            if (diffTm > mData.Login.nDelayLogTime)
            {
                mApp.setNotification("서버와 통신이 불안정합니다!", "네트워크 장애", "서버와 통신이 불안정합니다!");
                mSend.sendCmd(Protocol.CMD_ORDER_DELAY_LOG, nOrderID, diffTm);
            }
            else
            {
                // The order is acknowledged with a last argument of 0 for command 2007 and 1
                // otherwise, and only then is the detail screen opened with its sound.
                mSend.sendCmd(Protocol.CMD_ORDER_RESPONSE, nOrderID, _cmd!=2007?1:0);

                mApp.m_bFirstAppOrderCheck = true;
                mApp.onActivityChangeNewTask(ActivityOrderDetail.class, _cmd);
                int nAllowAutoSoundTm = 0;
                nAllowAutoSoundTm = mApp.getActivity().mConfig.nSoundAuto;
                mApp.onSoundOrder(nAllowAutoSoundTm);
            }
        }
    }

    // 4001
    public void RecvLoginOK(int _cmd)
    {
        // Any check value other than 134 skips the rest of the reply. The app is marked to exit
        // and an auto-update message is posted.
        byte[] temp = mSock.read(4);
        int nCheck = Util.intFromByte(temp, new int[1]);

        if (nCheck != 134)
        {
            mApp.m_bAppExit = true;
            mApp.bUpdateCheck = true;
            mApp.sendMessage(Protocol.CMD_AUTO_UPDATE);
            return;
        }

        // 17 ints in 68 bytes, with the 14th and 15th skipped, are followed by a fixed 20-byte
        // account name and then the title and message strings.
        byte[] data = mSock.read(68);
        int[] col = new int[1];
        int nReOrderTime = Util.intFromByte(data, col);
        int nServerTime = Util.intFromByte(data, col);
        int nDelayTime = Util.intFromByte(data, col);
        int nAttend = Util.intFromByte(data, col);
        int nOrderUse = Util.intFromByte(data, col);
        int nRState = Util.intFromByte(data, col);
        int nOrderListMaxCnt = Util.intFromByte(data, col);
        int nOnlyGpsAutoCall = Util.intFromByte(data, col);
        int nGapTime = Util.intFromByte(data, col);
        int nBohumKind = Util.intFromByte(data, col);
        int nPolicyPopup = Util.intFromByte(data, col);
        int nProgramFee = Util.intFromByte(data, col);
        int nRiderStateChange = Util.intFromByte(data, col);
        Util.intFromByte(data, col);
        Util.intFromByte(data, col);
        int nTitleLen = Util.intFromByte(data, col);
        int nMsgLen = Util.intFromByte(data, col);

        byte[] accName = mSock.read(20);
        byte[] title = mSock.read(nTitleLen);
        byte[] body = mSock.read(nMsgLen);

        String strAccName = Util.byteFromString(accName);
        String strTitle = Util.byteFromString(title);
        String strMsg = Util.byteFromString(body);

        // This offset between local and server clocks is what RecvOrderOK subtracts when measuring
        // delivery delay.
        mApp.m_DiffSecond = Util.GetTimeSecond() - nServerTime;

        // Counts, location, card view and open orders are requested before the login fields below
        // are stored.
        mSend.sendCmd(Protocol.CMD_ORDER_COUNT);

        mSend.sendLocate();

        mSend.sendCardView(0);
        mSend.sendCmd(Protocol.CMD_ORDERS);

        mData.Login.ReOrderTime = nReOrderTime;
        mData.Login.nServerTime = nServerTime;
        mData.Login.nDelayLogTime = nDelayTime;
        mData.Login.bAttend = nAttend>0?true:false;
        mData.Login.bOrderUse = nOrderUse>0?true:false;
        mData.Login.nRState = nRState;
        mData.Login.nOrderListMaxCnt = nOrderListMaxCnt;
        mData.Login.nOnlyGpsAutoCall = nOnlyGpsAutoCall;
        mData.Login.AccName = strAccName;
        mData.Login.Title = strTitle;
        mData.Login.Body = strMsg;
        mData.Login.nGapTime = nGapTime;
        mData.Login.nBohumKind = nBohumKind;
        mData.Login.nPolicyPopup = nPolicyPopup;
        mData.Login.nProgramFee = nProgramFee;
        mData.Login.bRiderStateChange = (nRiderStateChange == 10)?true:false;

        // A reconnect after a completed login only resets the reconnect state and restores the
        // prepare-work and destination-filter settings. A first login sets bLogin, sends
        // attendance when the server reports none, and asks for cancel types, districts and the
        // app package list; that last reply feeds RecvAppPackage.
        if(mApp.m_bReConnected && mData.Login.bLogin){
            // 재접속
            mApp.m_nReConnectedCnt = 0;
            mApp.m_bReConnected = false;

            if (mData.Login.bPrepareWork)
            {
                mSend.sendCmd(Protocol.CMD_PREPARE_WORK);
            }

            if (mData.DestItem.m_bUse)
            {
                mSend.sendCmd(Protocol.CMD_DEST_FILTER, mData.DestItem.mArDongID);
            }
        }else{
            mData.Login.bLogin = true;

            if (nAttend <= 0)
            {
                mSend.sendCmd(Protocol.CMD_ATTEND);
            }

            mSend.sendCmd(Protocol.CMD_CANCEL_TYPE);
            mSend.sendCmd(Protocol.CMD_DEST_GUGUNS, 0);
            mSend.sendCmd(Protocol.CMD_GUS, 0);
            mSend.sendCmd(Protocol.CMD_GET_APP_PACKAGE);

            // The FCM token is sent only when a non-empty one is held.
            if(!mApp.m_fcm_token.equals("")) {
                mSend.sendFCMToken(mApp.m_fcm_token);
            }

            mApp.initDB(mApp.getActivity());
        }

        // The GPS position is sent on each login until the first login GPS fix has been recorded.
        if(!mApp.m_bFirstLoginGpsGet){
            mSend.sendGPSPos();
        }

        mApp.startTimer();

        // From the loading screen the order screen is started; any other screen is left as it is.
        if(mApp.getCurrentClass()== ActivityLoading.class){
            Intent intent = new Intent(mApp.getActivity(), ActivityOrder.class);
            mApp.getActivity().startActivity(intent);
        }
    }

    // 2005
    public void RecvLoginFail(int _cmd)
    {
        // Two lengths are followed by the title and message. m_bRiderJoinCheck is raised before
        // the alert is shown.
        byte[] data = mSock.read(8);
        int[] col = new int[1];

        int nTLen = Util.intFromByte(data, col);
        int nMLen = Util.intFromByte(data, col);

        String strTitle = Util.byteFromString(mSock.read(nTLen));
        String strMsg = Util.byteFromString(mSock.read(nMLen));

        mApp.m_bRiderJoinCheck = true;

        mApp.setAlert(strTitle, strMsg, false);
    }

    // 4005
    public void RecvReOrder(int _cmd)
    {
        // The body holds id, result, user-cancel flag and ticket flag in 16 bytes. The ticket is
        // re-checked only when the ticket flag is set and the rider did not cancel.
        byte[] data = mSock.read(16);
        int[] col = new int[1];

        int nID = Util.intFromByte(data, col);
        int nResult = Util.intFromByte(data, col);
        int bUserCancel = Util.intFromByte(data, col);
        int bTical = Util.intFromByte(data, col);

        if(bTical>0 && bUserCancel==0){
            mApp.BaechaTicketConfirm();
        }

        mApp.deleteOrder(nID, _cmd);
        mApp.addDelOrder(nID);

        String strMsg = mApp.getString(R.string.label_reorder_1);
        // The result number is formatted into the reorder text shown as a toast.
        mApp.setToast(String.format(strMsg, nResult));

        mApp.sendMessage(_cmd);

        // Records when the reorder happened and puts re-calling into reorder mode before updating
        // it for this id.
        mApp.m_ReOrderCancelTime = Util.GetTimeSecond();

        mReCall.bReOrder = true;
        mReCall.bMode = true;

        mApp.ReCallOrderUpdate(nID,true);
    }

    // 4100
    public void RecvLockMsg(int _cmd)
    {
        // Two lengths are followed by the title and message. The alert comes after a half-second
        // pause that blocks the calling thread, and the wait state is cleared afterwards.
        int[] col = new int[1];
        byte[] data = mSock.read(8);

        int nTLen = Util.intFromByte(data, col);
        int nMLen = Util.intFromByte(data, col);

        String strTitle = Util.byteFromString(mSock.read(nTLen));
        String strMsg = Util.byteFromString(mSock.read(nMLen));

        try {
            Thread.sleep(500);            //0.5초 대기
        }catch (InterruptedException e){
        }
        mApp.setAlert(strTitle, strMsg);
        mApp.ReCallWaitState(false);
    }

    // 4101
    public void RecvDestMsg(int _cmd)
    {
        // Uses the same layout as RecvLockMsg. The destination filter is turned off and reset
        // before the alert is shown.
        int[] col = new int[1];
        byte[] data = mSock.read(8);

        int nTLen = Util.intFromByte(data, col);
        int nMLen = Util.intFromByte(data, col);

        String strTitle = Util.byteFromString(mSock.read(nTLen));
        String strMsg = Util.byteFromString(mSock.read(nMLen));

        mData.DestItem.m_bUse = false;
        mData.DestItem.reset();
        mApp.setAlert(strTitle, strMsg);
    }

    // 알 수 없는 명령
    public void RecvError(int _cmd)
    {
        // The unknown body is left unread; dropping the socket and reconnecting starts the stream
        // from a fresh connection.
        mSock.disConnect();
        mApp.doReConnect();
    }

}

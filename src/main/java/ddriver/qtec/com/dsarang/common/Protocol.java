package ddriver.qtec.com.dsarang.common;

/**
 * These values are the command codes on the wire, so each one must stay unique among the CMD_
 * constants and match the server. The trailing tags mark direction: req is a client request, res a
 * reply, bro a broadcast push, not a notification.
 */
public class Protocol {

	// protocol
	public static final int CMD_ALIVE = 3000;

	/////////////////////////
	public static final int CMD_ORDERS = 1001;//req
	public static final int CMD_DONES = 1002;//req
	public static final int CMD_NOTICES = 1003;//req
	public static final int CMD_CANCEL_TYPE = 1024;//req
	public static final int CMD_CANCEL_REQUEST = 1025;//req
	public static final int CMD_RIDER_POS_NEW = 3501;
	public static final int CMD_WAIT = 3400;//req
	public static final int CMD_WAIT_CANCEL = 3410;//req
	public static final int CMD_MSG_CHECK = 3401;//req

	public static final int CMD_BOARD_LIST = 5012;//req
	public static final int CMD_BOARD_DETAIL = 5013;//req
	public static final int CMD_BOARD_DETAIL_FAIL = 5014;
	public static final int CMD_BOARD_ADD = 5015;//req
	public static final int CMD_BOARD_ADD_FAIL = 5016;
	public static final int CMD_BOARD_DELETE = 5017;//req
	public static final int CMD_MONEY_LIST = 5001;//req
	public static final int CMD_ORDER_HISTORY = 6000;//req
	public static final int CMD_MEMO = 5020;//req
	/**
	 * The small codes 3 to 16 share a range with the GPS_ and PRI_ values below. Those groups are
	 * read in different places, so the overlap is allowed, but no two CMD_ codes may be equal.
	 */
	public static final int CMD_SUCCESS = 4;//res

	public static final int CMD_NOTICE_MSG = 2003;//not
	public static final int CMD_O_SUCCESS = 5002;//req
	public static final int CMD_ACCEPT = 3;//req
	public static final int CMD_O_DETAIL = 5;//req
	public static final int CMD_N_DETAIL = 6;//req
	public static final int CMD_LOCATE = 8;
	public static final int CMD_REQUEST = 11;
	public static final int CMD_C_DETAIL = 12;//req
	public static final int CMD_O_CUPAYREQ = 16;//req
	public static final int CMD_LOCK_MSG = 4100;//res
	public static final int CMD_ORDER_RESPONSE = 5024;//not
	public static final int CMD_RIDER_STATE_CHANGE = 5025;//not
	public static final int CMD_DEST_MSG = 4101;//not
	
	public static final int CMD_DEST_GUGUNS = 1020;//req
	public static final int CMD_DEST_AREAS = 1021;//req
	public static final int CMD_DEST_FILTER = 1022;//req
	public static final int CMD_PRICE_LIST = 1023;//req
	public static final int CMD_GUS = 1013;//req
	public static final int CMD_MIDDLE_AREAS = 1014;//req

	public static final int CMD_PREPARE_WORK = 1031;//req 준비완료요청
	public static final int CMD_CARDVIEW = 1032;//req 카드주문서 뷰타입 변경
	public static final int CMD_CU_TEL_TIME = 1033;//req CU 편의점 예약 타임아웃 설정(전화번호 없는 경우)
	
	public static final int CMD_DEST_POINT = 1028;//func 목적지 좌표
	
	//맵 검색
	public static final int CMD_SEARCH_AREAS = 1015;
	public static final int CMD_MAP_SEARCH_SITE = 5027;
	public static final int CMD_CABA = 7;
	public static final int CMD_CABA_SITE = 5026;
	public static final int CMD_SITE_CALL = 7011;

	
	//앱설정관련
	public static final int CMD_SET_APP_PACKAGE = 1027;
	public static final int CMD_GET_APP_PACKAGE = 1026;

	//전산화면 웹뷰
    public static final int CMD_ADMIN_MESSAGE = 8572;
	
	//request file
	public static final int CMD_AUTO_UPDATE = 9999;//req
	
	//라이더 프로그램 비용
	public static final int CMD_RIDER_PROGRAM_FEE = 5031;

	
	//to server
	//acc 
	public static final int CMD_MONEY_ADD = 5000;//req
	public static final int CMD_ACCNAME_EDIT = 5003;//req
	public static final int CMD_ATTEND = 5004;
	public static final int CMD_O_PAYUPDATE = 14;//req
	//order
	public static final int CMD_ORDERPRI = 2002;//req
	public static final int CMD_ORDEROK = 2007;//bro
	public static final int CMD_ORDER = 2001;//req
	//rider
	public static final int CMD_RIDER_POS = 3500;//req
	public static final int CMD_REPORT = 3001;//req
	public static final int CMD_RIDER_INFO = 3200;//req

	// push (to clinet)
	public static final int CMD_LOGINOK = 4001;//bro
	public static final int CMD_ORDERDEL = 4002;//bro
	public static final int CMD_ORDERFAIL = 4003;//bro
	public static final int CMD_ORDERCANCEL = 4004;//bro
	public static final int CMD_REORDER_R = 4005;//res

	public static final int CMD_ORDER_WAIT_PC = 5009;//bro // 선콜 대기
	public static final int CMD_ORDER_DONE_PC = 5011;//bro // 미확인건
	public static final int CMD_ORDER_WAIT_REQ = 5010;//res // 선콜 대기
	public static final int CMD_O_COSTUPDATE = 15;//res
	public static final int CMD_ORDER_COUNT = 5006;//bro 주문 리스트 상태 수 변경 알림
	public static final int CMD_ODETAIL_FAIL = 5007;//res // 라이더 주문 상태 확인 후 주문 데이터 없는 경우
	public static final int CMD_ORDER_DELAY_LOG = 5023;//res // 오더딜레이번호

	public static final int CMD_SERVER_COUNTING = 5021;//bro 서버 현재시간
	public static final int CMD_TONGJANG_LIST = 5008; // 퀵대기현황	//res
	//media
	public static final int CMD_LOGIN = 103;//req
	public static final int CMD_LOGINFAIL = 2005;//res

	public static final int CMD_REORDER_S = 9;//req

	public static final int CMD_AUTO_ORDERFAIL = 5005;//bro
	public static final int CMD_BAECHA_TICKET_USE = 3601;//res 배차권 사용
	public static final int CMD_BAECHA_TICKET_COMFIRM = 3600; //res 배차권 적용 유무 확인
	public static final int CMD_BAECHA_TICKET_STOP = 3602; //res 배차권 적용 취소
	public static final int CMD_RIDER_HISTORY = 5018;
	public static final int CMD_TONGJANG_HISTORY = 6001;


	public static final int CMD_FCM_TOKEN = 7001;

	//view command
	public static final int VIEW_TOAST = 10001;
	public static final int VIEW_NOTIFICATION = 10002;
	public static final int VIEW_ALERT = 10003;
	public static final int VIEW_NOTICE = 10004;
	public static final int VIEW_MEMO = 10005;
	public static final int VIEW_CABA_MSG = 10006;
	public static final int VIEW_ERROR = 10007;
	
	/**
	 * These are location states, not protocol commands, and are compared only among themselves.
	 */
	public static final int GPS_STAY = 1;
	public static final int GPS_UPDATE = 2;
	public static final int GPS_DISABLED = 3;
	
	//priority
	public static final int PRI_OK = 0;
	public static final int PRI_NO_SCORE = 1;
	public static final int PRI_NO_RADIUS = 2;
	public static final int PRI_BAECHA_TIME_LOCK = 3; // 배차 시간 체크 실패
	public static final int PRI_REORDER_TIME_LOCK = 4; // 재배차 시간 체크 실패
	public static final int PRI_SELECT_ORDER = 5;      // 순차 배차인 경우 앞번호 실패체크
	public static final int PRI_REORDER_PENALTY = 6;   // 재배차 페널티
	public static final int PRI_NO_ISMAN = 7;          // 업체 남자기사 제한
	public static final int PRI_NO_ISTWO = 8;
	public static final int PRI_DEST_FILTER = 9;       // 착지정보 실패
	public static final int PRI_BOHUM_KIND1 = 10;       // 보험 : 오토바이 3발, 퀵배달 가능
	public static final int PRI_BOHUM_KIND2 = 11;       // 보험 : 오토바이 제한
	public static final int PRI_WEEKFEE_CNT = 12;       // 주간공제 접수건
	public static final int PRI_WEEKFEE_TIME = 13;      // 주간공제 시간체크

	
	public static final int PRI_NO_ORDER = 100;
	public static final int PRI_NO_STATE = 101;
	public static final int PRI_NO_MONEY = 102; 
	public static final int PRI_PROGRESS = 103;
	public static final int PRI_STOP_INGROUP = 104;
	public static final int PRI_STOP_CENTER = 105;
	public static final int PRI_UPDATE_FAIL = 106;
}

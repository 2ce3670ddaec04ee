/*
 * Names each kind of server request and reply. The ordinal travels as Message.what from the HTTP
 * tasks and HttpManager maps it back with values()[what], so senders and receivers have to be
 * built against the same list; SendManager and ReceiveManager take these constants to pick the URL
 * and the parsing for each request.
 */
package ddriver.qtec.com.dsarang.http;

public enum Procedure {
    DONE_POS,
    SHUTTLE,
    PRICELIST,
    INIRiderAppReqrealbill2,
    KSpayCreditPost,

    COSTUPDATE,

    PAYUPDATE,
    aw_BoardDetail,
    ie_Rider_Package_Log,
    ie_NewApp_Rider_FeeRequest,

    //============= Pay 메소드========== start
    AP_PAYMBILL,
    AP_PAYTHINK,
    AP_PAYCHECKBILL,
    AP_PAYJINPG,
    AP_PAYVANRETTRY,

    PGR_PAYINFO,
    //============= Pay 메소드========== end

    //==  ap 메소드 start

    APV_PAYVANREQ3,
    APV_PAYVANAPRV8,
    APV_PAYVANRCPTGET,
    APV_PAYAMTUPDATE,
    APV_PAYMULTILIST,
    APV_PAYMULTILISTWITHTR,

    //== ap 메소드 end

    APW_LOCATEINFOGET,
    APW_COSTGET,
    APW_ORDEREDIT2,
    APW_RIDERTONGJANGLIST,
    APW_NOTICELIST,
    APW_NOTICEDETAIL,
    APW_RIDERAUTHSMSINPUT,

    //== 각종주소 컨버트

    LOCATE_GET,
    MAP_GEOCODE,
    MAP_REVERSE_GEOCODE,
    ADDRESS_CONVERT,

    //== 각종주소 컨버트 end

    PROC_LOCATION_SEARCH_DAUM_CAMERA,
    PROC_LOCATION_SEARCH_ADDRESS,
    PROC_LOCATION_SEARCH_KEYWORD,

    ie_NewApp_Rider_GetLocation,
    ie_GetRiderPos_2,

    ie_KB_RequestInfo_1,
    ie_KB_RequestInfo_4,

    ie_KB_ImgUploadEdit,
    ie_KB_ImgUploadGET,
    ie_KB_ImgUploadPopup,

    apw_CheckRiderSelfReg_1,
    apw_InsertRiderSelfReg_1,


    ie_RIDER_AGREEMENT,

    ie_RIDER_AGREEMENTFEEOK,

    //이달의통계
    apw_RiderMonthStats,


    //보험전화번호
    apw_BohumTel,

    EXCEPTION
}

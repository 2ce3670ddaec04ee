/*
 * Differs from Dialog_agreement only in the arguments it passes to the protected constructor: its
 * own layout and title, and the design item's values, read at construction.
 */
package ddriver.qtec.com.dsarang.dialog;

import android.app.Activity;

import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.http.HttpManager;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.manager.DataManager;

/**
 * Shows the KB design agreement page from KB_URL_ITEM_DESIGN; agreeing reports it with
 * ie_KB_RequestInfo_1 (_isCheck=1).
 */
public class Dialog_design_agreement extends Dialog_agreement
{
    public Dialog_design_agreement(Activity activity, HttpManager http, DataManager data)
    {
        super(activity, http, AppResources.layout.dialog_design_agreement, "가입설계동의", Procedure.ie_KB_RequestInfo_1,
                data.KB_URL_ITEM_DESIGN.URL, data.KB_URL_ITEM_DESIGN.driver_id, data.KB_URL_ITEM_DESIGN.proxy_code);
    }
}

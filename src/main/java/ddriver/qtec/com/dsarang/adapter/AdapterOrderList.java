/*
 * Builds each row of the order board from a DataManager.ObjOrder: distance or source tag, start
 * and destination memos, cost, call and payment type, and a fee marker. Colors follow the hosting
 * ActivityOrder's theme. Both the activity and the shared DataManager are read on every bind:
 * config flags decide which sections are visible, Ticket.nResult switches off row striping, and
 * the Login and Locate settings cap the row count. Tapping a row hands its order to the activity
 * and opens the order request dialog. Rows are recycled, so getView resets visibility, colors and
 * spans each time.
 */
package ddriver.qtec.com.dsarang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.ActivityOrder;
import ddriver.qtec.com.dsarang.R;
import ddriver.qtec.com.dsarang.manager.DataManager;

public class AdapterOrderList extends ArrayAdapter<DataManager.ObjOrder> {
    private ActivityOrder mContext = null;
    private DataManager mData = null;
    private final LayoutInflater mLayoutInflater;

    /**
     * The context is cast to ActivityOrder and throws ClassCastException for any other context.
     * data is kept for the count cap, the distance text and the ticket check.
     */
    public AdapterOrderList(Context c, DataManager data) {
        super(c, 0);
        mContext = (ActivityOrder) c;
        mLayoutInflater = LayoutInflater.from(c);
        mData = data;
    }

    @Override
    public int getCount() {
        // The count is capped only when bViewCall is set and there are more orders than
        // nOrderListMaxCnt; 50 orders with a cap of 30 show 30 rows, and the list never asks for
        // positions past the cap.
        if (super.getCount() > mData.Login.nOrderListMaxCnt && mData.Locate.bViewCall) {
            return mData.Login.nOrderListMaxCnt;
        } else {
            return super.getCount();
        }
    }

    /**
     * Returns the uncapped number of stored orders, for callers that need the full total rather
     * than the displayed one.
     */
    public int onRealGetCount() {
        return super.getCount();
    }

    /**
     * Scans every stored order, including those hidden by the getCount cap, and counts the ones
     * flagged bOutsider.
     */
    public int getOutSiderCnt() {
        int out_cnt = 0;
        for (int i = 0; i < super.getCount(); i++) {
            DataManager.ObjOrder obj = getItem(i);
            if (obj.bOutsider) {
                out_cnt++;
            }
        }
        return out_cnt;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int border1, border0, highlight;

        ViewItem viewItem = null;

        // Child views are looked up only when a row is first inflated; after that, the ViewItem
        // cached in the tag is reused.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_order, parent, false);
            viewItem = new ViewItem();

            viewItem.tv_text1 = (TextView) convertView.findViewById(R.id.tv_item_distance);
            viewItem.tv_text2 = (TextView) convertView.findViewById(R.id.tv_item_smemo);
            viewItem.tv_text3 = (TextView) convertView.findViewById(R.id.tv_item_dmemo);
            viewItem.tv_text4 = (TextView) convertView.findViewById(R.id.tv_item_cost);
            viewItem.tv_text5 = (TextView) convertView.findViewById(R.id.tv_item_ctype);
            viewItem.tv_text6 = (TextView) convertView.findViewById(R.id.tv_item_cupontype);

            viewItem.m_lay_order_dmemo = (LinearLayout) convertView.findViewById(R.id.lay_order_dmemo);
            viewItem.m_tv_item_order_line4 = (TextView) convertView.findViewById(R.id.tv_item_order_line4);
            viewItem.m_lay_item_distance = (LinearLayout) convertView.findViewById(R.id.lay_item_distance);
            viewItem.m_lay_item_cost = (LinearLayout) convertView.findViewById(R.id.lay_item_cost);
            viewItem.m_tv_item_percent_fee = (TextView) convertView.findViewById(R.id.tv_item_percent_fee);

            convertView.setTag(viewItem);

        } else {
            viewItem = (ViewItem) convertView.getTag();
        }

        final DataManager.ObjOrder obj = getItem(position);

        //  테마 선택
        highlight = (mContext.mConfig.nTheme == 0) ? R.color.Order_List_Highlight_Theme_00 : R.color.Order_List_Highlight_Theme_01;

        // A positive Ticket.nResult sets both stripes to Border0, so every row gets the same
        // background, and it shows the fourth line strip. Otherwise rows alternate Border1 and
        // Border0 and the strip is hidden; a recycled row needs the GONE branch to undo an earlier
        // VISIBLE.
        if (mData.Ticket.nResult > 0) {
            border1 = (mContext.mConfig.nTheme == 0) ? R.color.Order_List_Border0_Theme_00 : R.color.Order_List_Border0_Theme_01;
            border0 = (mContext.mConfig.nTheme == 0) ? R.color.Order_List_Border0_Theme_00 : R.color.Order_List_Border0_Theme_01;
            viewItem.m_tv_item_order_line4.setVisibility(View.VISIBLE);
            viewItem.m_tv_item_order_line4.setBackgroundColor(mContext.getResources().getColor((mContext.mConfig.nTheme == 0) ? R.color.white : R.color.whitegray));
        } else {
            border1 = (mContext.mConfig.nTheme == 0) ? R.color.Order_List_Border1_Theme_00 : R.color.Order_List_Border1_Theme_01;
            border0 = (mContext.mConfig.nTheme == 0) ? R.color.Order_List_Border0_Theme_00 : R.color.Order_List_Border0_Theme_01;
            viewItem.m_tv_item_order_line4.setVisibility(View.GONE);
        }

        // Every text color is reset on each bind, because a recycled row keeps the colors it was
        // last given. An nTheme of 0 picks the first color and any other value picks the second.
        viewItem.tv_text1.setTextColor(mContext.getResources().getColor((mContext.mConfig.nTheme == 0) ? R.color.order_blue : R.color.order_req_title_2));
        viewItem.tv_text2.setTextColor(mContext.getResources().getColor((mContext.mConfig.nTheme == 0) ? R.color.Order_Memo_Text_Theme_00 : R.color.Order_Memo_Text_Theme_01));
        viewItem.tv_text3.setTextColor(mContext.getResources().getColor((mContext.mConfig.nTheme == 0) ? R.color.Order_Dmemo_Text_Theme : R.color.Order_Dmemo_Text_Theme2));
        viewItem.tv_text4.setTextColor(mContext.getResources().getColor((mContext.mConfig.nTheme == 0) ? R.color.black : R.color.white));
        viewItem.tv_text5.setTextColor(mContext.getResources().getColor((mContext.mConfig.nTheme == 0) ? R.color.Order_Memo_Text_Theme_00 : R.color.white));
        viewItem.tv_text6.setTextColor(mContext.getResources().getColor((mContext.mConfig.nTheme == 0) ? R.color.black : R.color.white));
        viewItem.m_tv_item_percent_fee.setTextColor(mContext.getResources().getColor((mContext.mConfig.nTheme == 0) ? R.color.black : R.color.white));


        if (position % 2 > 0) { // 홀수
            convertView.setBackgroundResource(border1);
        } else { // 짝수
            convertView.setBackgroundResource(border0);
        }

        String strDis = "";

        // Precedence runs as follows: bCaba gives "--"; otherwise bOutsider gives "(시)", then
        // bFreeCall gives "(전)". Only the remaining orders get a computed distance, built from
        // Distance truncated to int and Locate.nX.
        if (!obj.bCaba) {
            if (obj.bOutsider) {
                strDis = "(시)";
            } else {
                if (obj.bFreeCall) {
                    strDis = "(전)";
                } else {
                    strDis = ActivityOrder.GetStrDistance((int) obj.Distance, mData.Locate.nX);
                }
            }
        } else {
            strDis = "--";
        }

        // The distance and call-type texts are written only when this section is shown; when it is
        // hidden, the recycled row keeps its old, invisible text.
        if (mContext.mConfig.bOrderDistance) {
            viewItem.m_lay_item_distance.setVisibility(View.VISIBLE);
            viewItem.tv_text1.setText(strDis);

            // CType maps codes 1 to 5 to labels and any other code to an empty string, in which
            // case the color span covers zero characters.
            SpannableStringBuilder typeText = new SpannableStringBuilder(CType(obj.CType));
            typeText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor((mContext.mConfig.nTheme == 0) ? R.color.Order_Cupon_Text_Theme_02 : R.color.white)),
                    0, CType(obj.CType).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewItem.tv_text5.setText(typeText);
        } else {
            viewItem.m_lay_item_distance.setVisibility(View.GONE);
        }


        if (mContext.mConfig.bOrderDMemo) {
            viewItem.m_lay_order_dmemo.setVisibility(View.VISIBLE);
            // WordWrap swaps spaces, slashes and hyphens for non-breaking lookalikes, so the memo
            // does not wrap at those characters.
            viewItem.tv_text3.setText(WordWrap(obj.DMemo.toString()));
        } else {
            viewItem.m_lay_order_dmemo.setVisibility(View.GONE);
        }


        if (mContext.mConfig.bOrderCost) {
            // A decimal point is inserted before CMemo's last two characters, so "1500" becomes
            // "15.00". CMemo must hold at least two characters, or substring throws
            // StringIndexOutOfBoundsException.
            String cost = obj.CMemo.substring(0, obj.CMemo.length() - 2)
                    + "." + obj.CMemo.substring(obj.CMemo.length() - 2, obj.CMemo.length());
            SpannableStringBuilder costText = new SpannableStringBuilder(cost);
            // When the cost contains a plus sign, only its first character is colored red, so
            // "+15.00" shows a red "+"; other costs are set as plain strings.
            if (cost.contains("+")) {
                costText = new SpannableStringBuilder(cost);
                costText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewItem.m_lay_item_cost.setVisibility(View.VISIBLE);
            viewItem.tv_text4.setText(cost.contains("+") ? costText : cost);

            // CuponType gives codes 0 and 2 the same label "현금" and returns an empty string for
            // codes outside 0 to 4.
            SpannableStringBuilder cuponText = new SpannableStringBuilder(CuponType(obj.Cupontype));
            cuponText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor((mContext.mConfig.nTheme == 0) ? R.color.Order_Cupon_Text_Theme_02 : R.color.white)),
                    0, CuponType(obj.Cupontype).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewItem.tv_text6.setText(cuponText);
        } else {
            viewItem.m_lay_item_cost.setVisibility(View.GONE);
        }

        // The current item's cost decides, whether or not the cost is shown.
        if (obj.CMemo.contains("+")) {
            // This runs after the parity background is set, so for such orders the highlight
            // replaces the stripe.
            convertView.setBackgroundResource(highlight);
        }

        String percentText = "";

        // Only a PercentFee of exactly 25 produces text, namely "(25%)"; every other value leaves
        // an empty string and hides the fee view.
        if (obj.PercentFee == 25) // 25%가맹콜 수수리 발생콜 텍스트 셋팅
        {
            percentText = "(" + obj.PercentFee + "%)";
        }

        if (obj.PercentFee == 25) {// 25%콜 일때 표시
            viewItem.m_tv_item_percent_fee.setVisibility(View.VISIBLE);
        } else {
            viewItem.m_tv_item_percent_fee.setVisibility(View.GONE);
        }

        if (obj.PercentFee == 25) {// 25%콜 일때 만 색표시 처리
            try {
                // The span runs from the "(" at index 0 to the end of "(25%)", which colors the
                // whole marker; if building the span throws, the plain text is set instead.
                String strColor = (mContext.mConfig.nTheme == 0) ? "#e60012" : "#ffffff";
                SpannableStringBuilder percentSpan = new SpannableStringBuilder(percentText);
                percentSpan.setSpan
                        (new ForegroundColorSpan(Color.parseColor(strColor)),
                                percentText.indexOf("("),
                                percentText.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewItem.m_tv_item_percent_fee.setText(percentSpan);
            } catch (Exception e) {
                viewItem.m_tv_item_percent_fee.setText(percentText);
            }
        } else {
            viewItem.m_tv_item_percent_fee.setText(percentText);
        }


        // setTextSize reads nTextSize in scaled pixels.
        viewItem.tv_text2.setTextSize(mContext.mConfig.nTextSize);
        viewItem.tv_text3.setTextSize(mContext.mConfig.nTextSize);

        // BufferType.SPANNABLE makes getText return a Spannable, which the cast on the next line
        // relies on to color part of the memo in place.
        viewItem.tv_text2.setText(WordWrap(obj.SMemo.toString()), TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) viewItem.tv_text2.getText();

        // Both indices stay 0 when neither marker occurs, so the span then covers no characters.
        int textStartIndex = 0;
        int textEndIndex = 0;

        // "(개)" 또는 "(업)" 표시의 가운데 글자에 색 적용
        if (viewItem.tv_text2.getText().toString().contains("(업)") || viewItem.tv_text2.getText().toString().contains("(개)")) {

            // "(개)" is checked before "(업)", so when both occur only the first "(개)" is colored.
            // The +1 skips the opening parenthesis, so a marker at index 4 colors index 5 only.
            if (viewItem.tv_text2.getText().toString().indexOf("(개)") >= 0) {
                textStartIndex = viewItem.tv_text2.getText().toString().indexOf("(개)") + 1;
            } else if (viewItem.tv_text2.getText().toString().indexOf("(업)") >= 0) {
                textStartIndex = viewItem.tv_text2.getText().toString().indexOf("(업)") + 1;
            }
            textEndIndex = textStartIndex + 1;
        }
        // Both theme branches name the same color resource, so the marker color is the same in
        // either theme.
        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor((mContext.mConfig.nTheme == 0) ? R.color.Order_Distance_Text_Theme_01 : R.color.Order_Distance_Text_Theme_01)), textStartIndex, textEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // A new listener is attached on every bind, so a recycled row refers to the order now at
        // its position and not the one it showed before.
        convertView.setOnClickListener(

                new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {
                        // The order is stored in the activity's m_ObjOrder first, and only then is
                        // onDlgOrderReq called, with no arguments.
                        mContext.m_ObjOrder = obj;
                        mContext.onDlgOrderReq();
                    }

                });


        return convertView;
    }

    public static class ViewItem {
        private TextView tv_text1;
        private TextView tv_text2;
        private TextView tv_text3;
        private TextView tv_text4;
        private TextView tv_text5;
        private TextView tv_text6;

        private TextView m_tv_item_order_line;
        private TextView m_tv_item_order_line2;
        private TextView m_tv_item_order_line3;
        private TextView m_tv_item_order_line4;

        private TextView m_tv_item_percent_fee;

        private LinearLayout m_lay_order_dmemo;
        private LinearLayout m_lay_item_distance;
        private LinearLayout m_lay_item_cost;

        private ViewItem() {}
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Translates a call-type code to its label; codes outside 1 to 5 return an empty string.
     */
    private String CType(int i) {
        switch (i) {
            case 1:
                return "차량";
            case 2:
                return "앱";
            case 3:
                return "개인";
            case 4:
                return "업소";
            case 5:
                return "영업";
        }
        return "";
    }

    /**
     * Translates a payment-type code to its label; codes 0 and 2 share one label, and codes
     * outside 0 to 4 return an empty string.
     */
    private String CuponType(int i) {
        switch (i) {
            case 0:
                return "현금";
            case 1:
                return "카드";
            case 2:
                return "현금";
            case 3:
                return "마일";
            case 4:
                return "충전";
        }
        return "";
    }

    /**
     * Replaces each space with U+00A0 no-break space, each "/" with U+2215 division slash and each
     * "-" with U+2011 non-breaking hyphen. Line breaking does not split at these characters, so
     * "A-B C" is kept together when it fits. input must be non-null.
     */
    private String WordWrap(String input) {
        String output = input.replace(" ", "\u00A0");
        output = output.replace("/", "\u2215");
        output = output.replace("-", "\u2011");
        return output;
    }
}

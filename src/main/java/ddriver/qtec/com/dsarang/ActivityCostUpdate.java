/*
 * Lets the user key in a new fare on an on-screen number pad and sends it to the server for the
 * current order. Digit, delete and clear taps all change the single running total m_fee_sum and
 * then call onSetFeeText, which shows it both as a grouped number and as a Hangul reading.
 * Confirming checks a 14,000 floor, asks for confirmation, then sends the amount with the order
 * id. Replies come in through onEventMessage: success stores the fare in mData.Detail.Cost and
 * closes with RESULT_OK, and failure offers to resend the same amount.
 */
package ddriver.qtec.com.dsarang;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.common.Protocol;

/********************************************************************
 * 설명 : 요금 변경 액티비티
 * */
public class ActivityCostUpdate extends BaseActivity implements View.OnClickListener {

    private Button m_btn_num_00 = null;
    private Button m_btn_num_01 = null;
    private Button m_btn_num_02 = null;
    private Button m_btn_num_03 = null;
    private Button m_btn_num_04 = null;
    private Button m_btn_num_05 = null;
    private Button m_btn_num_06 = null;
    private Button m_btn_num_07 = null;
    private Button m_btn_num_08 = null;
    private Button m_btn_num_09 = null;

    private Button m_btn_num_clear = null;
    private Button m_btn_num_del = null;

    private Button m_btn_fee_ok = null;
    private Button m_btn_fee_cancel = null;

    private TextView m_tv_num = null;
    private TextView m_tv_incode_num = null;


    /**
     * Fare being entered, in won. Every keypad handler updates it and redraws both labels, and the
     * success path copies it into the order detail.
     */
    private int m_fee_sum = 0;


    // click clear event
    private void onClickEventClear() {
        m_fee_sum = 0;
        onSetFeeText();
    }

    // click del event
    private void onClickEventDel() {
        // Integer division drops the last digit, so 1234 becomes 123; at zero it stays zero.
        m_fee_sum = m_fee_sum / 10;
        onSetFeeText();
    }

    // click input ok event
    private void onClickEventInputOk() {
        // Amounts under 14,000 are refused with an alert and nothing is sent, so the keypad stays
        // usable to correct the value.
        if(m_fee_sum < 14000) {
            mApp.onOpenAlert(this, "알림", "14,000원 밑으로 요금은 설정하실 수 없습니다.", null);
            return;
        }

        String l_full_message = "";
        // When the order's CuponType is 1 the confirmation uses the charge-call card wording; any
        // other type gets the cash-receipt wording, and both quote the current total.
        if(1 == mData.Detail.CuponType) {
            l_full_message = ("◆승인오류-문자 받으시면 손님께 알림-센터연락요◆\n\n"+
                    "카드(충전콜)입니다.\n"+
                    "구간/경유/추가요금 합산된\n"+
                    "최종결제요금 ▶" + m_fee_sum + "원 만큼 충전되십니다. 맞나요?");
        }
        else {
            l_full_message = ("◆현금영수증 고객을 위해 정확한 요금 확인 변경 부탁◆\n\n"+
                    "구간/경유/추가요금 합산된\n"+
                    "최종결제요금 ▶" + m_fee_sum + "원 맞나요?");
        }

        mApp.onOpenAlert(this, "알림", l_full_message, "닫기", "확정", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm handler closes the shared dialog held by mApp and clears that
                // reference before sending the request.
                mApp.m_dlg_def.dismiss();
                mApp.m_dlg_def = null;

                onFeeChangeOk();
            }
        });
    }

    // click num event
    private void onClickEventNum(int val) {
        // Once the total passes 10,000, further digits are ignored, so the largest value reachable
        // is 100,009 (10,000 then a 9). Totals of 10,000 or less still take one more digit.
        if(m_fee_sum > 10000) {
            return;
        }

        // Shifts the total one decimal place left and adds the new digit, e.g. 150 followed by a
        // tap on 0 gives 1500.
        m_fee_sum = m_fee_sum * 10 + val;
        onSetFeeText();
    }

    // fee change ok
    private void onFeeChangeOk() {
        // Progress stays on screen until a reply comes in. onRevCostUpdate hides it only on
        // failure, since success finishes the activity.
        onShowProgress();
        // Command 15 carries the order id and the entered fare.
        mSend.sendCmd(
                15,
                mData.Detail.OrderID,
                m_fee_sum
        );
    }


    // 초기화 함수
    private void onInit() {
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(AppResources.layout.screen_cost_update);

        m_fee_sum = 0;

        m_btn_num_00 = (Button) findViewById(AppResources.id.btn_fee_input_00);
        m_btn_num_01 = (Button) findViewById(AppResources.id.btn_fee_input_01);
        m_btn_num_02 = (Button) findViewById(AppResources.id.btn_fee_input_02);
        m_btn_num_03 = (Button) findViewById(AppResources.id.btn_fee_input_03);
        m_btn_num_04 = (Button) findViewById(AppResources.id.btn_fee_input_04);
        m_btn_num_05 = (Button) findViewById(AppResources.id.btn_fee_input_05);
        m_btn_num_06 = (Button) findViewById(AppResources.id.btn_fee_input_06);
        m_btn_num_07 = (Button) findViewById(AppResources.id.btn_fee_input_07);
        m_btn_num_08 = (Button) findViewById(AppResources.id.btn_fee_input_08);
        m_btn_num_09 = (Button) findViewById(AppResources.id.btn_fee_input_09);
        m_btn_num_clear = (Button) findViewById(AppResources.id.btn_fee_input_clear);
        m_btn_num_del = (Button) findViewById(AppResources.id.btn_fee_input_del);
        m_btn_fee_ok = (Button) findViewById(AppResources.id.btn_fee_input_ok);
        m_btn_fee_cancel = (Button) findViewById(AppResources.id.btn_fee_input_cancel);
        m_tv_num = (TextView) findViewById(AppResources.id.tv_fee_input_num);
        m_tv_incode_num = (TextView) findViewById(AppResources.id.tv_fee_input_incode_num);

        m_btn_num_00.setOnClickListener(this);
        m_btn_num_01.setOnClickListener(this);
        m_btn_num_02.setOnClickListener(this);
        m_btn_num_03.setOnClickListener(this);
        m_btn_num_04.setOnClickListener(this);
        m_btn_num_05.setOnClickListener(this);
        m_btn_num_06.setOnClickListener(this);
        m_btn_num_07.setOnClickListener(this);
        m_btn_num_08.setOnClickListener(this);
        m_btn_num_09.setOnClickListener(this);
        m_btn_num_clear.setOnClickListener(this);
        m_btn_num_del.setOnClickListener(this);
        m_btn_fee_ok.setOnClickListener(this);
        m_btn_fee_cancel.setOnClickListener(this);
        // Tapping the amount text is also wired to this listener, and onClick treats it the same
        // as the clear button.
        m_tv_num.setOnClickListener(this);

        // Draws the initial zero. The grouped label reads "0원" and the Hangul label reads only
        // "원", because convertHangul returns an empty string for "0".
        onSetFeeText();
    }

    // receive fee change result
    private void onRevCostUpdate(Message msg) {
        // A positive arg1 means the change was accepted. Only then is the new fare written into
        // the order detail and the app-wide change flag raised.
        if(msg.arg1 > 0) {
            mData.Detail.Cost = m_fee_sum;
            mApp.m_bCostChange = true;
            setResult(RESULT_OK);
            finish();
        }
        else {
            onHideProgress();
            // On failure the retry button calls onFeeChangeOk again with the same m_fee_sum, which
            // shows progress again and resends.
            mApp.onOpenAlert(this, "알림", "요금 변경에 실패하였습니다. 재요청 하시겠습니다?", "닫기", "확인", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mApp.m_dlg_def.dismiss();
                    mApp.m_dlg_def = null;

                    onFeeChangeOk();
                }
            });
        }
    }

    // receive pay request result
    private void onRevCuPayRequest(Message msg) {
        onHideProgress();
        // Uses the same positive-arg1 convention as the cost update reply. Either way the progress
        // indicator is hidden first and an alert reports the outcome.
        if(msg.arg1 > 0) {
            mApp.onOpenAlert(this, "결제 요청하였습니다.", null);
        }
        else {
            mApp.onOpenAlert(this, "결제 요청에 실패하였습니다. 센터에 문의 해주세요.", null);
        }
    }

    // fee set
    private void onSetFeeText() {
        // The %,d pattern groups thousands, so 15000 is shown as "15,000원".
        m_tv_num.setText(String.format("%,d원", m_fee_sum));
        m_tv_incode_num.setText(convertHangul("" + m_fee_sum) + "원");
    }



    /**
     * Reads a decimal digit string as Korean numerals. Each nonzero digit is written with its
     * 십/백/천 place suffix, and at every fourth position from the right the 만/억/조/경 group word is
     * added. Tracing "15000": position 4 gives 일 plus 만, position 3 gives 오천, and the three zeros
     * add nothing, so the result is 일만오천. The input must contain only digits, since
     * Integer.parseInt throws otherwise, and more than twenty digits would index past the group
     * table.
     */
    public String convertHangul(String numInput){
        String[] level1 = { "", "일", "이", "삼", "사", "오", "육", "칠", "팔", "구" };
        String[] level2 = { "", "십", "백", "천"};
        String[] level3 = { "", "만", "억", "조", "경"};

        StringBuffer resultBuf = new StringBuffer();

        int len = numInput.length();

        // i counts the digit's position from the right, zero for the ones place, while
        // substring(len-i-1, len-i) picks that same digit reading left to right.
        for(int i=len-1; i>=0; i--) {
            // 현재 자리의 숫자를 한글로 붙이고, 0이 아니면 십/백/천 단위를 붙임
            resultBuf.append(level1[Integer.parseInt(numInput.substring(len-i-1, len-i))]);

            if (Integer.parseInt(numInput.substring(len-i-1, len-i)) > 0) {
                resultBuf.append(level2[i%4]);
            }

            if((i%4) == 0) {// 4자리마다 만, 억, 조, 경 단위를 붙임
                resultBuf.append(level3[i/4]);
            }
        }

        return resultBuf.toString();
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id; ids not listed here are ignored.
        int id = view.getId();
        if(id == AppResources.id.btn_fee_input_00) {
            onClickEventNum(0);
        }
        else if(id == AppResources.id.btn_fee_input_01) {
            onClickEventNum(1);
        }
        else if(id == AppResources.id.btn_fee_input_02) {
            onClickEventNum(2);
        }
        else if(id == AppResources.id.btn_fee_input_03) {
            onClickEventNum(3);
        }
        else if(id == AppResources.id.btn_fee_input_04) {
            onClickEventNum(4);
        }
        else if(id == AppResources.id.btn_fee_input_05) {
            onClickEventNum(5);
        }
        else if(id == AppResources.id.btn_fee_input_06) {
            onClickEventNum(6);
        }
        else if(id == AppResources.id.btn_fee_input_07) {
            onClickEventNum(7);
        }
        else if(id == AppResources.id.btn_fee_input_08) {
            onClickEventNum(8);
        }
        else if(id == AppResources.id.btn_fee_input_09) {
            onClickEventNum(9);
        }
        else if(id == AppResources.id.btn_fee_input_del) {
            onClickEventDel();
        }
        else if(id == AppResources.id.tv_fee_input_num || id == AppResources.id.btn_fee_input_clear) {
            onClickEventClear();
        }
        else if(id == AppResources.id.btn_fee_input_ok) {
            onClickEventInputOk();
        }
        else if(id == AppResources.id.btn_fee_input_cancel) {
            // Cancel closes the screen without sending and without calling setResult, so the
            // caller gets RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit();
    }

    @Override
    public void onEventMessage(Message msg) {
        // Messages with any other code are passed on to BaseActivity's handler.
        switch(msg.what) {
            case Protocol.CMD_O_COSTUPDATE:
                onRevCostUpdate(msg);
                break;
            case Protocol.CMD_O_CUPAYREQ:
                onRevCuPayRequest(msg);
                break;
            default:
                super.onEventMessage(msg);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

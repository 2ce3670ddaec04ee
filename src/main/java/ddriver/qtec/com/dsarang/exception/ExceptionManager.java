/*
 * Shows an error dialog for a caught exception on the activity that AppManager reports as current,
 * and offers a second dialog with the full stack trace. getInstance builds the one shared instance
 * and runs init, which fetches the AppManager and SendManager singletons; show and showDetail rely
 * on mApp being set there. Both dialogs are skipped when AppManager reports no activity.
 */
package ddriver.qtec.com.dsarang.exception;

import android.app.AlertDialog;
import android.content.DialogInterface;

import ddriver.qtec.com.dsarang.BaseActivity;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.network.SendManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ExceptionManager {

    private static ExceptionManager mThis;

    /**
     * Created lazily on first call, and init runs before the instance is returned, so mApp is
     * never null when show is called through here.
     */
    public static ExceptionManager getInstance() {
        if (mThis == null) {
            mThis = new ExceptionManager();
            mThis.init();
        }
        return mThis;
    }

    /**
     * Prints the stack trace into an in-memory buffer and decodes it with the platform default
     * charset, giving the same text printStackTrace would write to standard error.
     */
    private String getString(Exception e) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        e.printStackTrace(ps);
        String errMsg = new String(baos.toByteArray());
        return errMsg;
    }

    // Members
    AppManager mApp;
    SendManager mSend;

    private void init() {
        mApp = AppManager.getInstance();
        mSend = SendManager.getInstance();
    }

    public void send(String msg) {
    }

    public void show(final Exception e) {
        BaseActivity activity = mApp.getActivity();
        if (activity == null) {
            return;
        }

        // Captured up front so the detail button's listener, which runs later on click, can show
        // the same trace.
        final String msg = getString(e);

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("오류발생");
        alert.setMessage("비정상적인 오류가 발생하였습니다.");
        alert.setPositiveButton("오류전송", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.setNegativeButton("상세보기", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // showDetail looks the activity up again, because by click time the current
                // activity may have changed or gone.
                showDetail(msg);
            }
        });
        // A null listener lets the button only dismiss the dialog.
        alert.setNeutralButton("닫기", null);
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    private void showDetail(String msg) {
        BaseActivity activity = mApp.getActivity();
        if (activity == null) {
            return;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("오류상세");
        alert.setMessage("내용 : " + msg);
        alert.setPositiveButton("확인", null);
        alert.show();
    }

}

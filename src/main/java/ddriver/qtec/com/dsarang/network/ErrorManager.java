package ddriver.qtec.com.dsarang.network;

import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.manager.AppManager;

/**
 * Reports socket errors to AppManager.onError, which reconnects or shows the error dialog, and
 * gives the dialog's title and message for each error type.
 */
public class ErrorManager
{
    public enum ErrorType
    {
        NONE,
        CONNECT_SOCKET,
        READ_SOCKETERROR,
        SEND_SOCKETERROR
    }

    private static ErrorManager mThis = null;

    public static ErrorManager getInstance()
    {
        if (mThis == null)
            mThis = new ErrorManager();
        return mThis;
    }

    // onError waits before reconnecting, so it runs on its own thread, never the caller's.
    public void sendError(final ErrorType type)
    {
        // A new thread starts per call, so errors in quick succession each run their own onError.
        new Thread()
        {
            public void run()
            {
                AppManager.getInstance().onError(type);
            }
        }.start();
    }

    /**
     * The title is the same for every error type.
     */
    public static String getTitle()
    {
        return AppManager.getInstance().getString(AppResources.string.neterr_default_title);
    }

    /**
     * NONE falls to the default message, and a null type throws NullPointerException at the
     * switch.
     */
    public static String getMessage(ErrorType type)
    {
        switch (type)
        {
            case CONNECT_SOCKET:
                return AppManager.getInstance().getString(AppResources.string.neterr_connect_msg);
            case READ_SOCKETERROR:
                return AppManager.getInstance().getString(AppResources.string.neterr_not_hade_msg);
            case SEND_SOCKETERROR:
                return AppManager.getInstance().getString(AppResources.string.neterr_send_msg);
            default:
                return AppManager.getInstance().getString(AppResources.string.neterr_default_msg);
        }
    }
}

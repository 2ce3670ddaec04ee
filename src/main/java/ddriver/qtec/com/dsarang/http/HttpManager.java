/*
 * Callers go through send or onCardSend, which record the delegate and build the URL with
 * SendManager before starting a TaskManager or CardTaskManager. Each task posts its raw reply to a
 * main-looper Handler made for that call; the handler turns the message number back into a
 * Procedure, parses the text with ReceiveManager.recv and passes the result on. getInstance must
 * run init first so both managers are set.
 */
package ddriver.qtec.com.dsarang.http;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ddriver.qtec.com.dsarang.network.ReceiveManager;
import ddriver.qtec.com.dsarang.network.SendManager;

import java.net.URL;

/**
 * A singleton facade: it builds URLs through SendManager, runs async tasks, and sends each parsed
 * reply to the delegate of the send that asked for it.
 */
@SuppressLint("HandlerLeak")
public class HttpManager {

    private static HttpManager instance;
    private ReceiveManager receive;
    private SendManager send;
    private IHttpEvent delegate;

    private void exec(Procedure proc, boolean bloding, boolean bnodata, boolean bresult, URL... url) {
        new TaskManager(proc, recvHandler(delegate), bloding, bnodata, bresult).execute(url);
    }

    public URL get(Procedure proc, String... args)
    {
        return send.get(proc, args);
    }

    public void send(IHttpEvent delegate, Procedure proc, String account, String... args)
    {
        // Each request's reply goes to the delegate set here, even after a newer send.
        this.delegate = delegate;
        // The URL here comes from the account and args only; proc just labels the reply.
        URL url = this.get(account, args);
        exec(proc, false, false, false, url);
    }

    public URL get(String account, String... args)
    {
        return send.get(account, args);
    }

    public void send(IHttpEvent delegate, Procedure proc, boolean bloding, boolean bnodata, boolean bresult)
    {
        this.delegate = delegate;
        URL url = this.get(proc);
        exec(proc, bloding, bnodata, bresult, url);
    }

    public void send(IHttpEvent delegate, Procedure proc, boolean bloding, boolean bnodata, boolean bresult, String... args)
    {
        this.delegate = delegate;
        URL url = this.get(proc, args);
        exec(proc, bloding, bnodata, bresult, url);
    }

    /**
     * Uses the caller's URLs as given, without SendManager.
     */
    public void send(IHttpEvent delegate, Procedure proc, URL... url)
    {
        this.delegate = delegate;
        exec(proc, false, false, false, url);
    }

    private void exec(Procedure proc, Handler post, boolean bloding, boolean bnodata, boolean bresult, URL... url) {
        new TaskManager(proc, recvHandler(delegate), post, bloding, bnodata, bresult).execute(url);
    }

    private void execcard(Procedure proc, boolean Retry, String body, URL... url) {
        new CardTaskManager(proc, Retry, recvHandler(delegate), body).execute(url);
    }

    public void send(IHttpEvent delegate, Procedure proc, Handler post, boolean bloding, boolean bnodata, boolean bresult, URL... url)
    {
        this.delegate = delegate;
        exec(proc, post, bloding, bnodata, bresult, url);
    }




    /**
     * The main Looper makes the delegate run on the UI thread; msg.what must be a valid Procedure
     * ordinal and msg.obj the reply string.
     */
    private Handler recvHandler(final IHttpEvent delegate) {
        return new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                Procedure proc = Procedure.values()[msg.what];
                Message result = receive.recv(proc, (String)msg.obj);
                // With a null delegate the reply is still parsed and then dropped.
                if(delegate != null) {
                    delegate.onReceiveEvent(result, proc);
                }
            }
        };
    }

    public static HttpManager getInstance() {
        if(instance == null) {
            instance = new HttpManager();
            instance.init();
        }

        return instance;
    }

    private void init() {
        receive = ReceiveManager.getInstance();
        send = SendManager.getInstance();
    }

    public URL cardget(Procedure proc)
    {
        return send.cardget(proc);
    }
    /**
     * Retry is passed on as CardTaskManager's repeat flag, so true makes a single attempt and
     * false allows one more after a 10 second wait.
     */
    public void onCardSend(IHttpEvent delegate, Procedure proc,boolean Retry, String... args)
    {
        this.delegate = delegate;
        URL url = this.cardget(proc);
        String Body = send.CardBodyformat(args);
        execcard(proc, Retry, Body, url);
    }
}

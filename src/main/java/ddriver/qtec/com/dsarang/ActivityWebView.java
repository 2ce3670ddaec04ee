/*
 * Opens a web page in a WebView, taking its base URL, token and driver id from one of two
 * data-manager entries chosen by the FLAG intent extra. The token is sent as a SHA-256 hex digest
 * together with the driver id and a return_url that carries the Proxy_code and Api_Code extras
 * back through a custom URI scheme. The two static helpers turn a string into a lowercase hex
 * SHA-256 digest.
 */
package ddriver.qtec.com.dsarang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ddriver.qtec.com.dsarang.manager.DataManager;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ActivityWebView extends BaseActivity {

    public  WebView m_WebView = null;
    public String URL = "";
    public String params = "";
    public String Token = "";
    public String driver_id = "";
    public String Proxy_code = "";
    public int Api_Code = 0;
    public int FLAG = 0;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to the instance being
     * destroyed.
     */
    public static Activity WVactivtiy;

    /**
     * Hashes the string's default-charset bytes with SHA-256 and returns the 64-character
     * lowercase hex digest, each byte written as two digits with a leading zero below 0x10;
     * returns an empty string if SHA-256 is unavailable.
     */
    public static String EncBySha256(String str) {
        String SHA = null ;
        try {

            MessageDigest sh = MessageDigest.getInstance("SHA-256");
            sh.update(str.getBytes());
            byte byteData[] = sh.digest();
            StringBuffer sb = new StringBuffer();
            for(int i = 0; i < byteData.length; i++){
                sb.append(Integer.toString((byteData[i]&0xff) + 0x100, 16).substring(1));
            }

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                String hex = Integer.toHexString(0xff & byteData[i]);
                if(hex.length()==1) hexString.append('0');
                hexString.append(hex);
            }
            SHA = hexString.toString();

        } catch(NoSuchAlgorithmException e){

            System.out.println("EncBySHA256 Error:" + e.toString());
            SHA = "";

        }

        return SHA;
    }

    /**
     * Gives the same digest as EncBySha256 by adding 0x100 to each byte and dropping the leading 1
     * to keep two hex digits, e.g. 0x0a gives "10a" then "0a"; returns null rather than an empty
     * string if SHA-256 is unavailable.
     */
    public static String sha256(String input){
        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
            byte[] result = mDigest.digest(input.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < result.length; i++) {
                sb.append(Integer.toString((result[i] & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.screen_webview);


        // A static reference to this screen is kept, until it is destroyed, so that other classes
        // can reach it.
        WVactivtiy = ActivityWebView.this;

        Intent intent = getIntent();

        // FLAG 0, which is also the default when the extra is absent, takes the design entry; any
        // other value takes KB_URL_ITEM.
        FLAG = intent.getIntExtra("FLAG", 0);
        if(FLAG == 0)
        {

            DataManager.ObjKB_URL_DESIGN DesignItem = mData.KB_URL_ITEM_DESIGN;

            Token = DesignItem.Token;
            URL = DesignItem.URL;
            driver_id = DesignItem.driver_id;

        } else
        {

            DataManager.ObjKB_URL ItemData = mData.KB_URL_ITEM;
            Token = ItemData.Token;
            URL = ItemData.URL;
            driver_id = ItemData.driver_id;

        }


        Proxy_code = intent.getStringExtra("Proxy_code");
        Api_Code = intent.getIntExtra("Api_Code", 0);

        m_WebView = (WebView)findViewById(AppResources.id.m_Webview);

        m_WebView.getSettings().setJavaScriptEnabled(true);

        m_WebView.getSettings().setLoadWithOverviewMode(true);

        m_WebView.getSettings().setPluginState(WebSettings.PluginState.ON);//플러그인 지원 설정


        // If building the query throws, params keeps its empty default and the bare URL is loaded.
        try {

            String enc_token = sha256(Token);
            // Each value is URL-encoded; the whole return_url, with its own query string, is
            // encoded as one value so its & and = characters do not split the outer query.
            params = "?enc_token="+ URLEncoder.encode(enc_token, "UTF-8")+"&driver_id="+URLEncoder.encode(driver_id, "UTF-8")+"&return_url="+URLEncoder.encode("agreeschemeds://agreehostds?Proxy_code="+Proxy_code+"&Api_Code="+Api_Code, "UTF-8");

        } catch (Exception e){

        }


        m_WebView.loadUrl(URL + params);

    }

    @Override
    public void onDestroy() {
        // the static reference goes with the screen, which it would otherwise keep alive
        if (WVactivtiy == this) WVactivtiy = null;
        super.onDestroy();
    }

}

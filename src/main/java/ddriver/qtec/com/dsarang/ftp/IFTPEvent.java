/*
 * Callback receiving FTP upload events as a code and two integer arguments.
 */
package ddriver.qtec.com.dsarang.ftp;

public interface IFTPEvent {
    public void onReceiveEvent(int what, int nArg1, int nArg2);
}

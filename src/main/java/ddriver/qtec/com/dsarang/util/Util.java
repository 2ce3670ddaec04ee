/*
 * Static helpers used across the app: redirecting server URLs to a host from preferences, a
 * reversible scramble for phone numbers, time-of-day arithmetic in seconds, and little-endian
 * packing of short, int and double values into byte arrays. The packing calls can take an int[1]
 * cursor that each call advances. The class also covers EUC-KR decoding that stops at a NUL,
 * micro-degree coordinate offsets from 33 and 125 with a planar distance, and phone and money
 * formatting.
 */
package ddriver.qtec.com.dsarang.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import androidx.core.content.ContextCompat;

public class Util {
	/** Port of the web API stand-in on the server_host machine. */
	public static final int SERVER_HOST_WEB_PORT = 8090;

	/**
	 * The server_host setting of DDriverPrefs, set by the start and the tests: the host that
	 * stands in for every server the app names. Absent, the given host stays.
	 */
	public static String getServerHost(String host) {
		MultiDexApp app = MultiDexApp.getInstance();
		String setting = app == null ? null : app.getSharedPreferences("DDriverPrefs", Context.MODE_PRIVATE).getString("server_host", null);
		return setting == null ? host : setting;
	}

	/** With the server_host setting, the URL goes to its web stand-in, the original host first in the path. */
	public static URL getServerUrl(URL url) throws MalformedURLException {
		// getServerHost(null) returns null only when no setting exists, so null here leaves the
		// URL untouched.
		String host = getServerHost(null);
		return host == null ? url : new URL("http", host, SERVER_HOST_WEB_PORT, "/" + url.getAuthority() + url.getFile());
	}

	/** The same for a URL in text form; text that is no URL stays as it is. */
	public static String getServerUrl(String url) {
		try {
			return getServerUrl(new URL(url)).toString();
		} catch (MalformedURLException e) {
			return url;
		}
	}

	/**
	 * Scrambles each 1-based position n: when n%3==1 it adds 33 to the character code, when n%3==2
	 * it adds 0 for a digit and 65 otherwise, and when n%3==0 it adds 65. Odd positions are then
	 * placed before even ones, behind a '$'. For example, "12" becomes "$R2".
	 */
	public static String EncryptTelNum(String szTelNum){
		String szNewTelNum = "";
		String szOdd = "";
		String szEven = "";

		for(int nTc = 1; nTc <= szTelNum.length() ; nTc++) {
			if((szTelNum.charAt(nTc-1)) < 32 && (szTelNum.charAt(nTc-1)) > 57){
				return szTelNum;
			} else {

				if (nTc % 2 == 1) {
					szOdd = szOdd + (char) (szTelNum.charAt(nTc - 1) + ((nTc % 3 == 1) ? 33 : (nTc % 3 == 2)? (isNumeric(szTelNum.substring(nTc-1,nTc)) ? 0:65) : 65));
				} else {
					szEven = szEven + (char) (szTelNum.charAt(nTc - 1) + ((nTc % 3 == 1) ? 33 : (nTc % 3 == 2)? (isNumeric(szTelNum.substring(nTc-1,nTc)) ? 0:65) : 65));
				}
			}
		}
		szNewTelNum = "$" + szOdd + szEven;
		return szNewTelNum;
	}

	/**
	 * Reverses EncryptTelNum by dropping the first character, splitting the rest into odd and even
	 * halves, and walking the positions while subtracting the same offsets. Testing the scrambled
	 * character for a digit matches the encoder, because a digit was left unchanged and any other
	 * character was raised to code 65 or above.
	 */
	public static String DecodingTelNum(String szTelNum){
		String szNewTelNum = "";
		String szOdd = "";
		String szEven = "";
		int nPosStp = 0;
		int nSumOdd = 0;
		int nSumEven = 0;
		szTelNum = szTelNum.substring(1, szTelNum.length());
		// odd-position characters come first, followed by the even-position ones
		nPosStp = (szTelNum.length() + 1) / 2;
		// With 11 characters, nPosStp is 6, so szOdd takes indices 0 to 5 and szEven takes 6 to
		// 10.
		szEven = szTelNum.substring(nPosStp, szTelNum.length());
		szOdd = szTelNum.substring(0, nPosStp);
		for ( int nTc = 1; nTc <= szTelNum.length() ; nTc++) {
			if (nTc % 2 == 1) {
				nSumOdd++;
				szNewTelNum = szNewTelNum + (char) (szOdd.charAt(nSumOdd - 1) - ((nTc % 3 == 1) ? 33 : (nTc % 3 == 2)? (isNumeric(String.valueOf(szOdd.charAt(nSumOdd-1)))?0:65):65));
			} else {
				nSumEven++;
				szNewTelNum = szNewTelNum + (char) (szEven.charAt(nSumEven - 1) - ((nTc % 3 == 1) ? 33 : (nTc % 3 == 2)? (isNumeric(String.valueOf(szEven.charAt(nSumEven-1)))?0:65):65));
			}
		}
		return szNewTelNum;
	}

	//TimeStamp
	public static int GetTimeSecond() {
		// Seconds since local midnight, from 0 to 86399; for example, 13:05:20 gives 47120.
		Calendar calendar = Calendar.getInstance();
		return (calendar.get(Calendar.HOUR_OF_DAY) * 3600) + (calendar.get(Calendar.MINUTE) * 60) + calendar.get(Calendar.SECOND);
	}

	public static boolean IsTimePast(int nOrgTime, int Range) {
		boolean bRet = false;
		Calendar calendar = Calendar.getInstance();
		int nCrtTime = (calendar.get(Calendar.HOUR_OF_DAY) * 3600) + (calendar.get(Calendar.MINUTE) * 60) + calendar.get(Calendar.SECOND);
		// If nOrgTime's hour is later than the current hour, midnight is taken to have passed and
		// 86400 is added. For example, nOrgTime 86340 (23:59:00) and now 30 (00:00:30) make 86430;
		// with Range 60, 86430 - 86400 = 30 > 0, so the result is true.
		nCrtTime = ((nOrgTime / 3600) > (nCrtTime / 3600)) ? ( nCrtTime + 86400) : nCrtTime;
		int nFinish = nOrgTime + Range;
		bRet = ((nCrtTime - nFinish) > 0) ? true:false;
		return bRet;
	}
	/**
	 * Uses the same midnight rule as IsTimePast but returns the signed gap: negative while seconds
	 * remain, positive once the range is past.
	 */
	public static int TimePastDiff(int nOrgTime, int Range) {
		Calendar calendar = Calendar.getInstance();
		int nCrtTime = (calendar.get(Calendar.HOUR_OF_DAY) * 3600) + (calendar.get(Calendar.MINUTE) * 60) + calendar.get(Calendar.SECOND);
		nCrtTime = ((nOrgTime / 3600) > (nCrtTime / 3600)) ? ( nCrtTime + 86400) : nCrtTime;
		int nFinish = nOrgTime + Range;
		return nCrtTime - nFinish;
	}

	/**
	 * Reads two bytes, low byte first, and advances nPoint[0] by 2 so that consecutive reads walk
	 * a buffer; the overload taking an int offset leaves the caller's offset unmoved.
	 */
	static public short shortFromByte(byte[] szBuffer, int[] nPoint)
	{
		int nBuffer1 = 0;
		nBuffer1 |= ((int)szBuffer[nPoint[0]++] & 0xFF);
		nBuffer1 |= ((int)szBuffer[nPoint[0]++] & 0xFF) << 8;

		return (short)nBuffer1;
	}

	static public short shortFromByte(byte[] szBuffer, int nPoint)
	{
		int nBuffer1 = 0;
		nBuffer1 |= ((int)szBuffer[nPoint++] & 0xFF);
		nBuffer1 |= ((int)szBuffer[nPoint++] & 0xFF) << 8;

		return (short)nBuffer1;
	}

	static public int intFromByte(byte[] szBuffer, int nPoint)
	{
		int nBuffer = 0;
		nBuffer = ((int)szBuffer[nPoint+0] & 0xff);
		// The mask after each shift drops the sign extension of the byte cast; for example, bytes
		// 01 00 00 80 give 0x80000001.
		nBuffer |= ((int)szBuffer[nPoint+1] << 8 & 0xff00);
		nBuffer |= ((int)szBuffer[nPoint+2] << 16 & 0xff0000);
		nBuffer |= ((int)szBuffer[nPoint+3] << 24 & 0xff000000);

		return nBuffer;
	}
	static public int intFromByte(byte[] szBuffer, int[] nPoint)
	{
		int nBuffer = 0;
		nBuffer = ((int)szBuffer[nPoint[0]++] & 0xff);
		nBuffer |= ((int)szBuffer[nPoint[0]++] << 8 & 0xff00);
		nBuffer |= ((int)szBuffer[nPoint[0]++] << 16 & 0xff0000);
		nBuffer |= ((int)szBuffer[nPoint[0]++] << 24 & 0xff000000);

		return nBuffer;
	}

	/**
	 * Eight bytes, low byte first, are read as a long and reinterpreted as the bits of a double;
	 * the cursor advances by 8.
	 */
	static public double doubleFromByte(byte[] szBuffer, int[] nPoint)
	{
		long nBuffer = 0;
		nBuffer |= ((long)szBuffer[nPoint[0]++] & 0xff);
		nBuffer |= ((long)szBuffer[nPoint[0]++] & 0xff) << 8;
		nBuffer |= ((long)szBuffer[nPoint[0]++] & 0xff) << 16;
		nBuffer |= ((long)szBuffer[nPoint[0]++] & 0xff) << 24;
		nBuffer |= ((long)szBuffer[nPoint[0]++] & 0xff) << 32;
		nBuffer |= ((long)szBuffer[nPoint[0]++] & 0xff) << 40;
		nBuffer |= ((long)szBuffer[nPoint[0]++] & 0xff) << 48;
		nBuffer |= ((long)szBuffer[nPoint[0]++] & 0xff) << 56;

		return Double.longBitsToDouble(nBuffer);
	}

	static public double doubleFromByte(byte[] szBuffer, int nPoint)
	{
		long nBuffer = 0;
		nBuffer |= ((long)szBuffer[nPoint++] & 0xff);
		nBuffer |= ((long)szBuffer[nPoint++] & 0xff) << 8;
		nBuffer |= ((long)szBuffer[nPoint++] & 0xff) << 16;
		nBuffer |= ((long)szBuffer[nPoint++] & 0xff) << 24;
		nBuffer |= ((long)szBuffer[nPoint++] & 0xff) << 32;
		nBuffer |= ((long)szBuffer[nPoint++] & 0xff) << 40;
		nBuffer |= ((long)szBuffer[nPoint++] & 0xff) << 48;
		nBuffer |= ((long)szBuffer[nPoint++] & 0xff) << 56;

		return Double.longBitsToDouble(nBuffer);
	}

	/**
	 * The writers mirror the readers: they write the low byte first and advance nPoint[0] by the
	 * width written, so values written in order read back in order with the matching FromByte
	 * calls.
	 */
	static public void setByteWithShort(byte[] szBuffer, int[] nPoint, short sValue)
	{
		szBuffer[nPoint[0]++] = (byte)(0xff & sValue);
		szBuffer[nPoint[0]++] = (byte)((0xff00 & sValue) >> 8);
	}

	static public void setByteWithInt(byte[] szBuffer, int[] nPoint, int nValue)
	{
		szBuffer[nPoint[0]++] = (byte)(0xff & nValue);
		szBuffer[nPoint[0]++] = (byte)((0xff00 & nValue) >> 8);
		szBuffer[nPoint[0]++] = (byte)((0xff0000 & nValue) >> 16);
		szBuffer[nPoint[0]++] = (byte)((0xff000000 & nValue) >> 24);
	}

	static public void setByteWithDouble(byte[] szBuffer, int[] nPoint, double dValue)
	{
		long nValue = Double.doubleToLongBits(dValue);
		szBuffer[nPoint[0]++] = (byte)(0xff & nValue);
		szBuffer[nPoint[0]++] = (byte)(nValue >> 8 & 0xff);
		szBuffer[nPoint[0]++] = (byte)(nValue >> 16 & 0xff);
		szBuffer[nPoint[0]++] = (byte)(nValue >> 24 & 0xff);
		szBuffer[nPoint[0]++] = (byte)(nValue >> 32 & 0xff);
		szBuffer[nPoint[0]++] = (byte)(nValue >> 40 & 0xff);
		szBuffer[nPoint[0]++] = (byte)(nValue >> 48 & 0xff);
		szBuffer[nPoint[0]++] = (byte)(nValue >> 56 & 0xff);
	}

	/**
	 * Decodes the whole buffer as EUC-KR, removes carriage returns and cuts at the first NUL, so a
	 * zero-padded field gives just its text; a decoding failure gives an empty string.
	 */
	public static String byteFromString(byte[] szBuffer)
	{
		String szString = "";

		try
		{
			szString = new String(szBuffer, "euc-kr").replace("\r", "");
		}
		catch (Exception e)
		{
		}

		int nNullAdress = szString.indexOf("\0");

		if (nNullAdress >= 0)
			return szString.substring(0, nNullAdress);
		else
			return szString;
	}

	public static String byteFromString(byte[] szBuffer, int nPoint, int nLength)
	{
		String szString = "";

		try
		{
			szString = new String(szBuffer, nPoint, nLength, "euc-kr").replace("\r", "");
		}
		catch (Exception e)
		{
		}

		return szString;
	}

	public static String byteFromString(byte[] szBuffer, int nPoint, int nLength, int[] nNextPoint)
	{
		String szString = "";

		try
		{
			szString = new String(szBuffer, nPoint, nLength, "euc-kr").replace("\r", "");
		}
		catch (Exception e)
		{
		}

		int nNullAdress = szString.indexOf("\0");
		// The cursor skips the whole field of nLength bytes, wherever the NUL falls.
		nNextPoint[0] = nPoint + nLength;

		if (nNullAdress >= 0)
			return szString.substring(0, nNullAdress);
		else
			return szString;
	}

	//position to distance
	public static final double EQUATOR = 111317.0997;
	public static final double PI = 3.1415926538979;

	/**
	 * Inputs are micro-degree offsets from longitude 125 and latitude 33, as produced by
	 * getLongitude and getLatitude. The longitude gap is scaled by EQUATOR times the cosine of the
	 * first latitude, the latitude gap by EQUATOR, and the hypotenuse is truncated to an int. For
	 * example, points with equal longitude whose latitude offsets differ by 1000000 give 111317.
	 */
	public static int ComparePositionRange(long lData, long lJun, long nData1, long nJun1){
		double nLon1 = (lData / 1000000.0) + 125.00000000;
		double nLon2 = (nData1 / 1000000.0) + 125.00000000;
		double nLat1 = (lJun / 1000000.0) + 33.00000000;
		double nLat2 = ( nJun1 / 1000000.0) + 33.00000000;

		//경도 거리 계산
		double a = (nLon2-nLon1) * (float) (EQUATOR * Math.cos(PI*nLat1/180));
		//위도 거리 계산
		double b = ( nLat2-nLat1) * EQUATOR;
		//준비된 경도거리(nLon)와 위도거리 (nLat)로 좌표사이 거리계산(피타고라스사용)
		return (int)(float) (Math.sqrt((a*a) + (b*b)));
	}

	public static float ComparePositionRangeDouble(long lData, long lJun, long nData1, long nJun1){
		double nLon1 = (lData / 1000000.0) + 125.00000000;
		double nLon2 = (nData1 / 1000000.0) + 125.00000000;
		double nLat1 = (lJun / 1000000.0) + 33.00000000;
		double nLat2 = (nJun1 / 1000000.0) + 33.00000000;

		//경도 거리 계산
		double a = (nLon2-nLon1) * (float) (EQUATOR * Math.cos(PI*nLat1/180));
		//위도 거리 계산
		double b = (nLat2-nLat1) * EQUATOR;
		//준비된 경도거리(nLon)와 위도거리 (nLat)로 좌표사이
		return (float) (Math.sqrt((a*a) + (b*b)));
	}
	/**
	 * Converts dp to pixels by screen density and rounds; for example, 10 at density 2.75 gives
	 * 28.
	 */
	public static int getDp(Context context, int i) {
		return Math.round((float) (i) * context.getResources().getDisplayMetrics().density);
	}
	//lon(double) -> int, lat(double) -> int
	public static int getLatitude(double lat) {
		// Degrees to a micro-degree offset from 33, truncated toward zero; for example, 34.5 gives
		// 1500000.
		return (int) ((lat - 33.00000000) * 1000000.0);
	}

	public static int getLongitude(double lon) {
		return (int) ((lon - 125.00000000) * 1000000.0);
	}


	// nLat(int) -> lat (double)
	public static double getLatitude(int Lat) {
		return Double.parseDouble(String.valueOf((Lat / 1000000.000000) + 33));
	}

	public static double getLongitude(int Lon) {
		return Double.parseDouble(String.valueOf((Lon / 1000000.000000) + 125));
	}



	public static String getPhoneModel() {
		return android.os.Build.MODEL;
	}

	public static String getPhoneNumber(Context context) {
		String szTelNum = "";
		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns an empty string unless at least one of the three permissions is granted.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return "";
		}

		String szLine1Number = mTelephonyMgr.getLine1Number();
		// The +82 prefix becomes 0, so +821012345678 turns into 01012345678. Only numbers longer
		// than 8 that start with "01" are returned, scrambled by EncryptTelNum.
		szTelNum = szLine1Number == null ? "" : szLine1Number.replace("+82", "0");
		if(szTelNum.length() > 8){
			if(szTelNum.substring(0,2).equalsIgnoreCase("01")){
				return EncryptTelNum(szTelNum);
			}
		}

		return "";
	}

	// valid string 인지 숫자인지 검사
	public static boolean isNumeric(String str) {
		try
		{
			double tryIntegerValue = Double.parseDouble(str);
		} catch (NumberFormatException e)
		{
			return false;
		}

		return true;
	}


	// numbric text -> money format
	public static String formatMoney(int nValue)
	{
		NumberFormat nfNumber = NumberFormat.getNumberInstance();
		nfNumber.setMaximumFractionDigits(3);

		return nfNumber.format(nValue);
	}

	// telephoneNo
	public static String formatTelNumber(String szTelNum)
	{
		// Ten digits are split 3-3-4 and eleven digits 3-4-4, or 4-3-4 when they start with "050";
		// for example, 05012345678 becomes 0501-234-5678. Other lengths come back unchanged.
		if (szTelNum.length() == 10)
			szTelNum = szTelNum.substring(0, 3) + "-" + szTelNum.substring(3,6) + "-" + szTelNum.substring(6,10);
		else if (szTelNum.length() == 11)
		{
			boolean bHasSpecailTelNumber = false;

			bHasSpecailTelNumber = szTelNum.substring(0, 3).equals("050");

			szTelNum = (bHasSpecailTelNumber ? szTelNum.substring(0, 4) : szTelNum.substring(0, 3)) + "-" + (bHasSpecailTelNumber ?szTelNum.substring(4,7) : szTelNum.substring(3,7)) + "-" + szTelNum.substring(7,11);
		}

		return szTelNum;
	}

	/**
	 * Parses yyyyMMddHHmm, moves the time back 8 hours and returns the date as the integer
	 * yyyyMMdd, so a time before 08:00 counts toward the previous day.
	 */
	public static int setRealTime(String currentTime){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
		Date convertedDate = null;
		try
		{
			convertedDate = formatter.parse(currentTime);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(convertedDate);
		// Calendar is lenient by default, so a negative hour rolls back into the previous day.
		cal.set(cal.HOUR_OF_DAY,cal.get(cal.HOUR_OF_DAY) - 8);
		return (int)((cal.get(Calendar.YEAR)*10000) + (((cal.get(Calendar.MONTH) + 1) * 100) + (cal.get(Calendar.DAY_OF_MONTH))));
	}
}

/*
 * Static and instance helpers for strings: null and empty checks, regex format checks, padding,
 * number and date parsing with fallbacks, money formatting, hex output, URL coding and charset
 * re-decoding. Most converters catch their own parse or encoding failure and return a fixed
 * fallback such as 0, "0", "" or the current date, so callers get a value instead of an exception.
 * The toDateString overloads narrow step by step to convertToDate and then convertToString,
 * filling in the default pattern "yyyy-MM-dd HH:mm:ss" where none is given.
 */
package ixnodex.Util;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * Whitespace-only input counts as empty here, so "  " gives true, while isNullOrEmpty gives
	 * false for it.
	 */
	public static boolean isNullOrEmptyWithTrim(String data) {
		return (data == null || data.trim().length() == 0);
	}

	public static boolean isNullOrEmpty(String data) {
		return (data == null || data.length() == 0);
	}

	/**
	 * Returns the local part and the domain in a two-slot array. "a@b@c" gives {"a","b"} because
	 * only the first two pieces are kept. Input with no '@', or "a@", where the trailing empty
	 * piece is dropped by split, gives {"",""}.
	 */
	public static String[] splitEmail(String email) {
		String[] emailSplit = { "", "" };

		if (!StringUtil.isNullOrEmpty(email)) {
			String[] split = email.split("@");
			if (split.length > 1) {
				emailSplit[0] = split[0];
				emailSplit[1] = split[1];
			}
		}

		return emailSplit;
	}

	public static String getYoutubeVideoID(String url) {
		String videoId = "";
		if (!isNullOrEmpty(url))
		{
			Uri uri = Uri.parse(url);
			// getQueryParameter gives null when the parameter is absent, so the result is null
			// rather than "" if the query has neither v nor docid; a query of v=abc gives "abc".
			videoId = uri.getQueryParameter("v");
			if (isNullOrEmpty(videoId))
				videoId = uri.getQueryParameter("docid");
		}
		return videoId;
	}

	public static String convertToEUCKR(String data) {
		return StringUtil.convertCharSet(data, CharSetType.UTF8,
				CharSetType.EUC_KR);
	}

	public static String convertToUTF8(String data) {
		return StringUtil.convertCharSet(data, CharSetType.EUC_KR,
				CharSetType.UTF8);
	}

	/**
	 * Encodes data to bytes under from's string form, then decodes those bytes under to's code. An
	 * unsupported charset name leaves the result "", and null data throws before the try can help.
	 */
	public static String convertCharSet(String data, CharSetType from,
			CharSetType to) {
		String s = "";

		try {
			s = new String(data.getBytes(from.toString()), to.getCode());
		} catch (UnsupportedEncodingException e) {
		}

		return s;
	}
	
	/**
	 * Counts digits in nCnt and letters in nCnt2 using exclusive bounds on each side of every
	 * range. For "abc12!" with limits 6, 2, 1: length 6, nCnt2=3, nCnt=2, so the result is true.
	 * The '!' adds to the length but to neither tally.
	 */
	public static boolean validPassword(String data, int minCount, int minAlphabetCount, int minNumberCount)
	{
		boolean bResult = false;
		if (data != null)
		{
			int nCnt = 0;
			int nCnt2 = 0;
			char c0 = ':';
			char c1 = '[';
			char c2 = '{';
			char c4 = 47;
			char c5 = 64;
			char c6 = 96; 
			for (int i = 0; i < data.length(); i++) {
				char c = data.charAt(i);

				if (c > c4 && c < c0) { // 0~9
					nCnt++;
				} else if (c > c5 && c < c1) { //A-Z
					nCnt2++;
				} else if (c > c6 && c < c2) { //a-z
					nCnt2++;
				}
			}
			
			if (minCount <= data.length())
			{
				if(minAlphabetCount <= nCnt2 && minNumberCount <= nCnt)
				{
					bResult = true;
				}
			}
		}
		return bResult;
	}

	/**
	 * These checks are instance methods, so an object is needed to call them. Pattern.matches must
	 * match the whole input, and "+" means an empty string gives false.
	 */
	public boolean isNumeric(String input) {
		return Pattern.matches("[0-9]+", input);
	}

	public boolean isAlpha(String input) {
		return Pattern.matches("[a-zA-Z]+", input);
	}

	public boolean isAlphaNumeric(String input) {
		return Pattern.matches("[a-zA-Z0-9]+", input);
	}

	/**
	 * "02-1234-5678" matches: 0, one digit, '-', four digits, '-', four digits. The separators are
	 * optional, so "0212345678" matches too.
	 */
	public boolean isPhoneNo(String input) {
		return Pattern.matches("0[0-9]{1,2}[-)]?[0-9]{3,4}[-]?[0-9]{4}", input);
	}

	public boolean isKorean(String input) {
		return Pattern.matches("[\uac00-\ud7a3]+", input);
	}

	/**
	 * Accepts "010-1234-5678" or "01012345678"; the third digit must be one of 0, 1, 6, 8, 9.
	 */
	public static boolean isMobilePhoneNo(String input) {
		return Pattern
				.matches("01[01689]-?\\d{3,4}-?\\d{4}", input);
	}

	public static boolean isValidMail(String input) {
		return Pattern
				.matches("[!#-9A-~]+@[a-z0-9-_]+.+[a-z0-9-_]+.+[a-z0-9-]",
						input);
	}

	/**
	 * Appends paddingValue once per missing character, so ("7",3,"0") gives "700". A
	 * multi-character padding overshoots length, and a value already at or over length comes back
	 * unchanged.
	 */
	public static String rightPadding(String value, int length, String paddingValue) {
		if (value == null)
			value = "";

		StringBuffer sb = new StringBuffer();
		sb.append(value);
		for (int i = value.length(); i < length; i++)
			sb.append(paddingValue);

		return sb.toString();
	}

	/**
	 * Mirror of rightPadding: ("7",3,"0") gives "007".
	 */
	public static String leftPadding(String value, int length, String paddingValue) {
		if (value == null)
			value = "";

		StringBuffer sb = new StringBuffer();

		for (int i = length; i > value.length(); i--)
			sb.append(paddingValue);
		sb.append(value);

		return sb.toString();
	}

	public static int convertToInteger(String value) {
		return convertToInteger(value, 0);
	}

	/**
	 * Null, empty and unparseable input all return defaultValue, so "12a" gives 0 through the
	 * one-argument overload.
	 */
	public static int convertToInteger(String value, int defaultValue) {
		if (!isNullOrEmpty(value)) {
			try {
				defaultValue = Integer.parseInt(value);
			} catch (NumberFormatException e) {
			}
		}

		return defaultValue;
	}

	public static double convertToDouble(String value) {
		return convertToDouble(value, 0.0D);
	}

	public static double convertToDouble(String value, double defaultValue) {
		if (!isNullOrEmpty(value)) {
			try {
				defaultValue = Double.parseDouble(value);
			} catch (NumberFormatException e) {
			}
		}

		return defaultValue;
	}

	/**
	 * Empty or null input gives null, not "". Output is lowercase with two digits per byte, so
	 * {10, -1} gives "0aff".
	 */
	public static String byteArrayToHex(byte[] ba) {

		if (ba == null || ba.length == 0) {
			return null;
		}

		StringBuffer sb = new StringBuffer(ba.length * 2);
		String hexNumber = null;
		for (int x = 0; x < ba.length; x++) {
			// The 0xff mask turns a negative byte such as -1 into 255 ("ff"). The leading "0" plus
			// the last two characters pads single digits: 10 gives "0a", then "0a".
			hexNumber = "0" + Integer.toHexString(0xff & ba[x]);
			sb.append(hexNumber.substring(hexNumber.length() - 2));
		}

		return sb.toString();
	}

	/**
	 * "1234567" gives "1,234,567". The pattern keeps no fraction digits, and any parse failure,
	 * including null, leaves "0".
	 */
	public static String numberToMoney(String cost)
	{
		String returnStr = "0";
		
		try
		{
			DecimalFormat decFormat = new DecimalFormat("###,###,###,###");
			returnStr = decFormat.format(Double.parseDouble(cost));
		}
		catch (Exception e)
		{
		}
		
		return returnStr;
	}
	
	public static String toDateString(String date)
	{
		return toDateString(date, "yyyy-MM-dd");
	}
	public static String toDateString(String date, String returnFormatString)
	{
		return toDateString(date, "yyyy-MM-dd HH:mm:ss", returnFormatString);
	}
	
	/**
	 * If parsing fails, convertToDate substitutes the current date, so bad input formats as today
	 * rather than failing.
	 */
	public static String toDateString(String date, String formatString, String returnFormatString)
	{
		return toDateString(convertToDate(date,formatString), returnFormatString);
	}
	
	public static String toDateString(Date date, String returnFormatString)
	{
		return convertToString(date, returnFormatString);
	}

	public static Date convertToDate(String date, String formatString) 
	{
		Date cDate;
		try 
		{			
			SimpleDateFormat format = new SimpleDateFormat(formatString);
			
			cDate = format.parse(date);
		} catch (Exception e) 
		{
			cDate = new Date();
		}
		
		return cDate;
	}
	
	public static Date convertToDate(String date) 
	{
		return convertToDate(date, "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * A null date means now, and "" selects the default pattern. An invalid or null pattern makes
	 * SimpleDateFormat throw, and the catch leaves "".
	 */
	public static String convertToString(Date date, String format) 
	{
		String str = "";
		
		if (date == null)
			date = new Date();
		
		if("".equals(format))
			format = "yyyy-MM-dd HH:mm:ss";
		
		try 
		{			
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			
			str = formatter.format(date); 
		} catch (Exception e) 
		{
		}
		
		return str;
	}
	
	/**
	 * Form encoding in UTF-8: a space becomes "+" and non-ASCII characters become %XX byte
	 * escapes.
	 */
	public static String urlEncoding(String src)
	{
		String dest = "";
		try {
			dest = URLEncoder.encode(src, "utf-8");
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return dest;
	}
	
	public static String urlDecoding(String src)
	{
		String dest = "";
		try {
			dest = URLDecoder.decode(src, "utf-8");
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return dest;
	}

	public static String currency(String src){
		return currency(src, Locale.getDefault());
	}
	/**
	 * Goes through convertToInteger, so "1234567" gives "1,234,567", but "1234.5" fails to parse
	 * and gives "0".
	 */
	public static String currency(String src,Locale locale){
		String s = "";
		try{
			DecimalFormat formatter = new DecimalFormat("###,###");
			s = formatter.format(convertToInteger(src));
		}catch(Exception e){
		}
		return s;
	}
	

}

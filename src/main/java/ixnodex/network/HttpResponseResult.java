/*
 * Read-only outcome of one HttpHelper.performRequest call: status code (-1000 or -2000 on protocol
 * or I/O failure), success flag, token, body text and any caught exception.
 */
package ixnodex.network;

public class HttpResponseResult {
	private int httpStatusLineCode = 0;
	private String token;
	private String data;
	private boolean result;
	private Throwable throwable;
	
	public HttpResponseResult(int _httpStatusLineCode, boolean _result, String _token, String _data, Throwable _throwable){
		httpStatusLineCode = _httpStatusLineCode;
		// A null or empty token becomes the current time in milliseconds, so getToken never
		// returns null or empty.
		if(_token == null || _token.length() == 0) token = ""+System.currentTimeMillis();
		else token = _token;
		data = _data;
		result = _result;
		throwable = _throwable;
	}
	
	public int getHttpStatusLineCode(){
		return this.httpStatusLineCode;
	}
	public String getToken(){
		return this.token;
	}
	
	public String getData(){
		return this.data;
	}
	public boolean isResult(){
		return this.result;
	}
	
	public Throwable getThrowable(){
		return this.throwable;
	}
}

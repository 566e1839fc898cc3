/*
 * Wraps one Apache DefaultHttpClient with fixed timeouts, a UTF-8 content charset and a
 * thread-safe connection pool, and turns GET, POST and DELETE calls into HttpResponseResult
 * values. Every public perform method forwards to performRequest. That method sets any
 * credentials, builds headers, URL and entity from the request type, executes the request through
 * getHttpClient, and reads the body as text. A response interceptor registered in the constructor
 * unwraps gzip bodies, which matches the Accept-Encoding: gzip header that requests carry by
 * default. Callers of getInstance share one instance, and with it one client, cookie store and
 * credentials provider.
 */
package ixnodex.network;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

public class ChatHttpHelper {
	
	/**
	 * Default body type for most performPost overloads. Passed as contentType for a POST without
	 * files, it gives a URL-encoded form; any other value makes performRequest write params as a
	 * JSON object string.
	 */
	public static final String MIME_FORM_ENCODED = "application/x-www-form-urlencoded"; 
    /**
     * Only this exact value makes performRequest add a Content-Type: application/json header, and
     * it does so for any request type.
     */
    public static final String MIME_FORM_ENCODED_JSON = "application/json"; 
    public static final String MIME_TEXT_PLAIN = "text/plain"; 
    private static final String GZIP = "gzip";
    private static final String ACCEPT_ENCODING = "Accept-Encoding";
    
    /* Request Type*/
    public static final int POST_TYPE = 1;
    public static final int GET_TYPE = 2;
    public static final int DELETE_TYPE = 3;
    public static final int PUT_TYPE = 4;
    /**
     * The URL is the base url with the value stored under GET_TYPE_PARAMETER_CHANGE_KEY appended
     * and no query string built, e.g. url ".../items/" and value "42" give ".../items/42".
     */
    public static final int GET_TYPE_PARAMETER_CHANGE = 5;
   
    /* set HttpResponseResult val*/
    public static final String HTTP_RESPONSE = "HTTP_RESPONSE";
    public static final String HTTP_RESPONSE_ERROR = "HTTP_RESPONSE_ERROR";
    
    /* GET PARAM CHANGE VAL*/
    public static final String GET_TYPE_PARAMETER_CHANGE_KEY = "get_type_parameter_change_key";    
    
    private static final String CONTENT_TYPE = "Content-Type";
   
    /**
     * Created lazily by getInstance; newInstance never sets it.
     */
    private static ChatHttpHelper _instance;
    
    /**
     * Guards mCookie so the cookie store swap in getHttpClient is done by one thread at a time.
     */
    private Object mLock = new Object();
    /**
     * Holds the store captured on the first getHttpClient call; later calls put this same store
     * back on the client, so cookies received earlier are sent on later requests.
     */
    private CookieStore mCookie = null;
    /**
     * 4096 bytes. It is the socket buffer size for the getInstance client, and it is always the
     * chunk size when reading response bodies, whatever bufferSize a client was built with.
     */
    private static final int BUFFER_SIZE = 1024 * 4;
    
    /**
     * Get a singleton HTTPHelper instance
     */
    public static ChatHttpHelper getInstance(){
        if (_instance == null){
            // Default instance: a 4 KB socket buffer and 120000 ms (two minutes) for both the read
            // and the connect timeout.
            _instance = new ChatHttpHelper(BUFFER_SIZE,120000,120000);
        }
        return _instance;
    }    
    
    /** Create a new ChatHttpHelper*/
    public static ChatHttpHelper newInstance(int bufferSize, int socketTimeout, int connectionTimeout){
        // Each call builds a separate client with its own connection pool and cookie store, apart
        // from the getInstance one.
        return new ChatHttpHelper(bufferSize,socketTimeout,connectionTimeout);
    }
    
    /**
     * Shared by every request on this instance; performRequest reaches it through getHttpClient.
     */
    final DefaultHttpClient client;
    final ResponseHandler<String> responseHandler;
    
    private ChatHttpHelper(int bufferSize, int socketTimeout, int connectionTimeout){
        
    	// This is a process-wide system property, so it also affects java.net URL connections
    	// elsewhere in the app, not only this client.
    	System.setProperty("http.keepAlive", "false"); 
        
      final HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpProtocolParams.setUserAgent(params, "Apache-HttpClient/Android");
        HttpConnectionParams.setSocketBufferSize(params, bufferSize);
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
        HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
        // Avoids the extra probe of pooled connections that stale checking makes before each
        // request.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        
        // Register standard protocols.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        
        final SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
        
        // The thread-safe manager lets several threads run requests through the one client at the
        // same time.
        final ClientConnectionManager clientConnectionManager =
        new ThreadSafeClientConnManager(params, schemeRegistry);       
        
        client = new DefaultHttpClient(clientConnectionManager, params);
        // Runs on every response before performRequest sees it.
        client.addResponseInterceptor(new HttpResponseInterceptor() {
            
            public void process(final HttpResponse response, final HttpContext context) throws HttpException, IOException {  
                // Gives body-less responses an empty entity, so performRequest can call
                // getEntity().getContent() or consumeContent() without a null check.
                if (response.getEntity() == null) {
                    response.setEntity(new StringEntity(""));
                    return;
                }
                HttpEntity entity = response.getEntity();  
                Header contentEncoding = entity.getContentEncoding();  
                if (contentEncoding != null) {  
                    HeaderElement[] codecs = contentEncoding.getElements();  
                    for (int i = 0; i < codecs.length; i++) {  
                        // Content-Encoding may list several codings. The first gzip element found
                        // swaps in a decompressing entity; other codings are left as they are.
                        if (codecs[i].getName().equalsIgnoreCase(GZIP)) {  
                            response.setEntity(new GzipDecompressingEntity(response.getEntity()));  
                            return;  
                        }  
                    }  
                }  
            }  
        });
        
        
        responseHandler = new BasicResponseHandler(); 
    }
    
    /**
     * Get HttpClient
     * 
     * 
     * @return DefaultHttpClient
     */
    private DefaultHttpClient getHttpClient() {

		synchronized (mLock) /* important */{
			if (mCookie == null) {
				mCookie = client.getCookieStore();
			} else {
				client.setCookieStore(mCookie);
			}
		}
		return client;
	}
    
    /** Perform a HTTP Get request, without any parameters.*/
    public HttpResponseResult performGet(String url)  throws RuntimeException {
        return performRequest(null, null,url,null,null,null,null,GET_TYPE,null);
    }
    
    /** Perform a HTTP Get request, without any parameters.*/
    public HttpResponseResult performGet(String tag,String url)  throws RuntimeException {
        return performRequest(tag,null,url,null,null,null,null,GET_TYPE,null);
    }
    
    /** Perform a HTTP Get request, without any parameters.*/
    public HttpResponseResult performGet(String url, String userName, String pass,Map<String, String> additionalHeaderParams)  throws RuntimeException {
        return performRequest(null, null,url,userName,pass,additionalHeaderParams,null,GET_TYPE,null);
    }
    
    /** Perform a HTTP Get request, without any parameters.*/
    public HttpResponseResult performGet(String tag, String url, String userName, String pass,Map<String, String> additionalHeaderParams)  throws RuntimeException {
        return performRequest(tag, null,url,userName,pass,additionalHeaderParams,null,GET_TYPE,null);
    }
    
    /**
     * params become a query string. uploadFiles are not read on the GET path, and contentType
     * matters only when it equals MIME_FORM_ENCODED_JSON.
     */
    public HttpResponseResult performGet(String tag, String url, Map<String, String> params ,List<HttpParameterFile> uploadFiles,String contentType)  throws RuntimeException {
    	return performRequest(tag,contentType,url,null,null,null,params,GET_TYPE,uploadFiles);

    }
    
    public HttpResponseResult performGet(String tag, String url, String userName, String pass,Map<String,String> params ,List<HttpParameterFile> uploadFiles,String contentType)  throws RuntimeException {
    	return performRequest(tag,contentType,url,userName,pass,null,params,GET_TYPE,uploadFiles);

    }
    
    
    
    
    /**
     * Only the value under GET_TYPE_PARAMETER_CHANGE_KEY is read from params.
     */
    public HttpResponseResult performGetParamChange(String tag, String url, Map<String, String> params ,List<HttpParameterFile> uploadFiles,String contentType)  throws RuntimeException {
    	return performRequest(tag,contentType,url,null,null,null,params,GET_TYPE_PARAMETER_CHANGE,uploadFiles);

    }

    
    public HttpResponseResult performPost(String url, Map<String, String> params)  throws RuntimeException {
        return performRequest(null, MIME_FORM_ENCODED,url,null,null,null,params,POST_TYPE,null);
    }
    
    public HttpResponseResult performPost(String tag, String url, Map<String, String> params)  throws RuntimeException {
        return performRequest(tag, MIME_FORM_ENCODED,url,null,null,null,params,POST_TYPE,null);
    }
    
    /**
     * A non-empty uploadFiles switches the body to multipart. params then travel as one JSON
     * string in a part named json, not as form fields.
     */
    public HttpResponseResult performPost(String url, Map<String, String> params ,List<HttpParameterFile> uploadFiles) throws RuntimeException {
        
    	return performRequest(null, MIME_FORM_ENCODED,url,null,null,null,params,POST_TYPE,uploadFiles);

    }
    
    public HttpResponseResult performPost(String tag, String url, Map<String, String> params ,List<HttpParameterFile> uploadFiles) throws RuntimeException {
        
    	return performRequest(tag, MIME_FORM_ENCODED,url,null,null,null,params,POST_TYPE,uploadFiles);

    }
    
    /**
     * With no files, contentType decides the body: MIME_FORM_ENCODED gives form fields, and any
     * other value gives a JSON object string. It must be non-null in that case, because it is
     * compared with MIME_FORM_ENCODED.
     */
    public HttpResponseResult performPost(String tag, String url, String userName, String pass,Map<String,String> params,List<HttpParameterFile> uploadFiles,String contentType)  throws RuntimeException {
    	return performRequest(tag,contentType,url,userName,pass,null,params,POST_TYPE,uploadFiles);

    }
    
    public HttpResponseResult performPost(String tag, String url, Map<String, String> params ,List<HttpParameterFile> uploadFiles ,String contentType)  throws RuntimeException {
    	return performRequest(tag,contentType,url,null,null,null,params,POST_TYPE,uploadFiles);

    }
    
    public HttpResponseResult performPost(String url, String userName, String pass, Map<String, String> additionalHeaderParams, Map<String, String> params)  throws RuntimeException {
        return performRequest(null, MIME_FORM_ENCODED,url,userName,pass,additionalHeaderParams,params,POST_TYPE,null);
    }
    
    /** Perform a HTTP Post request.*/
    public HttpResponseResult performPost(String tag, String url, String userName, String pass, Map<String, String> additionalHeaderParams, Map<String, String> params)  throws RuntimeException {
        return performRequest(tag, MIME_FORM_ENCODED,url,userName,pass,additionalHeaderParams,params,POST_TYPE,null);
    }
    
    /** Perform a HTTP Post request.*/
    public HttpResponseResult performPost(String tag, String contentType, String url, String userName, String pass, Map<String, String> additionalHeaderParams, Map<String, String> params)  throws RuntimeException {
        return performRequest(tag, contentType,url,userName,pass,additionalHeaderParams,params,POST_TYPE,null);
    }
    
    /**
     * params must be non-null. Each value, in the map's iteration order, becomes a path segment,
     * e.g. url ".../msg" and one value "7" give ".../msg/7". uploadFiles are not read.
     */
    public HttpResponseResult performDelete(String tag , String url, Map<String, String> params, List<HttpParameterFile> uploadFiles , String contentType)  throws RuntimeException{
    	return performRequest(tag,contentType,url,null,null,null,params,DELETE_TYPE,uploadFiles);
    }
    
    /** Perform a HTTP request of the given type.*/
    private HttpResponseResult performRequest(String tag,String contentType, String url,String userName , String pass, Map<String, String> additionalHeaderParams, Map<String, String> params, int requestType,List<HttpParameterFile> uploadFiles)  throws RuntimeException {
        	
        	// The credentials go into the client's shared provider, so they stay set for later
        	// requests to the same host and port. A url without an explicit port gives a URI port
        	// of -1, which AuthScope treats as any port.
        	if(userName!=null && pass!=null){
        		getHttpClient().getCredentialsProvider().setCredentials(  
        				new AuthScope(URI.create(url).getHost(), URI.create(url).getPort()),  
        				new UsernamePasswordCredentials(userName, pass)); 
        	}
        	
        	// Add gzip header for server
        	Map<String,String> sendHeaders = new HashMap<String,String>();  
            // The map is always new here, so gzip is always requested. putAll runs afterwards and
            // lets a caller's own Accept-Encoding replace it.
            if (!sendHeaders.containsKey(ACCEPT_ENCODING)) {  
                sendHeaders.put(ACCEPT_ENCODING, GZIP);  
            }
                        
            if(additionalHeaderParams!=null && additionalHeaderParams.size()>0){           	
            	sendHeaders.putAll(additionalHeaderParams);
            }
            
            // Always true, given the gzip entry. The interceptor is added once per client,
            // detected by simple class name, so it keeps the headers map of the first call. Later
            // calls' headers reach the request through the loop before execute, and because the
            // interceptor only fills in missing headers, the current call's values win.
            if(sendHeaders.size()>0){
            	boolean IsExisting = false;
            	for (int i = 0; i < getHttpClient().getRequestInterceptorCount(); i++){
            		if(getHttpClient().getRequestInterceptor(i).getClass().getSimpleName().equals(HttpHelperRequestInterceptor.class.getSimpleName())){
            			IsExisting = true;
            		}
            	}
            	
            	if(!IsExisting){
            		getHttpClient().addRequestInterceptor(new HttpHelperRequestInterceptor(sendHeaders));
            	}
            }
            
            HttpRequestBase request = null;
            
            
            if(requestType == POST_TYPE){	
	        	
            	request = new HttpPost(url);  
            	
            	if(uploadFiles!=null && uploadFiles.size()>0){
            		
            		MultipartEntity reqMultiEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            	    
        			//멀티파트 리스트 , 이미지 등 파일업로드는 여기다 추가하면됨
            		
            		for(HttpParameterFile file : uploadFiles){
            			
            			// A bitmap takes precedence over a file. It is re-encoded as JPEG at
            			// quality 100 and named after the entry, e.g. name "photo" gives part
            			// "photo" with filename "photo.jpg".
            			if(file.getBitmap()!=null){
            				
                			ByteArrayOutputStream bos = new ByteArrayOutputStream();
                			file.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, bos);
            		    	ByteArrayBody bab = new ByteArrayBody(bos.toByteArray(), file.getName()+".jpg");
            		    	reqMultiEntity.addPart(file.getName(), bab);
                		}else if(file.getFile()!=null){
                			
                			// Missing paths and directories are skipped without notice, and an
                			// entry with neither a bitmap nor a file adds no part.
                			if(file.getFile().exists() && file.getFile().isFile() ){
                				reqMultiEntity.addPart(file.getName(), new FileBody(file.getFile()));
                			}else{
                				continue;
                			}
                		}
            		}
            		
            		// params are flattened into one JSON object in map iteration order, and each
            		// value passes through String.valueOf and JSONObject.quote, so {a=1, b=null}
            		// gives {"a":"1","b":"null"}. A null or empty map still sends the json part as
            		// {}.
            		StringBuffer value = new StringBuffer();
                	
                	if(params!=null) for (Entry<String, String> entry : params.entrySet()) {
        				
        				if(value.length()>0){
        					value.append(",");
        				}
        				value.append("\""+entry.getKey()+"\":"+JSONObject.quote(String.valueOf(entry.getValue())));
  
        			}
                	
                	try {
        				reqMultiEntity.addPart("json", new StringBody("{"+value.toString()+"}",Charset.forName("UTF-8")));
        			} catch (UnsupportedEncodingException e) {
        				e.printStackTrace();
        			}
                	
                	((HttpPost) request).setEntity(reqMultiEntity);
            		
            	}else{
            		
                	List<NameValuePair> nvps = new ArrayList <NameValuePair>();  
                    
                    if(params!=null && params.size()>0){    
                        nvps = new ArrayList <NameValuePair>();
                        for (Entry<String, String> entry : params.entrySet()) {             
                            nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                        }
                    }
                    
                    
                    if(nvps!=null){
                    	try{
                    		HttpPost v = (HttpPost) request;
                    		
                    		// Any contentType other than MIME_FORM_ENCODED, MIME_TEXT_PLAIN
                    		// included, yields the same JSON object text as the multipart json
                    		// part. Only MIME_FORM_ENCODED_JSON also gets the JSON Content-Type
                    		// header added further down.
                    		if (!contentType.equals(MIME_FORM_ENCODED)) {
        						StringBuffer value = new StringBuffer();
        						for (Entry<String, String> entry : params
        								.entrySet()) {

        							if (value.length() > 0) {
        								value.append(",");
        							}
        							value.append("\"" + entry.getKey() + "\":"
        									+ JSONObject.quote(String.valueOf(entry.getValue())));

        						}
        						v.setEntity(new StringEntity("{" + value.toString()
        								+ "}","UTF-8"));
        					} else {
        						v.setEntity(new UrlEncodedFormEntity(nvps,
        								HTTP.UTF_8));
        					}
            	        	
                        }catch(UnsupportedEncodingException e){  
                               // Encoding failures are thrown as RuntimeException, while execution
                               // failures below come back as error results.
                               throw new RuntimeException(
                                       "Error peforming HTTP request: "
                                               + e.getMessage(), e);
                        }  
                    }
            		
            	}
                
        	}else if(requestType == GET_TYPE){
        		
        		// Keys and values are percent-encoded with Uri.encode and joined with &, e.g.
        		// {q="a b"} on ".../search" gives ".../search?q=a%20b". A null or empty map leaves
        		// url unchanged.
        		StringBuffer value = new StringBuffer();
        		
        		if(params!=null && params.size()>0){
        			for (Entry<String, String> entry : params.entrySet()) {
        				
        				if(value.length()>0){
        					value.append("&");
        				}
        				value.append(Uri.encode(entry.getKey())+"="+Uri.encode(entry.getValue()));
  
        			}
        			request = new HttpGet(url+"?"+value.toString());  
        		}else{
        			request = new HttpGet(url);  
        		}
        	}else if(requestType == GET_TYPE_PARAMETER_CHANGE){
        		request = new HttpGet(url+""+params.get(GET_TYPE_PARAMETER_CHANGE_KEY));  
        	}else if(requestType== DELETE_TYPE){
        		
        		StringBuffer value = new StringBuffer();
        		for (Entry<String, String> entry : params.entrySet()) {
        			value.append("/"+entry.getValue());
        		}
        		request = new HttpDelete(url + value.toString());
        	}

            String body = null;  
              
            InputStream instream = null;  
            BufferedReader reader = null;
            try {
            	
            	// Other requests take their Content-Type from their entity, if it has one.
            	if (MIME_FORM_ENCODED_JSON.equals(contentType)) {
            		request.addHeader(CONTENT_TYPE, "application/json");  
            	}
            	// Headers are also set directly on the request, because the shared interceptor may
            	// hold another call's map.
            	for (String key : sendHeaders.keySet()) {
            		if (!request.containsHeader(key)) request.addHeader(key, sendHeaders.get(key));
            	}
            	HttpResponse response = getHttpClient().execute(request);
            	
                boolean debug = false;
            	// A 503, or any status outside 200–500 (e.g. 199, 501, 502, 504), gives a failed
            	// result with an empty body after the entity is consumed. Every status from 200 to
            	// 500, 4xx included, counts as success and returns the body text.
            	if(response.getStatusLine().getStatusCode() == 503){
            		response.getEntity().consumeContent();
            		return new HttpResponseResult(response.getStatusLine().getStatusCode(), false,tag, "",null);
            	}else if(response.getStatusLine().getStatusCode() >= 200 && response.getStatusLine().getStatusCode()<501 || debug){
            		
            		
            		// gzip bodies arrive here already inflated by the interceptor; the reader
            		// decodes the bytes with the platform default charset.
            		instream = response.getEntity().getContent();  
            		reader = new BufferedReader(new InputStreamReader(instream),BUFFER_SIZE);
            		StringBuffer value = new StringBuffer();
            		char[] buff = new char[BUFFER_SIZE];
            		int bytesRead = 0;
            		while((bytesRead=reader.read(buff, 0,BUFFER_SIZE))!=-1){
                		value.append(buff,0,bytesRead);
            		}
            		
            		body = value.toString();
            		
            		return new HttpResponseResult(response.getStatusLine().getStatusCode(), true, tag, body,null);
            	}else{
            		response.getEntity().consumeContent();
            		return new HttpResponseResult(response.getStatusLine().getStatusCode(), false,tag,"",null);
            	}
            } catch (ClientProtocolException e) {
                return new HttpResponseResult(-1000, false,tag,"",e);
            } catch (IOException e) {
            	return new HttpResponseResult(-2000, false,tag,"",e);
            } finally {
            	
            	// Close errors are ignored, so they cannot replace the result already being
            	// returned.
            	try {
            		if(instream != null){
            			instream.close();
            		}
            		if(reader != null){
            			reader.close();
            		}
            	} catch (IOException ioex) {
            	}
            }
    }
    
    /**
     * The response interceptor puts this in place of a gzip-encoded entity, so readers of the
     * response get inflated bytes.
     */
    static class GzipDecompressingEntity extends HttpEntityWrapper {  
        public GzipDecompressingEntity(final HttpEntity entity) {  
            super(entity);  
        }  
          
        @Override  
        public InputStream getContent() throws IOException, IllegalStateException {  
            // the wrapped entity's getContent() decides about repeatability  
            InputStream wrappedIn = wrappedEntity.getContent();  
            return new GZIPInputStream(wrappedIn);  
        }  
          
        @Override  
        public long getContentLength() {  
            // length of ungzipped content is not known  
            return -1;  
        }  
    }
	
    /**
     * Inner class added once per client by performRequest. It fills in each held header that the
     * request lacks, so headers already on the request win.
     */
    public class HttpHelperRequestInterceptor implements HttpRequestInterceptor {  
    	  
    	private Map<String,String> sendHeaders;  
    	public HttpHelperRequestInterceptor(Map<String,String> sendHeaders) {  
    		this.sendHeaders=sendHeaders;  
    	}  
    	
        public void process(final HttpRequest request, final HttpContext context) throws HttpException, IOException {  
            for (String key : sendHeaders.keySet()) {  
                if (!request.containsHeader(key)) {  
                    request.addHeader(key, sendHeaders.get(key));  
                }  
            }  
        }  
    } 
}

package ixnodex.network;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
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
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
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
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * 호출주의
 */
public class HttpHelper {
    private static final String ACCEPT_ENCODING = "Accept-Encoding";
    /**
     * 데이터 전송시 사용 하는 Type
     */
    public static final String MIME_FORM_ENCODED = "application/x-www-form-urlencoded";
    /**
     * 데이터 전송시 사용 하는 Type
     */
    public static final String MIME_FORM_ENCODED_JSON = "application/json";
    /**
     * 데이트 전송시 사용 하는 Type
     */
    public static final String MIME_TEXT_PLAIN = "text/plain";

    /**
     * Get type 요청
     */
    public static final int GET_TYPE = 2;

    /**
     * Get type 요청 파라메터변경 필요할때 사용
     */
    public static final int GET_TYPE_PARAMETER_CHANGE = 5;


    /**
     * Get 요청시 파라메터 변경에 사용한 key 값
     */
    public static final String GET_TYPE_PARAMETER_CHANGE_KEY = "get_type_parameter_change_key";


    /**
     * Post type 요청
     */
    public static final int POST_TYPE = 1;

    private static final String CONTENT_TYPE = "Content-Type";
    /**
     * Delete type 요청
     */
    public static final int DELETE_TYPE = 3;
    /**
     * Put type 요청
     */
    public static final int PUT_TYPE = 4;

    private static final String GZIP = "gzip";
    public static final String HTTP_RESPONSE = "HTTP_RESPONSE";

    public static final String HTTP_RESPONSE_ERROR = "HTTP_RESPONSE_ERROR";

    private static final int BUFFER_SIZE = 4096;
    private static HttpHelper _instance = null;

    private Object mLock = new Object();
    // HttpClient 쿠키 저장소 캐시
    private CookieStore mCookie = null;
    DefaultHttpClient client;
    final ResponseHandler<String> responseHandler;

    /**
     * 타임아웃이 60초로 설정된 <code>HttpHelper</code>의 인스턴스를 즉시 생성한다.
     *
     * @return
     */
    public static HttpHelper getInstance() {
        // Lazy creation is not synchronized; two threads racing here can each build a separate
        // client with its own cookie store.
        if (_instance == null)
            _instance = new HttpHelper(BUFFER_SIZE, 60000, 60000);
        return _instance;
    }

    /**
     * 사용자가 지정한 버퍼의 크기, Socket/Connection 타임아웃값을 적용한 <code>HttpHelper</code> 인스턴스를 즉시 생성한다.
     *
     * @param bufferSize
     * @param socketTimeout
     * @param connectionTimeout
     * @return
     */
    public static HttpHelper newInstance(int bufferSize, int socketTimeout, int connectionTimeout) {
        // Unlike getInstance, each call builds a new client with its own pool, cookies and
        // interceptors.
        return new HttpHelper(bufferSize, socketTimeout, connectionTimeout);
    }

    private HttpHelper(int bufferSize, int socketTimeout, int connectionTimeout) {

        // This is a JVM-wide system property, so it affects every URLConnection user in the
        // process, not only this client.
        System.setProperty("http.keepAlive", "false");

        HttpParams params = new BasicHttpParams();
        params.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
        params.setParameter("http.protocol.content-charset", "UTF-8");
        params.setParameter("http.useragent", "Apache-HttpClient/Android");
        params.setParameter("http.socket.buffer-size", bufferSize);
        params.setParameter("http.socket.timeout", socketTimeout);
        params.setParameter("http.connection.timeout", connectionTimeout);
        // Disabling the stale check saves a round trip per request, but a pooled connection the
        // server already closed fails on first use with an I/O error, reported as -2000.
        params.setParameter("http.connection.stalecheck", false);

        // Create and initialize scheme registry
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("https", sf, 443));

        // Create an HttpClient with the ThreadSafeClientConnManager.
        // This connection manager must be used if more than one thread will
        // be using the HttpClient.
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

        client = new DefaultHttpClient(cm, params);
        client.addResponseInterceptor(new HttpResponseInterceptor() {

            @Override
            public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {

                // A response without a body, such as 204, is given an empty one.
                if (response.getEntity() == null) {
                    response.setEntity(new StringEntity(""));
                    return;
                }
                final HttpEntity entity = response.getEntity();
                final Header contentEncoding = entity.getContentEncoding();

                if (contentEncoding != null) {
                    HeaderElement[] codecs = contentEncoding.getElements();
                    for (int i = 0; i < codecs.length; i++) {
                        // Content-Encoding may list several codings. Only the first gzip match is
                        // acted on, and the method returns at once so the entity is never wrapped
                        // twice.
                        if (codecs[i].getName().equalsIgnoreCase(GZIP)) {

                            // Swapping the entity here, before the handler reads it, means callers
                            // always get decompressed bytes whenever the server answered with
                            // gzip, whatever they asked for.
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
     * httpClient 리턴 간혹 request cookie 에러가 발생 hostname 을 기준으로 cookie 공유 하나의
     * apache.http 네트워크를 사용하다보니 생기는문제라.....공유변수하나더만들어서 관리한다.
     *
     * @return
     */
    private DefaultHttpClient getHttpClient() {
        // The client and its cookie store are shared by every caller of this instance. The first
        // call caches the store and every later call puts that same store back, so cookies set by
        // one request travel with the next.
        synchronized (mLock) {
            if (mCookie == null) {
                mCookie = client.getCookieStore();
            } else {
                client.setCookieStore(mCookie);
            }
        }
        return client;
    }

    /**
     * HTTP GET 요청. 요청 성공시 응답값이 문자열로 반환.
     *
     * @param url 요청할 웹주소
     * @return
     * @throws RuntimeException
     */
    public HttpResponseResult performGet(String url) throws RuntimeException {
        return performRequest(null, null, url, null, null, null, null, GET_TYPE, null);
    }

    /**
     * @param Token 확인 값
     * @param url   요청할 웹주소
     * @return
     * @throws RuntimeException
     */
    public HttpResponseResult performGet(String Token, String url) throws RuntimeException {
        return performRequest(Token, null, url, null, null, null, null, GET_TYPE, null);
    }

    /**
     * 아이디와 비밀번호를 통한 기본 인증을 이용하는 HTTP GET 요청. 요청 성공시 응답값이 문자열로 반환.
     *
     * @param url     요청할 웹주소
     * @param userId  아이디
     * @param userPwd 비밀번호
     * @return
     * @throws RuntimeException
     */
    public HttpResponseResult performGet(String url, String userId, String userPwd, Map<String, String> headers) throws RuntimeException {
        return performRequest(null, null, url, userId, userPwd, headers, null, GET_TYPE, null);
    }

    /**
     * 아이디와 비밀번호를 통한 기본 인증을 이용하는 HTTP GET 요청. 요청 성공시 응답값이 문자열로 반환.
     *
     * @param url     요청할 웹주소
     * @param userId  아이디
     * @param userPwd 비밀번호
     * @return
     * @throws RuntimeException
     */
    public HttpResponseResult performGet(String Token, String url, String userId, String userPwd, Map<String, String> headers) throws RuntimeException {
        return performRequest(Token, null, url, userId, userPwd, headers, null, GET_TYPE, null);
    }

    /**
     * 파라메터를 이용하는 HTTP GET 요청. 요청 성공시 응답값이 문자열로 반환.
     *
     * @param url         요청할 웹주소
     * @param parameter   파라메터
     * @param contentType 데이터 전송 타입
     * @return
     * @throws RuntimeException
     */
    public HttpResponseResult performGet(String Token, String url, Map<String, String> parameter, String contentType) throws RuntimeException {
        return performRequest(Token, contentType, url, null, null, null, parameter, GET_TYPE, null);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    /**
     * HttpParameterFile Post Type
     *
     * @param url         요청할 웹주소
     * @param parameter   파라메터
     * @return 성공시 응답값이 문자열로 반환.
     * @throws RuntimeException
     */
    public HttpResponseResult performPost(String url, Map<String, String> parameter) throws RuntimeException {
        return performRequest(null, MIME_FORM_ENCODED, url, null, null, null, parameter, POST_TYPE, null);
    }

    /**
     * HttpParameterFile Post Type
     * @param Token 확인 값
     * @param url   요청할 웹주소
     * @param parameter   파라메터
     * @return 성공시 응답값이 문자열로 반환.
     * @throws RuntimeException
     */

    public HttpResponseResult performPost(String Token, String url, Map<String, String> parameter) throws RuntimeException {
        return performRequest(Token, MIME_FORM_ENCODED, url, null, null, null, parameter, POST_TYPE, null);
    }

    /**
     * HTTP Post Type : 요청 성공시 응답값이 문자열로 반환.
     *
     * @param url         요청할 웹주소
     * @param parameter   파라메터
     * @param uploadFiles 첨부파일
     * @return
     * @throws RuntimeException
     */
    public HttpResponseResult performPost(String url, Map<String, String> parameter, List<HttpParameterFile> uploadFiles) throws RuntimeException {
        return performRequest(null, MIME_FORM_ENCODED, url, null, null, null, parameter, POST_TYPE, uploadFiles);
    }

    /**
     * HTTP Post Type : 요청 성공시 응답값이 문자열로 반환.
     * @param Token 확인 값
     * @param url         요청할 웹주소
     * @param parameter   파라메터
     * @param uploadFiles 첨부파일
     * @return
     * @throws RuntimeException
     */
    public HttpResponseResult performPost(String Token, String url, Map<String, String> parameter, List<HttpParameterFile> uploadFiles) throws RuntimeException {
        return performRequest(Token, MIME_FORM_ENCODED, url, null, null, null, parameter, POST_TYPE, uploadFiles);
    }

    /**
     * HTTP Post Type : 요청 성공시 응답값이 문자열로 반환.
     *
     * @param url         요청할 웹주소
     * @param parameter   파라메터
     * @param uploadFiles 첨부파일
     * @return
     * @throws RuntimeException
     */
    public HttpResponseResult performPost(String Token, String url, Map<String, String> parameter, List<HttpParameterFile> uploadFiles, String contentType) throws RuntimeException {
        return performRequest(Token, contentType, url, null, null, null, parameter, POST_TYPE, uploadFiles);
    }

    /**
     * HTTP Post Type : 아이디와 비밀번호를 통한 기본 인증을 이용하는 HTTP POST 요청. 요청 성공시 응답값이 문자열로
     * 반환.
     *
     * @param url         요청할 웹주소
     * @param userId      아이디
     * @param userPwd     비밀번호
     * @param parameter   파라메터
     * @throws RuntimeException
     */
    public HttpResponseResult performPost(String url, String userId, String userPwd, Map<String, String> headers, Map<String, String> parameter) throws RuntimeException {
        return performRequest(null, MIME_FORM_ENCODED, url, userId, userPwd, headers, parameter, POST_TYPE, null);
    }

    /**
     * HTTP Post Type : 아이디와 비밀번호를 통한 기본 인증을 이용하는 HTTP POST 요청. 요청 성공시 응답값이 문자열로
     * 반환.
     *
     * @param url         요청할 웹주소
     * @param userId      아이디
     * @param userPwd     비밀번호
     * @param parameter   파라메터
     * @throws RuntimeException
     */
    public HttpResponseResult performPost(String Token, String url, String userId, String userPwd, Map<String, String> headers, Map<String, String> parameter) throws RuntimeException {
        return performRequest(Token, MIME_FORM_ENCODED, url, userId, userPwd, headers, parameter, POST_TYPE, null);
    }

    /**
     * HTTP Post Type : 아이디와 비밀번호를 통한 기본 인증을 이용하는 HTTP POST 요청. 요청 성공시 응답값이 문자열로
     * 반환.
     *
     * @param url         요청할 웹주소
     * @param userId      아이디
     * @param userPwd     비밀번호
     * @param parameter   파라메터
     * @param contentType 데이터 전송 타입
     * @throws RuntimeException
     */
    public HttpResponseResult performPost(String Token, String contentType, String url, String userId, String userPwd, Map<String, String> headers, Map<String, String> parameter) throws RuntimeException {
        return performRequest(Token, contentType, url, userId, userPwd, headers, parameter, POST_TYPE, null);
    }

    /**
     * HTTP Delete Type : 요청 성공시 응답값이 문자열로 반환. 삭제 요청에 사용한다.
     *
     * @param url         요청할 웹주소
     * @param parameter   파라메터
     * @param uploadFiles 첨부파일
     * @param contentType 데이터 전송 타입
     * @return
     * @throws RuntimeException
     */
    public HttpResponseResult performDelete(String Token, String url, Map<String, String> parameter, List<HttpParameterFile> uploadFiles, String contentType) throws RuntimeException {
        return performRequest(Token, contentType, url, null, null, null, parameter, DELETE_TYPE, uploadFiles);
    }

    /**
     * HTTP Delete Type : 요청 성공시 응답값이 문자열로 반환. 삭제 요청에 사용한다.
     *
     * @param url         요청할 웹주소
     * @param parameter   파라메터
     * @param contentType 데이터 전송 타입
     * @return
     * @throws RuntimeException
     */
    public HttpResponseResult performDelete(String Token, String url, Map<String, String> parameter, String contentType) throws RuntimeException {
        return performRequest(Token, contentType, url, null, null, null, parameter, DELETE_TYPE, null);
    }

    /**
     * HTTP GET Type : 요청 성공시 응답값이 문자열로 반환. 파라메터 변경이 필요할때 사용
     *
     * @param url         요청할 웹주소
     * @param parameter   파라메터
     * @param uploadFiles 첨부파일
     * @param contentType 데이터 전송 타입
     * @return
     * @throws RuntimeException
     */
    public HttpResponseResult performGetParamChange(String Token, String url, Map<String, String> parameter, List<HttpParameterFile> uploadFiles, String contentType) throws RuntimeException {
        return performRequest(Token, contentType, url, null, null, null, parameter, GET_TYPE_PARAMETER_CHANGE, uploadFiles);
    }

    /**
     * HTTP Put Type : 요청 성공시 응답값이 문자열로 반환. 업데이트시 사용한다.
     *
     * @param url         요청할 웹주소
     * @param parameter   파라메터
     * @param uploadFiles 첨부파일
     * @param contentType 데이터 전송 타입
     * @return
     * @throws RuntimeException
     */
    public HttpResponseResult performPut(String Token, String url, Map<String, String> parameter, List<HttpParameterFile> uploadFiles, String contentType) throws RuntimeException {
        return performRequest(Token, contentType, url, null, null, null, parameter, PUT_TYPE, uploadFiles);
    }

    /**
     * HTTP 요청과 응답값을 처리하는 바를을 추상화한 메소드. GET/POST/DELETE/PUT 요청이 지원됨.
     *
     * @param url         요청할 웹주소
     * @param userId      아이디
     * @param userPwd     비밀번호
     * @param parameter   파라메터
     * @param uploadFiles 첨부파일
     * @param requestType 요청형식, {@link #POST_TYPE}/{@link #GET_TYPE}/{@link #DELETE_TYPE}/{@link #PUT_TYPE}
     * @return 성공시 응답값이 문자열로 반환.
     * @throws RuntimeException
     */

    private HttpResponseResult performRequest(String Token, String contentType, String url, String userId, String userPwd, Map<String, String> headers, Map<String, String> parameter, int requestType, List<HttpParameterFile> uploadFiles) throws RuntimeException {
        // Credentials are stored on the shared client for this request's host and port only.
        if (userId != null && userPwd != null) {
            getHttpClient().getCredentialsProvider().setCredentials(new AuthScope(URI.create(url).getHost(), URI.create(url).getPort()), new UsernamePasswordCredentials(userId, userPwd));
        }

        Map<String, String> sendHeaders = new HashMap<String, String>();

        // GZIP을 이용한 네트워크 전송 속도 개선
        if (!sendHeaders.containsKey(ACCEPT_ENCODING)) {
            sendHeaders.put(ACCEPT_ENCODING, GZIP);
        }
        if (headers != null && headers.size() > 0) {
            sendHeaders.putAll(headers);
        }
        // Connection and Cache-Control are put after the caller's headers, so they always override
        // values with the same names.
        sendHeaders.put("Connection", "keep-alive");
        sendHeaders.put("Cache-Control", "max-age=0");
        if (MIME_FORM_ENCODED_JSON.equals(contentType)) {
            sendHeaders.put(CONTENT_TYPE, MIME_FORM_ENCODED_JSON);
        }
        // 동시 multi thread 로 접근했을때, Http request interceptor 쌓이는 것을
        // 방어하기 위하여 interceptor 는 1번만 등록한다.
        if (sendHeaders.size() > 0) {
            boolean interceptorExists = false;
            for (int i = 0; i < getHttpClient().getRequestInterceptorCount(); i++) {
                // The interceptor is matched by simple class name, so only the first request that
                // reaches this point registers one, with the header map captured then. Each request
                // also carries its own headers (set below), which win over the captured ones.
                if (getHttpClient().getRequestInterceptor(i).getClass().getSimpleName().equals(HttpHelperRequestInterceptor.class.getSimpleName())) {
                    interceptorExists = true;
                }
            }
            if (interceptorExists == false) {
                getHttpClient().addRequestInterceptor(new HttpHelperRequestInterceptor(sendHeaders));
            }
        }

        HttpUriRequest request = null;
        if (requestType == POST_TYPE) {
            request = new HttpPost(url);

            // With at least one file, everything is sent as multipart, and parameters become UTF-8
            // text parts after the file parts. The contentType argument is then ignored.
            if (uploadFiles != null && uploadFiles.size() > 0) {
                MultipartEntity mEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                for (HttpParameterFile pf : uploadFiles) {
                    if (pf.getBitmap() != null) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Bitmaps are JPEG-encoded at quality 100 in memory, and the part filename
                        // is the part name plus ".jpg". Example: name "photo" gives photo.jpg.
                        pf.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        ByteArrayBody bab = new ByteArrayBody(bos.toByteArray(), pf.getName() + ".jpg");
                        mEntity.addPart(pf.getName(), bab);
                    } else if (pf.getFile() != null) {
                        // Missing files and directories are skipped silently, so the request may
                        // go out with fewer parts than were passed.
                        if (pf.getFile().exists() && pf.getFile().isFile()) {
                            mEntity.addPart(pf.getName(), new FileBody(pf.getFile()));
                        }
                    }
                }

                if (parameter != null && parameter.size() > 0) {
                    for (Map.Entry<String, String> k : parameter.entrySet()) {
                        try {
                            // UTF-8 is always supported, so this catch cannot trigger in practice.
                            mEntity.addPart(k.getKey(), new StringBody(k.getValue(), Charset.forName("UTF-8")));
                        } catch (UnsupportedEncodingException e) {}
                    }
                }
                ((HttpPost) request).setEntity(mEntity);

            } else {
                List<NameValuePair> nvps = new ArrayList<NameValuePair> ();

                if (parameter != null && parameter.size() > 0) {
                    nvps = new ArrayList<NameValuePair>();
                    for (Map.Entry<String, String> k : parameter.entrySet()) {
                        nvps.add(new BasicNameValuePair(k.getKey(), k.getValue()));
                    }

                }

                if (nvps != null) {
                    try {
                        // Any contentType other than form-encoded sends the parameters as a flat
                        // JSON object of string values, e.g. {"a":"1","b":"2"}, with keys and values
                        // quoted as JSON strings. contentType must be non-null on this path.
                        if (!contentType.equals(MIME_FORM_ENCODED)) {

                            StringBuffer aaa = new StringBuffer();
                            for (Map.Entry<String, String> k : parameter.entrySet()) {
                                if (aaa.length() > 0) aaa.append(",");
                                aaa.append(JSONObject.quote(k.getKey()) + ":" + JSONObject.quote(k.getValue()));
                            }
                            ((HttpPost) request).setEntity(new StringEntity("{" + aaa.toString() + "}", "UTF-8"));

                        } else {
                            ((HttpPost) request).setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
                        }
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException("Error peforming HTTP request: " + e.getMessage(), e);
                    }
                }
            }
        } else if (requestType == GET_TYPE) {

            StringBuffer aaa = new StringBuffer();
            if (parameter != null && parameter.size() > 0) {
                for (Map.Entry<String, String> k : parameter.entrySet()) {
                    if (aaa.length() > 0)
                        aaa.append("&");
                    // Keys and values are URL-encoded. Example: {a=1, b=x y} gives url?a=1&b=x%20y,
                    // in HashMap iteration order.
                    aaa.append(Uri.encode(k.getKey()) + "=" + Uri.encode(k.getValue()));
                }
                request = new HttpGet(url + "?" + aaa.toString());
            } else {
                request = new HttpGet(url);
            }
        } else if (requestType == GET_TYPE_PARAMETER_CHANGE) {
            // This mode appends the single value stored under GET_TYPE_PARAMETER_CHANGE_KEY straight
            // onto the url, e.g. url "/items" plus value "/5?x=1". Other entries are ignored;
            // parameter must be non-null.
            request = new HttpGet(url + parameter.get(HttpHelper.GET_TYPE_PARAMETER_CHANGE_KEY));
        } else if (requestType == DELETE_TYPE) {

            StringBuffer aaa = new StringBuffer();
            // Only values are used, each as a path segment in map iteration order, e.g. values 7
            // then 9 give url/7/9. Keys are ignored, and parameter must be non-null.
            for (Map.Entry<String, String> k : parameter.entrySet()) {
                aaa.append("/" + k.getValue());
            }

            request = new HttpDelete(url + aaa.toString());

        } else if (requestType == PUT_TYPE) {
            request = new HttpPut(url);

            try {
                StringBuffer aaa = new StringBuffer();
                // PUT always sends a flat JSON body of string values, whatever contentType is, and
                // parameter must be non-null.
                for (Map.Entry<String, String> k : parameter.entrySet()) {
                    if (aaa.length() > 0) aaa.append(",");
                    aaa.append(JSONObject.quote(k.getKey()) + ":" + JSONObject.quote(k.getValue()));
                }
                ((HttpPut) request).setEntity(new StringEntity("{" + aaa.toString() + "}", "UTF-8"));
            } catch (java.nio.charset.UnsupportedCharsetException e) {
                throw new RuntimeException("Error peforming HTTP request: " + e.getMessage(), e);
            }
        }
        HttpResponse httpResponse = null;
        InputStream is = null;
        boolean isCloseInputStream = false;
        BufferedReader reader = null;
        boolean isCloseBufferedReader = false;
        HttpResponseResult httpResponseResult = null;

        try {
            // The JSON Content-Type is set on the request itself so it is present even when the
            // interceptor was registered earlier with different headers.
            if (MIME_FORM_ENCODED_JSON.equals(contentType)) {
                ((HttpRequestBase) request).addHeader(CONTENT_TYPE, MIME_FORM_ENCODED_JSON);
            }
            for (String k : sendHeaders.keySet()) {
                if (!request.containsHeader(k)) request.addHeader(k, sendHeaders.get(k));
            }
            if (requestType == HttpHelper.DELETE_TYPE) {
                httpResponse = client.execute(request);
            } else {
                httpResponse = getHttpClient().execute(request);
            }

            // 503(SERVICE_UNAVAILABLE) 응답은 실패로 처리하고,
            // 그 외에는 200~500 범위의 응답만 정상 처리한다.
            boolean isDebugMode = false;
            // Status classification: 503 and anything below 200 or from 501 up return result=false
            // with empty data. So 4xx, 500 and 3xx bodies are still read and returned with
            // result=true, and callers must check the status code themselves. Example: 404 gives
            // result true with code 404; 501 gives result false.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_SERVICE_UNAVAILABLE) {
                httpResponse.getEntity().consumeContent();
                httpResponseResult = new HttpResponseResult(httpResponse.getStatusLine().getStatusCode(), false, Token, "", null);
                return httpResponseResult;
            } else if (httpResponse.getStatusLine().getStatusCode() < HttpStatus.SC_OK || httpResponse.getStatusLine().getStatusCode() >= HttpStatus.SC_NOT_IMPLEMENTED) {
                if (isDebugMode == false) {
                    httpResponse.getEntity().consumeContent();
                    httpResponseResult = new HttpResponseResult(httpResponse.getStatusLine().getStatusCode(), false, Token, "", null);
                    return httpResponseResult;
                }
            }



            is = httpResponse.getEntity().getContent();
            isCloseInputStream = true;
            // BUFFER_SIZE is fixed at 4096 here regardless of the bufferSize given to newInstance,
            // which only sets the socket buffer.
            reader = new BufferedReader(new InputStreamReader(is), BUFFER_SIZE);
            isCloseBufferedReader = true;
            StringBuffer buffer = new StringBuffer();
            char[] charBuff = new char[BUFFER_SIZE];
            int charsRead;
            while ((charsRead = reader.read(charBuff, 0, BUFFER_SIZE)) != -1) {
                buffer.append(charBuff, 0, charsRead);
            }
            // The body is decoded with the platform default charset from InputStreamReader, not
            // the response's declared charset.
            httpResponseResult = new HttpResponseResult(httpResponse.getStatusLine().getStatusCode(), true, Token, buffer.toString(), null);
            return httpResponseResult;
        } catch (ClientProtocolException e) {
            // Negative codes tell transport failures apart from HTTP statuses: -1000 is a protocol
            // error and -2000 is an I/O error, which includes timeouts. The exception is kept in
            // the result.
            httpResponseResult = new HttpResponseResult(-1000, false, Token, "", e);
            return httpResponseResult;
        } catch (IOException e) {
            httpResponseResult = new HttpResponseResult(-2000, false, Token, "", e);
            return httpResponseResult;
        } finally {
            try {
                // The flags are set only after each stream is opened, so an early return before
                // reading closes nothing. Closing the reader after the stream also closes the same
                // underlying stream again.
                if (isCloseInputStream) {
                    is.close();
                }
                if (isCloseBufferedReader) {
                    reader.close();
                }
            } catch (IOException e) {

            }
        }

    }

    /**
     * Wraps a gzip-encoded entity so that reads return inflated bytes.
     */
    static class GzipDecompressingEntity extends HttpEntityWrapper {

        public GzipDecompressingEntity(final HttpEntity entity) {
            super(entity);
        }

        @Override
        public InputStream getContent() throws IOException, IllegalStateException {

            // the wrapped entity's getContent() decides about repeatability
            InputStream wrappedIn = wrappedEntity.getContent();

            // A new GZIPInputStream is built on each call, so whether the content can be read
            // twice depends on the wrapped entity.
            return new GZIPInputStream(wrappedIn);
        }

        @Override
        public long getContentLength() {
            // length of ungzipped content is not known
            return -1;
        }
    }

    /**
     * Adds fixed default headers to every request made by the client it is registered on.
     */
    public class HttpHelperRequestInterceptor implements HttpRequestInterceptor {
        private Map<String, String> sendHeaders;

        public HttpHelperRequestInterceptor(Map<String, String> _sendHeaders) {
            sendHeaders = _sendHeaders;
        }

        @Override
        public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
            for (String k : sendHeaders.keySet()) {
                // A header already set on the request wins over the captured default. This is why
                // the JSON Content-Type added directly to the request is not duplicated by the
                // interceptor's copy.
                if (!request.containsHeader(k)) {
                    request.addHeader(k, sendHeaders.get(k));
                }
            }
        }
    }

}

/*
 * Sends HTTP GET, POST and DELETE requests through one shared Apache HttpClient and turns each
 * reply into an HttpResponseResult. Every public perform* overload forwards to performRequest with
 * a method code, optional credentials, headers, parameters and files. performRequest builds the
 * request, attaches default and extra headers, executes it and reads the body. The client is built
 * once in the constructor with a thread-safe connection manager and a response interceptor that
 * unwraps gzip bodies. Cookies, credentials and request interceptors live on that client, so they
 * carry over from one request to the next on the same instance.
 */
package ixnodex.network;

import android.graphics.Bitmap.CompressFormat;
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
import java.util.Iterator;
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

public class ChatRoomHttpHelper {
    public static final String MIME_TEXT_PLAIN = "text/plain";
    public static final String MIME_FORM_ENCODED = "application/x-www-form-urlencoded";
    public static final String MIME_FORM_ENCODED_JSON = "application/json";

    public static final String HTTP_RESPONSE = "HTTP_RESPONSE";
    public static final String HTTP_RESPONSE_ERROR = "HTTP_RESPONSE_ERROR";

    private static final int BUFFER_SIZE = (4 * 1024);
    private static final String ACCEPT_ENCODING = "Accept-Encoding";
    private static final String GZIP = "gzip";

    private static final String CONTENT_TYPE = "Content-Type";
    /**
     * performRequest picks its request type by comparing against these codes; it has branches for
     * POST_TYPE, GET_TYPE, GET_TYPE_PARAMETER_CHANGE and DELETE_TYPE.
     */
    public static final int POST_TYPE = 1;
    public static final int GET_TYPE = 2;
    public static final int DELETE_TYPE = 3;
    public static final int PUT_TYPE = 4;
    public static final int GET_TYPE_PARAMETER_CHANGE = 5;
    public static final String GET_TYPE_PARAMETER_CHANGE_KEY = "get_type_parameter_change_key";

    /**
     * Guards reads and writes of mCookie in getHttpClient.
     */
    private Object mLock = new Object();
    /**
     * Holds the cookie store taken from the client on the first getHttpClient call, which is
     * reinstalled on the client on every later call.
     */
    private CookieStore mCookie = null;
    private static ChatRoomHttpHelper _instance;
    /**
     * Lazily creates the shared instance with a 4096-byte socket buffer and 120000 ms (two minute)
     * socket and connection timeouts.
     */
    public static ChatRoomHttpHelper getInstance() {
        if (_instance==null) {
            _instance = new ChatRoomHttpHelper(ChatRoomHttpHelper.BUFFER_SIZE, 2 * 60 * 1000, 2 * 60 * 1000);
        }
        return _instance;
    }

    /**
     * Each call builds a separate client with its own connection pool, cookie store and
     * interceptors, unlike getInstance.
     */
    public static ChatRoomHttpHelper newInstance(int bufferSize, int socketTimeout, int connectionTimeout) {
        return new ChatRoomHttpHelper(bufferSize, socketTimeout, connectionTimeout);
    }

    /**
     * Shared by every request made through this helper instance, so credentials and interceptors
     * added to it persist.
     */
    final DefaultHttpClient client;
    final ResponseHandler<String> responseHandler;

    private ChatRoomHttpHelper(int bufferSize, int socketTimeout, int connectionTimeout) {
        // This is a process-wide system property, so setting it reaches beyond this client.
        System.setProperty("http.keepAlive", "false");
        final HttpParams params = new BasicHttpParams();
        params.setParameter(HttpProtocolParams.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        params.setParameter(HttpProtocolParams.HTTP_CONTENT_CHARSET, "UTF-8");
        params.setParameter(HttpProtocolParams.USER_AGENT, "Apache-HttpClient/Android");
        params.setParameter(HttpConnectionParams.SOCKET_BUFFER_SIZE, bufferSize);
        params.setParameter(HttpConnectionParams.SO_TIMEOUT, socketTimeout);
        params.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, connectionTimeout);
        // Turns off the check that probes a pooled connection before it is reused.
        params.setParameter(HttpConnectionParams.STALE_CONNECTION_CHECK, false);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("https", socketFactory, 443));

        // The thread-safe manager lets several threads execute requests on the one client at the
        // same time.
        ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        client = new DefaultHttpClient(cm, params);

        client.addResponseInterceptor(new HttpResponseInterceptor() {
            @Override
            public void process(final HttpResponse response, final HttpContext context) throws HttpException, IOException {
                // A missing entity is replaced with an empty one so that performRequest can call
                // getEntity() on every response without a null check.
                if (response.getEntity() == null) {
                    response.setEntity(new StringEntity(""));
                    return;
                }
                final HttpEntity entity = response.getEntity();
                final Header encoding = entity.getContentEncoding();
                if (encoding != null) {
                    // Only a gzip element in Content-Encoding, matched case-insensitively, causes
                    // wrapping; any other encoding leaves the entity untouched.
                    for (HeaderElement element : encoding.getElements()) {
                        if (element.getName().equalsIgnoreCase("gzip")) {
                            response.setEntity( new GzipDecompressingEntity(response.getEntity()));
                            return;
                        }
                    }
                }
            }
        });

        responseHandler = new BasicResponseHandler();
    }

    /**
     * Wraps a gzip-encoded entity so callers read decompressed bytes; every getContent call opens
     * a fresh GZIPInputStream over the wrapped entity's stream, and the reported length is -1.
     */
    static class GzipDecompressingEntity extends HttpEntityWrapper {

        public GzipDecompressingEntity(final HttpEntity entity) {
            super(entity);
        }

        @Override
        public InputStream getContent() throws IOException, IllegalStateException {
            // the wrapped entity's getContent() decides about repeatability
            InputStream wrappedIn = wrappedEntity.getContent();
            // The GZIPInputStream constructor reads the gzip header at once, so a body that is not
            // gzip fails here with an IOException.
            return new GZIPInputStream(wrappedIn);
        }

        @Override
        public long getContentLength() {
            // length of ungzipped content is not known
            return -1;
        }

    }

    /**
     * Every request path gets the client through here, so the cookie store captured on the first
     * call stays installed on the client.
     */
    private DefaultHttpClient getHttpClient() {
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
     * GET overloads differ only in which of down_domain_url, credentials and extra headers they
     * pass; the others go in as null.
     */
    public HttpResponseResult performGet(String url) throws RuntimeException {
        return performRequest(null, null, url, null, null, null, null, GET_TYPE, null);
    }

    public HttpResponseResult performGet(String down_domain_url, String url) throws RuntimeException {
        return performRequest(down_domain_url, null, url, null, null, null, null, GET_TYPE, null);
    }

    public HttpResponseResult performGet(String url, String username, String password, Map<String, String> headers) throws RuntimeException {
        return performRequest(null, null, url, username, password, headers, null, GET_TYPE, null);
    }

    public HttpResponseResult performGet(String down_domain_url, String url, String username, String password, Map<String, String> headers) throws RuntimeException {
        return performRequest(down_domain_url, null, url, username, password, headers, null, GET_TYPE, null);
    }

    /**
     * For GET, params become a query string; httpFiles are ignored, and CONTENT_TYPE only matters
     * when it equals MIME_FORM_ENCODED_JSON, which adds that Content-Type header.
     */
    public HttpResponseResult performGet(String down_domain_url, String url, Map<String, String> params, List<HttpParameterFile> httpFiles, String CONTENT_TYPE) throws RuntimeException {
        return performRequest(down_domain_url, CONTENT_TYPE, url, null, null, null, params, GET_TYPE, httpFiles);
    }

    public HttpResponseResult performGet(String down_domain_url, String url, String username, String password, Map<String, String> params, List<HttpParameterFile> httpFiles, String CONTENT_TYPE) throws RuntimeException {
        return performRequest(down_domain_url, CONTENT_TYPE, url, username, password, null, params, GET_TYPE, httpFiles);
    }

    /**
     * params must be non-null and should hold GET_TYPE_PARAMETER_CHANGE_KEY, since its value is
     * appended to url as is.
     */
    public HttpResponseResult performGetParamChange(String down_domain_url, String url, Map<String, String> params, List<HttpParameterFile> httpFiles, String CONTENT_TYPE) throws RuntimeException {
        return performRequest(down_domain_url, CONTENT_TYPE, url, null, null, null, params, GET_TYPE_PARAMETER_CHANGE, httpFiles);
    }

    /**
     * POST overloads without a CONTENT_TYPE argument send a url-encoded form, or a multipart body
     * when httpFiles is non-empty.
     */
    public HttpResponseResult performPost(String url, Map<String, String> params) throws RuntimeException {
        return performRequest(null, MIME_FORM_ENCODED, url, null, null, null, params, POST_TYPE, null);
    }

    public HttpResponseResult performPost(String down_domain_url, String url, Map<String, String> params) throws RuntimeException {
        return performRequest(down_domain_url, MIME_FORM_ENCODED, url, null, null, null, params, POST_TYPE, null);
    }

    public HttpResponseResult performPost(String url, Map<String, String> params, List<HttpParameterFile> httpFiles) throws RuntimeException {
        return performRequest(null, MIME_FORM_ENCODED, url, null, null, null, params, POST_TYPE, httpFiles);
    }

    public HttpResponseResult performPost(String down_domain_url, String url, Map<String, String> params, List<HttpParameterFile> httpFiles) throws RuntimeException {
        return performRequest(down_domain_url, MIME_FORM_ENCODED, url, null, null, null, params, POST_TYPE, httpFiles);
    }

    /**
     * A CONTENT_TYPE other than MIME_FORM_ENCODED makes a file-less POST send params as a JSON
     * object string.
     */
    public HttpResponseResult performPost(String down_domain_url, String url, String username, String password, Map<String, String> params, List<HttpParameterFile> httpFiles, String CONTENT_TYPE) throws RuntimeException {
        return performRequest(down_domain_url, CONTENT_TYPE, url, username, password, null, params, POST_TYPE, httpFiles);
    }

    public HttpResponseResult performPost(String down_domain_url, String url, Map<String, String> params, List<HttpParameterFile> httpFiles, String CONTENT_TYPE) throws RuntimeException {
        return performRequest(down_domain_url, CONTENT_TYPE, url, null, null, null, params, POST_TYPE, httpFiles);
    }

    public HttpResponseResult performPost(String url, String username, String password, Map<String, String> headers, Map<String, String> params) throws RuntimeException {
        return performRequest(null, MIME_FORM_ENCODED, url, username, password, headers, params, POST_TYPE, null);
    }

    public HttpResponseResult performPost(String down_domain_url, String url, String username, String password, Map<String, String> headers, Map<String, String> params) throws RuntimeException {
        return performRequest(down_domain_url, MIME_FORM_ENCODED, url, username, password, headers, params, POST_TYPE, null);
    }

    public HttpResponseResult performPost(String down_domain_url, String CONTENT_TYPE, String url, String username, String password, Map<String, String> headers, Map<String, String> params) throws RuntimeException {
        return performRequest(down_domain_url, CONTENT_TYPE, url, username, password, headers, params, POST_TYPE, null);
    }

    /**
     * Each value of params is appended to url as a path segment and the keys are ignored, as are
     * httpFiles; params must be non-null.
     */
    public HttpResponseResult performDelete(String down_domain_url, String url, Map<String, String> params, List<HttpParameterFile> httpFiles, String CONTENT_TYPE) throws RuntimeException {
        return performRequest(down_domain_url, CONTENT_TYPE, url, null, null, null, params, DELETE_TYPE, httpFiles);
    }

    @SuppressWarnings("unchecked")
    private HttpResponseResult performRequest(String down_domain_url, String contentType, String url, String username, String password, Map<String, String> additionalHeaders, Map<String, String> params, int TYPE, List<HttpParameterFile> httpFiles) throws RuntimeException {
        HttpRequestBase request = null;
        InputStream is = null;
        BufferedReader br = null;

        boolean httpDebug = false;

        // Supply Username and password credentials, if present
        if ((username != null) && (password != null)) {
            // Credentials are stored on the shared client, scoped to the url's host and port, and
            // stay there for later requests. A url without a port gives -1, which AuthScope treats
            // as any port.
            getHttpClient().getCredentialsProvider().setCredentials(new AuthScope(URI.create(url).getHost(), URI.create(url).getPort()),
                    new UsernamePasswordCredentials(username, password));
        }
        // The map starts with Accept-Encoding set to gzip, and additionalHeaders may then override
        // it or add to it.
        Map<String, String> httpHeaders = new HashMap<String, String>();
        if (httpHeaders.containsKey(ACCEPT_ENCODING) == false) {
            // 기본값 GZIP 으로 처리함.
            httpHeaders.put(ACCEPT_ENCODING, GZIP);
        }

        // Supply any  additional headers
        if (additionalHeaders != null && additionalHeaders.size() > 0) {
            httpHeaders.putAll(additionalHeaders);
        }
        // The interceptor is found by simple class name, so only the first call registers one.
        // That interceptor keeps the header map from that first call, and later calls rely on the
        // header loop before execute to apply their own headers.
        if (httpHeaders.size() > 0) {
            boolean exist = false;
            for (int i = 0; i < getHttpClient().getRequestInterceptorCount(); i++) {
                HttpRequestInterceptor it = getHttpClient().getRequestInterceptor(i);
                if (it.getClass().getSimpleName().equals(HttpHelperRequestInterceptor.class.getSimpleName())) {
                    exist = true;
                }
            }
            if (exist == false) getHttpClient().addRequestInterceptor(new HttpHelperRequestInterceptor(httpHeaders));
        }
        List<NameValuePair> nvps = null;

        // Determine whether GET or POST
        if (TYPE == POST_TYPE) {
            request = new HttpPost(url);
            // Supply parameters for POST, if present
            if (httpFiles != null && httpFiles.size() > 0) {
                // A non-empty httpFiles list turns the POST into a browser-compatible multipart
                // body, whatever contentType says.
                MultipartEntity reqEntity;
                HttpParameterFile httpFile;
                reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                for (Iterator<HttpParameterFile> iterator = httpFiles.iterator(); iterator.hasNext(); ) {
                    httpFile = iterator.next();
                    // A bitmap takes precedence over a file. It is compressed to JPEG at quality
                    // 100 and sent as "<name>.jpg". A file is sent only if it exists and is a
                    // regular file; entries with neither are skipped.
                    if (httpFile.getBitmap() != null) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        httpFile.getBitmap().compress(CompressFormat.JPEG, 100, bos);
                        ByteArrayBody bab = new ByteArrayBody(bos.toByteArray(), httpFile.getName() + ".jpg");
                        reqEntity.addPart(httpFile.getName(), bab);
                    } else if (httpFile.getFile() != null && httpFile.getFile().exists() && httpFile.getFile().isFile()) {
                        FileBody fBody = new FileBody(httpFile.getFile());
                        reqEntity.addPart(httpFile.getName(), fBody);
                    }
                }
                // params must be non-null here. They are sent as one JSON object in a part named
                // "json", for example {a=1, b=x} becomes {"a":"1","b":"x"}, in the map's iteration
                // order.
                StringBuffer sb = new StringBuffer();
                for (Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) sb.append(",");
                    sb.append(JSONObject.quote(entry.getKey()) + ":" + JSONObject.quote(entry.getValue()));
                }
                try {
                    reqEntity.addPart("json", new StringBody("{" + sb.toString() + "}", Charset.forName(HTTP.UTF_8)));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ((HttpPost) request).setEntity(reqEntity);
            } else {
                // When params is null or empty the list stays empty, so a form POST goes out with
                // an empty body.
                nvps = new ArrayList<NameValuePair>();
                if (params != null && params.size() > 0) {
                    nvps = new ArrayList<NameValuePair>();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                    }
                }
                if (nvps != null) {
                    try {
                        HttpPost methodPost = (HttpPost) request;
                        // contentType must be non-null here, because equals is called on it.
                        if (contentType.equals(MIME_FORM_ENCODED)) {
                            methodPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
                        } else {
                            // Any other contentType sends params as a JSON object string. For
                            // example, {"id":"7"} becomes the body {"id":"7"}, encoded as UTF-8.
                            StringBuffer sb = new StringBuffer();
                            for (Entry<String, String> entry : params.entrySet()) {
                                if (sb.length() > 0) sb.append(",");
                                sb.append(JSONObject.quote(entry.getKey()) + ":" + JSONObject.quote(entry.getValue()));
                            }
                            methodPost.setEntity(new StringEntity("{" + sb.toString() + "}", "UTF-8"));
                        }
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException("Error peforming HTTP request: " + e.getMessage(), e);
                    }
                }
            }
        } else if (TYPE == GET_TYPE) {
            // Keys and values are percent-encoded with Uri.encode and joined with "&". For
            // example, {q="a b"} gives url + "?q=a%20b"; with no params the url is used unchanged.
            StringBuffer sb = new StringBuffer();
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) sb.append("&");
                    sb.append(Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue()));
                }
                request = new HttpGet(url + "?" + sb.toString());
            } else {
                request = new HttpGet(url);
            }
        } else if (TYPE == GET_TYPE_PARAMETER_CHANGE) {
            // the caller supplies the complete url suffix under GET_TYPE_PARAMETER_CHANGE_KEY
            request = new HttpGet(url + params.get(GET_TYPE_PARAMETER_CHANGE_KEY));
        } else if (TYPE == DELETE_TYPE) {
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append("/" + entry.getValue());
            }
            request = new HttpDelete(url + sb.toString());
        }

        HttpResponseResult result = null;

        try {
            // Only an exact match on "application/json" adds a Content-Type header here; the other
            // body types carry their own content type.
            if (MIME_FORM_ENCODED_JSON.equals(contentType)) {
                request.addHeader(CONTENT_TYPE, MIME_FORM_ENCODED_JSON);
            }
            // Adds this call's headers unless the request already has one with that name, so a
            // header set earlier, such as the JSON Content-Type, is not duplicated.
            for (String key : httpHeaders.keySet()) {
                if (!request.containsHeader(key)) request.addHeader(key, httpHeaders.get(key));
            }
            HttpResponse response = getHttpClient().execute(request);
            // A 503 is failure with an empty body. Any status from 200 to 500 is read as success,
            // including 3xx and 4xx. Anything else, such as 1xx or 501 and above apart from 503,
            // is failure. The body is consumed on failure so the connection is released.
            if (response.getStatusLine().getStatusCode() == 503) {
                response.getEntity().consumeContent();
                result = new HttpResponseResult(response.getStatusLine().getStatusCode(), false, down_domain_url, "", null);
            } else if (response.getStatusLine().getStatusCode() >= 200 && response.getStatusLine().getStatusCode() < 501 || httpDebug) {
                is = response.getEntity().getContent();
                // The reader decodes with the platform default charset and copies the stream in
                // 4096-char chunks until read returns -1. The gzip wrapper from the response
                // interceptor has already been applied by this point.
                br = new BufferedReader(new InputStreamReader(is), BUFFER_SIZE);
                StringBuffer sb = new StringBuffer();
                char buffer[] = new char[BUFFER_SIZE];
                // Read response into a buffered stream
                while (true) {
                    int readCnt = br.read(buffer, 0, BUFFER_SIZE);
                    if (readCnt == -1) {
                        break;
                    }
                    sb.append(buffer, 0, readCnt);
                }
                // The success flag is true only on this branch, and it carries the full body text
                // along with the status code.
                result = new HttpResponseResult(response.getStatusLine().getStatusCode(), true, down_domain_url, sb.toString(), null);
            } else {
                response.getEntity().consumeContent();
                result = new HttpResponseResult(response.getStatusLine().getStatusCode(), false, down_domain_url, "", null);
            }
        } catch (ClientProtocolException cpe) {
            // A protocol error is reported as status -1000 with the exception attached, instead of
            // propagating.
            result = new HttpResponseResult(-1000, false, down_domain_url, "", cpe);
        } catch (IOException ioe) {
            // Any other I/O failure, including timeouts and gzip errors while reading, is reported
            // as status -2000 with the exception.
            result = new HttpResponseResult(-2000, false, down_domain_url, "", ioe);
        } finally {
            // Both the stream and the reader are closed, and a failure while closing is swallowed
            // so that result is still returned.
            try {
                if (is != null) {
                    is.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException ignored) {
            }
        }
        return result;
    }

    /**
     * Registered on the shared client, it adds its stored headers to every request the client
     * sends, skipping any header name the request already carries.
     */
    public class HttpHelperRequestInterceptor implements HttpRequestInterceptor {

        private Map<String, String> sendHeaders;

        public HttpHelperRequestInterceptor(Map<String, String> httpHeaders) {
            // Keeps a reference to the map it was given, not a copy.
            this.sendHeaders = httpHeaders;
        }

        @Override
        public void process(HttpRequest req, HttpContext context) throws HttpException, IOException {
            // Runs for each request the client executes, including those started by other helpers
            // that share this client.
            for (Iterator<String> it = sendHeaders.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                if (req.containsHeader(key) == false) {
                    req.addHeader(key, sendHeaders.get(key));
                }
            }
        }
    }
}

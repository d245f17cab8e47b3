/*
 * Builds one shared OkHttpClient, created on the first getInstance call, with fixed timeouts and
 * two application interceptors: the first gzips request bodies and the second logs each request,
 * response and elapsed time. Because interceptors run in the order they are added, the logging one
 * sees the already compressed request with its Content-Encoding header. The class also holds
 * helpers that load an embedded PEM certificate into an in-memory key store and build a TLS socket
 * factory and a hostname check from it.
 */
package news.shuwen.analytics.report.net;

import news.shuwen.analytics.Constants;
import news.shuwen.analytics.util.Logs;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class OkhttpUtils {
    private static final String LOG_TAG = "SHWReport";
    private OkHttpClient client;
    /**
     * PEM text parsed by createTrustManager; each certificate it contains becomes one trusted
     * entry.
     */
    private static final String CERTIFICATE_PEM =
            "-----BEGIN CERTIFICATE-----\n" +
            "MIIDZzCCAk+gAwIBAgIEWPynrTANBgkqhkiG9w0BAQsFADBkMQ0wCwYDVQQGEwR4\n" +
            "aHp5MQ0wCwYDVQQIEwR4aHp5MQ0wCwYDVQQHEwR4aHp5MQ0wCwYDVQQKEwR4aHp5\n" +
            "MQ0wCwYDVQQLEwR4aHp5MRcwFQYDVQQDEw4xMjAuMjcuMjE4LjIzMzAeFw0xNzA1\n" +
            "MjgwNDU3MDdaFw0xNzA4MjYwNDU3MDdaMGQxDTALBgNVBAYTBHhoenkxDTALBgNV\n" +
            "BAgTBHhoenkxDTALBgNVBAcTBHhoenkxDTALBgNVBAoTBHhoenkxDTALBgNVBAsT\n" +
            "BHhoenkxFzAVBgNVBAMTDjEyMC4yNy4yMTguMjMzMIIBIjANBgkqhkiG9w0BAQEF\n" +
            "AAOCAQ8AMIIBCgKCAQEAlBoQcDV0vSW9XCMZWe8vBOjK+x5J2OWB7XN2rHFJ4VXs\n" +
            "oOQvUd55QE5khWG/D/tUKF5j3RwCFWfD9bgJan2CkWp0chrPQCjYQUCMeQRO1agT\n" +
            "U09Da99DYyerRNFBeHk6wmsjCIbBDky5swmeyxfjODYF0FyGbz1dzLZ50mS+uVY2\n" +
            "YvxAV3nuyD3LFjMvaGX2iIvBPa40M0BiKSNYQqXnP31GfpbGmRq/lGEt+0IoiQRB\n" +
            "QqW5BNr7vnlgwAvMH5bb4xkv3PRN369DjCoPAAoLMuHWaz1X+EPmBdBEqkoQ9wNy\n" +
            "BRsVR+DpnWy7WK5M7icKXGpn4J4Gk+t80iJLJWdDxwIDAQABoyEwHzAdBgNVHQ4E\n" +
            "FgQUkgjKXRyYKwx0TA9raN8vnYDkODowDQYJKoZIhvcNAQELBQADggEBAD+zrWeW\n" +
            "RUMqDT4vbz+GdapS0NItLTJ8aqzsICeURrpDc151tZ358PZbn4J2QOz1ut1SVaF0\n" +
            "IjtuAONlMLvJxKTaiy8NXJotRDBd5ybV7W8wjgGTfwWR8JvfMrK54ffMFXjlhNn9\n" +
            "+8ObEfXvG8A6/kIVDIflm8/skRYS71aQtSi3N/UjuVdBsXCd5iFoUdoOhDS7Os3W\n" +
            "KmFPRemMhRsz9BnNCLRhRJbXD7VnxWl3Vgz/H3P/TR3oLohSdC6rkb53Hp7905He\n" +
            "Z/tWKOd174uB+BowcCpqmHuWn3iFyfTJ4p1hEfKsMrBQNtNrPxkU0V2t7umqSsyZ\n" +
            "1eaZhETu09wG/gc=\n" +
            "-----END CERTIFICATE-----\n";

    /**
     * The holder class is initialized only when getInstance first touches it, and the JVM runs
     * that initialization once, so concurrent first calls still get the same instance.
     */
    public static OkhttpUtils getInstance() {
        return _Holder.instance;
    }

    private static final class _Holder {
        private static OkhttpUtils instance = new OkhttpUtils();
    }
    private HostnameVerifier hostnameVerifier() {
        return OkhttpUtils::verifyHostname;
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        // Accepts a hostname only when it equals Constants.Network.HOST exactly, with a
        // case-sensitive comparison.
        return Constants.Network.HOST.equals(hostname);
    }

    private KeyStore loadKeyStore(char[] pass) throws GeneralSecurityException,IOException{
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading from a null stream creates an empty key store, ready to be filled with
        // certificate entries.
        keyStore.load(null, pass);
        return keyStore;
    }

    private SSLSocketFactory createSslSocketFactory(){
        // Any failure in parsing the certificate or setting up TLS is logged and turned into a
        // null return, so callers must handle null.
        try {
            InputStream in = openCertificateStream();
            X509TrustManager trustManager = createTrustManager(in);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        }catch (Exception e){
            Logs.errorWithThrowable(LOG_TAG, "failed to create SSLSocketFactory", e);
        }
        return null;
    }

    private X509TrustManager createTrustManager(InputStream in)
            throws GeneralSecurityException, IOException {

        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // generateCertificates reads every certificate in the stream, so PEM text holding several
        // yields several entries.
        Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(in);
        if(certificates.isEmpty()){
            throw new GeneralSecurityException("expected non-empty set of trusted certificates");
        }

        char[] pass = "password".toCharArray();
        KeyStore keyStore = loadKeyStore(pass);
        int i = 0;
        for (Certificate certificate : certificates) {
            // Entries are aliased by position, for example the first certificate as "0" and the
            // second as "1", which keeps every alias unique.
            keyStore.setCertificateEntry(Integer.toString(i), certificate);
            i++;
        }

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);

        TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());

        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // The cast below only holds when the factory produced exactly one X509TrustManager, so any
        // other result is rejected with an exception listing what came back.
        if(trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)){
            throw  new GeneralSecurityException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    private InputStream openCertificateStream() {
        // Wraps the PEM constant in an okio Buffer so it can be read as an InputStream without any
        // file or resource.
        return new Buffer()
                .writeUtf8(CERTIFICATE_PEM)
                .inputStream();
    }

    public OkHttpClient getClient() {
        return client;
    }

    private OkhttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Timeouts: 5 seconds to read, and 10 seconds each to write and to connect.
        builder.readTimeout(5000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new GzipRequestInterceptor());
        builder.addInterceptor(new LoggingInterceptor());
        client = builder.build();
    }

    private static final class GzipRequestInterceptor implements Interceptor {

        private RequestBody gzipBody(final RequestBody body) {
            return new RequestBody() {
                @Override public MediaType contentType() {
                    return body.contentType();
                }

                // Returning -1 makes OkHttp send the body with chunked transfer encoding instead
                // of a Content-Length header.
                @Override public long contentLength() {
                    return -1; // We don't know the compressed length in advance!
                }

                @Override public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing the gzip sink flushes the deflater and writes the gzip trailer;
                    // without it the server would receive a truncated stream.
                    gzipSink.close();
                }
            };
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Requests without a body, or that already declare a Content-Encoding, pass through
            // unchanged, which keeps a body from being compressed twice.
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }

            // The gzip header tells the server to decompress; the method is kept and only the body
            // is swapped for the compressing wrapper, so URL and other headers stay as they were.
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), gzipBody(originalRequest.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }

    }

    private static class LoggingInterceptor implements Interceptor{
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // Timing starts before proceed and ends after it, so the figure covers the rest of the
            // chain and the network exchange.
            long t1 = System.nanoTime();
            Logs.debug(LOG_TAG, String.format("****** Request: %s\n%s",
                    request.url(), request.headers()));

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            // Nanoseconds are divided by 1e6 for milliseconds, for example 12,345,678 ns is logged
            // as 12.3ms; the URL comes from response.request(), which can differ from the logged
            // request after redirects.
            Logs.debug(LOG_TAG, String.format("****** Response: %s in %.1fms\n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));

            return response;
        }
    }
}

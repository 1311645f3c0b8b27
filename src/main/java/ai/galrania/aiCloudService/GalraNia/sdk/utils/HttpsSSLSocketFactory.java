/*
 * Creates a new HttpClient on each call, with its own connection pool and the given connect and
 * read timeouts in milliseconds.
 */
package ai.galrania.aiCloudService.GalraNia.sdk.utils;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Makes the HttpClient that OlaHttpUtil uses for http and https URLs; https goes through the
 * platform's trusted certificates.
 */
public class HttpsSSLSocketFactory {

	public static HttpClient createMyHttpClient(int connectTimeout, int soTimeout) {
		HttpParams params = new BasicHttpParams();
		// The connect timeout limits opening the socket, and the socket timeout limits each wait
		// for data; HttpClient treats 0 as no limit.
		HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
		HttpConnectionParams.setSoTimeout(params, soTimeout);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// ThreadSafeClientConnManager lets one returned client serve requests from several threads
		// at once.
		return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}
}

/*
 * Sends form-encoded POST requests with OkHttp and reports the outcome through OkHttpCallback,
 * attaching a cookie stored in the "cookie" preferences file. doPost builds a new client and, for
 * https URLs, installs a socket factory made from a certificate bundled in the app assets. It adds
 * the cookie header only when isCookId finds a usable value, then blocks on execute. It must
 * therefore run off the main thread, and both callbacks fire on the calling thread.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.NameValuePair;

public class LandServer {
	/**
	 * Key under which the session cookie string is kept in the "cookie" preferences file.
	 */
	static String SID = "sms_cookie";

	/**
	 * 获取cookie
	 * 
	 * @param key
	 *            cookie名称
	 */
	public static String getPreference(Context context, String key) {
		SharedPreferences cookie = context.getSharedPreferences("cookie",
				Context.MODE_PRIVATE);
		// A missing key yields "", not null.
		return cookie.getString(key, "");
	}

	/**
	 * 是否有cookie
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isCookId(Context context) {
		SharedPreferences cookie = context.getSharedPreferences("cookie",
				Context.MODE_PRIVATE);
		// A cookie counts as present only when it is non-empty and is not the literal text "null",
		// e.g. "JSESSIONID=ab" passes but "" and "null" do not.
		if (cookie.getString(SID, "") != null
				&& !cookie.getString(SID, "").equals("") && !cookie.getString(SID, "").equals("null"))
			return true;
		return false;
	}

	/**
	 * okhttp post 请求
	 * 
	 * @param url
	 *            请求的Url
	 * @param parameters
	 *            请求的参数
	 * @param mContext
	 *            上下文
	 * @param callback
	 *            请求成功后执行 succeed 方法，失败时执行 failed 方法
	 * */
	public static void doPost(String url, List<NameValuePair> parameters,
			Context mContext, final OkHttpCallback callback) {
		OkHttpClient client = new OkHttpClient();
		try {
			// If the asset cannot be opened, open throws IOException, control jumps to the catch,
			// and failed is called without any request being sent.
			SSLSocketFactory sf = SSLCertUtil.setCard(mContext.getAssets()
					.open("STAR_rockyenglish_com.crt"));
			// Plain http URLs, or a null factory, keep OkHttp's default socket factory.
			if (url.startsWith("https://") && sf != null) {
				client.setSslSocketFactory(sf);
			}

			client.setHostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession session) {
					// Delegates to the platform default hostname verifier, so hostname checks
					// behave as they do for HttpsURLConnection.
					return HttpsURLConnection.getDefaultHostnameVerifier()
							.verify(hostname, session);
				}
			});

			Request.Builder builder = new Request.Builder();
			builder.url(url);
			if (isCookId(mContext)) {
				builder.addHeader("cookie", getPreference(mContext, SID));
			}
			FormEncodingBuilder fBuilder = new FormEncodingBuilder();
			if (parameters != null && parameters.size() > 0) {
				for (NameValuePair p : parameters) {
					fBuilder.add(p.getName(), p.getValue());
				}
			}
			RequestBody formBody = fBuilder.build();
			builder.post(formBody);
			Request request = builder.build();
			
			Response response;
			
			// execute blocks until the response arrives or an IOException is thrown.
			response = client.newCall(request).execute();
			if (response.isSuccessful()) {
				// string() reads the whole body into memory; an IOException while reading also
				// ends in failed.
				callback.succeed(response.body().string());
			} else {
				// The message includes the Response's toString, which carries the status code and
				// URL.
				callback.failed("Unexpected code " + response);
			}
		} catch (IOException e) {
			callback.failed("Fail message " + e);
		}

	}

	public interface OkHttpCallback {
		/** okhttp 网络请求成功完成* */
		public void succeed(String string);

		/** okhttp 网络请求失败* */
		public void failed(String msg);
	}

}

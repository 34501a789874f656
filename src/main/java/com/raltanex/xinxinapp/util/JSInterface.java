/*
 * Bridges JavaScript in a WebView to native code: each method marked JavascriptInterface can be
 * called from the page and forwards its arguments to the FunctionInterFace given to the
 * constructor. The first group hands the call to the handler on a new thread and returns a JSON
 * string at once. That string has status "1" when a handler is set and "0" when it is null, so "1"
 * only means the call was dispatched. The second group calls the handler on the thread that
 * invoked the bridge and returns nothing, so any answer must reach the page through the callback
 * name it passed.
 */
package com.raltanex.xinxinapp.util;

import android.os.Handler;

public class JSInterface {

	/**
	 * new Handler() with no Looper argument binds to the constructing thread's Looper and throws
	 * if that thread has none, so this object must be built on a thread with a Looper, such as the
	 * main thread.
	 */
	final Handler handler = new Handler();

	// js 交互内容 open
	public static final String WEIXIN_LOGIN = "weixinLogin";
	/**
	 * Action names passed as the first argument of runFunctionWithCallBack, so the handler can
	 * tell which bridge method fired.
	 */
	public static final String JUMP_TO_WEB_FUNCTION = "jumpToWebView";
	public static final String CLOSE_WEBVIEW = "closeWebView";
	public static final String GET_VERSIONINFO = "getVersionInfo";
	public String title;
	public String url;
	public String des;
	// end

	public interface FunctionInterFace {
		/**
		 * Every call made here passes exactly one extra string: a JS callback name, an empty
		 * string, or a string of "&key=value" pairs.
		 */
		public void runFunction(String method, String... callback);

		/**
		 * The second argument is usually a callback name, but jumpToWebView passes its JSON string
		 * there. params may be empty, as in weixinLogin, closeWebView and getVersionInfo.
		 */
		public void runFunctionWithCallBack(String method, String callback,
				String... params);

	}

	/**
	 * Set only by the constructor; when it is null, every String method returns the status "0"
	 * JSON and every void method does nothing.
	 */
	FunctionInterFace funinterface;

	public JSInterface(FunctionInterFace funinterface) {
		this.funinterface = funinterface;
	}

	/*
	 * 调用接口返回json格式 返回status 为1时表示成功 0为失败
	 */
	@android.webkit.JavascriptInterface
	public String getappid(final String callback) {
		// The action forwarded is "submit", not the method's own name, with the page's callback
		// name as the only extra string.
		if (funinterface != null) {
			// Running on a new thread lets the JSON reply go back to JavaScript before the handler
			// has run; any UI work in the handler must be posted to the main thread.
			new Thread() {
				public void run() {
					funinterface.runFunction("submit", callback);
				};
			}.start();
			return "{\"status\":\"1\",\"message\":\"接口调用成功\"}";
		} else {
			// The "loginstatus" field appears only in this failure shape, not in the success
			// reply.
			return "{\"status\":\"0\",\"message\":\"接口调用失败\",\"loginstatus\":0}";
		}
	}

	@android.webkit.JavascriptInterface
	public String exit() {
		if (funinterface != null) {
			new Thread() {
				public void run() {
					// exit has no callback, so an empty string fills the extra slot.
					funinterface.runFunction("exit", "");
				};
			}.start();
			return "{\"status\":\"1\",\"message\":\"接口调用成功\"}";
		} else {
			return "{\"status\":\"0\",\"message\":\"接口调用失败\",\"loginstatus\":0}";
		}
	}

	@android.webkit.JavascriptInterface
	public String capture(final String callback) {
		if (funinterface != null) {
			new Thread() {
				public void run() {
					funinterface.runFunction("capture", callback);
				};
			}.start();
			return "{\"status\":\"1\",\"message\":\"接口调用成功\"}";
		} else {
			return "{\"status\":\"0\",\"message\":\"接口调用失败\",\"loginstatus\":0}";
		}
	}

	@android.webkit.JavascriptInterface
	public String shared(final String title, final String content,
			final String url, final String imgUrl) {
		if (funinterface != null) {
			new Thread() {
				public void run() {
					// Values are joined as given: title "Hi", content "C", url "u", imgUrl "i"
					// gives "&title=Hi&content=C&url=u&imgUrl=i", and a null argument becomes the
					// text "null".
					funinterface.runFunction("shared", "&title=" + title + "&content=" + content
							+ "&url=" + url + "&imgUrl=" + imgUrl);
				};
			}.start();
			return "{\"status\":\"1\",\"message\":\"接口调用成功\"}";
		} else {
			return "{\"status\":\"0\",\"message\":\"接口调用失败\",\"loginstatus\":0}";
		}
	}

	@android.webkit.JavascriptInterface
	public String getpic(final String width, final String callback,
			final String callback2) {
		if (funinterface != null) {
			new Thread() {
				public void run() {
					// callback goes in the callback slot, while width and the second callback are
					// folded into one param string, e.g. "&width=200&callback2=cb2".
					funinterface.runFunctionWithCallBack("getpic",
							callback, "&width=" + width + "&callback2="
									+ callback2);
				};
			}.start();
			return "{\"status\":\"1\",\"message\":\"接口调用成功\"}";
		} else {
			return "{\"status\":\"0\",\"message\":\"接口调用失败\",\"loginstatus\":0}";
		}
	}

	@android.webkit.JavascriptInterface
	public String getaddressbook(final String callback) {
		if (funinterface != null) {
			new Thread() {
				public void run() {
					funinterface.runFunction("getaddressbook", callback);

				};
			}.start();
			return "{\"status\":\"1\",\"message\":\"接口调用成功\"}";
		} else {
			return "{\"status\":\"0\",\"message\":\"接口调用失败\",\"loginstatus\":0}";
		}
	}

	@android.webkit.JavascriptInterface
	public String goOCFunction(final String callBack, final String parameters) {
		if (funinterface != null) {
			new Thread() {
				public void run() {
					// In this overload the page's first argument becomes the action name itself,
					// so the page chooses which native action runs.
					funinterface.runFunction(callBack, parameters);
				};
			}.start();
			return "{\"status\":\"1\",\"message\":\"接口调用成功\"}";
		} else {
			return "{\"status\":\"0\",\"message\":\"接口调用失败\",\"loginstatus\":0}";
		}
	}

	@android.webkit.JavascriptInterface
	public String goOCFunction(final String funName,final String successBack,final String failBack) {
		if (funinterface != null) {
			new Thread() {
				public void run() {
					// funName is the action, successBack fills the callback slot and failBack is
					// the only param.
					funinterface.runFunctionWithCallBack(funName,successBack,failBack);
				}
			}.start();
			return "{\"status\":\"1\",\"message\":\"接口调用成功\"}";
		} else {
			return "{\"status\":\"0\",\"message\":\"接口调用失败\",\"loginstatus\":0}";
		}
	}

	@android.webkit.JavascriptInterface
	public String goOCFunction(final String callBack) {
		if (funinterface != null) {
			new Thread() {
				public void run() {
					// The one-argument overload sends an empty string as its extra, like exit.
					funinterface.runFunction(callBack, "");
				};
			}.start();
			return "{\"status\":\"1\",\"message\":\"接口调用成功\"}";
		} else {
			return "{\"status\":\"0\",\"message\":\"接口调用失败\",\"loginstatus\":0}";
		}

	}
	

	// open js method 这里添加js 方法

	@android.webkit.JavascriptInterface
	public void weixinLogin(String callback) {
		// 微信登录
		if (funinterface != null) {
			// Runs synchronously with no params, so the handler gets only the action name and the
			// callback.
			funinterface.runFunctionWithCallBack(WEIXIN_LOGIN, callback);
		}
	}

	// start JumpWebView method
	@android.webkit.JavascriptInterface
	public void jumpToWebView(String jsonStr, String callback,
			String interfaceNum) {
		// 跳转WebView
		if (funinterface != null) {
			// Argument order is shifted here: jsonStr goes in the callback slot, and callback and
			// interfaceNum follow as the two params.
			funinterface.runFunctionWithCallBack(JUMP_TO_WEB_FUNCTION,
					jsonStr, callback,interfaceNum);
		}
	}

	// start closeWebView method
	@android.webkit.JavascriptInterface
	public void closeWebView(String callback) {
		// 关闭WebView
		if (funinterface != null) {
			funinterface.runFunctionWithCallBack(CLOSE_WEBVIEW, callback);
		}
	}

	// 获取APP版本号
	@android.webkit.JavascriptInterface
	public void getVersionInfo(String callBack) {
		if (funinterface != null) {
			// The handler is expected to deliver the version through callBack, since this method
			// returns nothing.
			funinterface.runFunctionWithCallBack(GET_VERSIONINFO, callBack);
		}
	}

	// end 添加js方法

}

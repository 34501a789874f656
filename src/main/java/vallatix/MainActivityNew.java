/*
 * Shows the main menu screen. onCreate inflates the layout, binds views and click handlers through
 * ButterKnife, then sends one translation lookup. Each click handler passes a different screen
 * class to enterActivity, and the button id in its OnClick annotation decides which handler runs.
 * The lookup reports back through a listener, which logs the explanations on success.
 */
package vallatix;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.tiger.R;

import com.youdao.sdk.app.Language;
import com.youdao.sdk.app.LanguageUtils;
import com.youdao.sdk.ydonlinetranslate.TranslateErrorCode;
import com.youdao.sdk.ydonlinetranslate.TranslateListener;
import com.youdao.sdk.ydonlinetranslate.TranslateParameters;
import com.youdao.sdk.ydonlinetranslate.Translator;
import com.youdao.sdk.ydtranslate.Translate;

import vallatix.activity.AnswerQuestionByListeningActivity;
import vallatix.activity.DictationAndEraseActivity;
import vallatix.activity.DownloadListActivity;
import vallatix.activity.ListeningTestActivity;
import vallatix.activity.MatchTheWordActivity;
import vallatix.activity.PracticeFocusOfSentenceActivity;
import vallatix.activity.SceneReadActivity;
import vallatix.activity.SceneSpeakPracticeActivity;
import vallatix.activity.SelectWordByListeningActivity;
import vallatix.activity.SelectWordByPictureActivity;
import vallatix.activity.TextAndListeningActivity;
import vallatix.activity.TranslationActivity;
import vallatix.activity.WordExpandActivity;
import vallatix.activity.WordToSentencesActivity;
import vallatix.activity.WriteAnswerByListeningActivity;
import vallatix.activity.WriteWordInSentenceActivity;

public class MainActivityNew extends BaseActivityNew {

	/**
	 * Only these three buttons are kept as fields; the rest are reached solely through their click
	 * handlers.
	 */
	@Bind(R.id.first_btn)
	Button firstBtn;
	@Bind(R.id.second_btn)
	Button secondBtn;
	@Bind(R.id.six_btn)
	Button sixBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before ButterKnife.bind, because binding searches the inflated
		// layout and fails on any missing required view.
		setContentView(R.layout.activity_main_new);
		ButterKnife.bind(this);
		// Runs on every creation, including recreation, so each one sends a fresh lookup.
		query();
	}

	/**
	 * Ids and method names follow no shared numbering, e.g. eight_btn calls go2Eighth while
	 * ten_btn calls go210. The binder calls each method by name, so renaming a handler also means
	 * changing the binder.
	 */
	@OnClick(R.id.seven_btn)
	public void go2Seven() {
		enterActivity(TextAndListeningActivity.class);
	}

	@OnClick(R.id.first_btn)
	public void go2First() {
		enterActivity(SelectWordByPictureActivity.class);
	}

	@OnClick(R.id.second_btn)
	public void go2Second() {
		enterActivity(SelectWordByListeningActivity.class);
	}

	@OnClick(R.id.third_btn)
	public void go2Third() {
		enterActivity(MatchTheWordActivity.class);
	}

	@OnClick(R.id.fifth_btn)
	public void go2Fifth() {
		enterActivity(AnswerQuestionByListeningActivity.class);
	}

	@OnClick(R.id.six_btn)
	public void go2Six() {
		enterActivity(SceneReadActivity.class);
	}

	@OnClick(R.id.ninth_btn)
	public void go2Ninth() {
		enterActivity(WordExpandActivity.class);
	}

	@OnClick(R.id.eight_btn)
	public void go2Eighth() {
		enterActivity(WordToSentencesActivity.class);
	}

	@OnClick(R.id.eleven_btn)
	public void go2Eleven_btn() {
		enterActivity(ListeningTestActivity.class);
	}

	@OnClick(R.id.sixteen_btn)
	public void go216() {
		enterActivity(WriteAnswerByListeningActivity.class);
	}

	@OnClick(R.id.seventeen_btn)
	public void go217() {
		enterActivity(TranslationActivity.class);
	}

	@OnClick(R.id.twelve_btn)
	public void go212() {
		enterActivity(WriteWordInSentenceActivity.class);
	}

	@OnClick(R.id.fifteen_btn)
	public void go215() {
		enterActivity(SceneSpeakPracticeActivity.class);
	}

	@OnClick(R.id.eighteen_btn)
	public void go218() {
		enterActivity(DictationAndEraseActivity.class);
	}


	@OnClick(R.id.ten_btn)
	public void go210() {
		enterActivity(PracticeFocusOfSentenceActivity.class);
	}

	@OnClick(R.id.download_btn)
	public void go2DownLoad() {
		enterActivity(DownloadListActivity.class);
	}

	/**
	 * Looks up "hello" from Chinese to English, resolving both languages by their display names.
	 * lookup takes a listener, which receives either the result or an error code.
	 */
	private void query() {
		// 源语言
		Language langFrom = LanguageUtils.getLangByName("中文");
		// 目标语言
		Language langTo = LanguageUtils.getLangByName("英文");
		// 配置请求参数
		TranslateParameters tps = new TranslateParameters.Builder()
				.source("youdao").from(langFrom)
				.to(langTo).build();
		// 使用请求参数创建Translator实例
		Translator translator = Translator.getInstance(tps);
		// 发送请求
		translator.lookup("hello", new TranslateListener() {
			// 请求成功时调用此方法，输出获取的释义。
			@Override
			public void onResult(Translate result, String
					input) {
				// Logs the list of explanations at error level under tag "888".
				Log.e("888", result.getExplains().toString());
			}

			// 出现错误时，调用此函数，通知查询失败。
			@Override
			public void onError(TranslateErrorCode error) {

			}
		});
	}

}

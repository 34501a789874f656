/*
 * Builds the arguments for each exercise fragment. Each overload packs its inputs into a new
 * Bundle, sets it as the fragment's arguments and returns the same fragment, so creation and setup
 * fit in one expression. Most overloads wrap their inputs in a Serializable info bean under the
 * key "option". The matching and listening-writing overloads store plain strings or lists under
 * their own keys. The dictation overload stores the bean it is given. The overload is picked at
 * compile time by the fragment's static type, and setArguments replaces any earlier Bundle, so
 * call it on a fresh fragment before it is added.
 */
package vallatix.utils;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vallatix.bean.AnswerQuestionByListeningInfo;
import vallatix.bean.ExplainWordsInfo;
import vallatix.bean.ListeningTestInfo;
import vallatix.bean.SceneReadInfo;
import vallatix.bean.SelectWordInfo;
import vallatix.bean.SelectWordSubInfo;
import vallatix.bean.TranslationInfo;
import vallatix.bean.WordExpandInfo;
import vallatix.bean.WordExpandSubInfo;
import vallatix.bean.WordToSentencesInfo;
import vallatix.fragment.AnswerQuestionByListeningFragment;
import vallatix.fragment.DictationAndEraseFragment;
import vallatix.fragment.ListeningTestFragment;
import vallatix.fragment.MatchTheWordFragment;
import vallatix.fragment.PracticeFocusOfSentenceFragment;
import vallatix.fragment.SceneReadFragment;
import vallatix.fragment.SelectWordByListeningFragment;
import vallatix.fragment.SelectWordByPictureFragment;
import vallatix.fragment.TranslationFragment;
import vallatix.fragment.WordExpandFragment;
import vallatix.fragment.WordToSentencesFragment;
import vallatix.fragment.WriteAnswerByListeningFragment;
import vallatix.fragment.WriteWordInSentenceFragment;

public class TestDataUtil {
    /**
     * Options and picture path go into a SelectWordInfo, so reading back needs the key "option"
     * and a cast to that type.
     */
    public static SelectWordByPictureFragment setData(SelectWordByPictureFragment fragment, ArrayList<SelectWordSubInfo> options, String picPath) {
        Bundle bundle;
        SelectWordInfo info = new SelectWordInfo();
        info.setData(options);
        info.setPath(picPath);
        bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same shape as the picture overload: the audio path goes through the same setPath, so one
     * bean type serves both exercises.
     */
    public static SelectWordByListeningFragment setData(SelectWordByListeningFragment fragment, ArrayList<SelectWordSubInfo> options, String path) {
        Bundle bundle;
        SelectWordInfo info = new SelectWordInfo();
        info.setData(options);
        info.setPath(path);
        bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No bean is used here; the two lists are stored as ArrayList<String> under "keys" and
     * "sentences".
     */
    public static MatchTheWordFragment setData(MatchTheWordFragment fragment,ArrayList<String> keys, ArrayList<String> sentences) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("keys", keys);
        bundle.putStringArrayList("sentences", sentences);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds question text to the options and path, all held in one AnswerQuestionByListeningInfo.
     */
    public static AnswerQuestionByListeningFragment setData(AnswerQuestionByListeningFragment fragment, ArrayList<SelectWordSubInfo> options, String question, String path) {
        Bundle bundle;
        AnswerQuestionByListeningInfo info = new AnswerQuestionByListeningInfo();
        info.setData(options);
        info.setQuestion(question);
        info.setPath(path);
        bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The audio path goes to setQuestionPath and the image path string goes to setImageId.
     */
    public static SceneReadFragment setData(SceneReadFragment fragment, ArrayList<SelectWordSubInfo> options, String question, String questionAudioPath, String imagePath) {
        Bundle bundle;
        SceneReadInfo info = new SceneReadInfo();
        info.setData(options);
        info.setQuestion(question);
        info.setQuestionPath(questionAudioPath);
        info.setImageId(imagePath);
        bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The constructor takes keys, sentence and audio path in that order, so swapping the two
     * strings would go unnoticed by the compiler.
     */
    public static WordToSentencesFragment setData(WordToSentencesFragment fragment, ArrayList<String> keys, String sentences, String audioPath) {
        WordToSentencesInfo info = new WordToSentencesInfo(keys, sentences, audioPath);
        Bundle bundle;
        bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The keys and picture entries are wrapped together in a WordExpandInfo under "option".
     */
    public static WordExpandFragment setData(WordExpandFragment fragment,ArrayList<String> keys, List<WordExpandSubInfo> pictures) {
        WordExpandInfo info = new WordExpandInfo(keys, pictures);
        Bundle bundle;
        bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * The explanation map travels inside the ExplainWordsInfo together with the audio path and
     * sentence.
     */
    public static PracticeFocusOfSentenceFragment setData(PracticeFocusOfSentenceFragment fragment, String audioPath, String sentences, Map<String, String> explainMap) {
        ExplainWordsInfo info = new ExplainWordsInfo(audioPath, sentences, explainMap);
        Bundle bundle;
        bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The caller's SelectWordSubInfo itself is stored under "option", so for this fragment that
     * key holds the sub-item type, not a wrapper.
     */
    public static DictationAndEraseFragment setData(DictationAndEraseFragment fragment,  SelectWordSubInfo info) {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The audio path is set through setQuestionPath, as in the scene-reading overload.
     */
    public static ListeningTestFragment setData(ListeningTestFragment fragment, ArrayList<SelectWordSubInfo> options, String question, String path) {
        ListeningTestInfo info = new ListeningTestInfo();
        info.setData(options);
        info.setQuestion(question);
        info.setQuestionPath(path);
        Bundle bundle;
        bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Shares ExplainWordsInfo with the sentence-focus exercise but passes a null map, so readers
     * of this bean must allow a missing map.
     */
    public static WriteWordInSentenceFragment setData(WriteWordInSentenceFragment fragment, String audioPath, String sentences) {
        ExplainWordsInfo info = new ExplainWordsInfo(audioPath, sentences, null);
        Bundle bundle;
        bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Three plain strings are stored under their own keys, with no bean.
     */
    public static WriteAnswerByListeningFragment setData(WriteAnswerByListeningFragment fragment, String showText, String correctStr, String audioUrl) {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("showText", showText);
        bundle.putString("correctStr", correctStr);
        bundle.putString("audioUrl", audioUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The key video entries, sentence and translation text are combined in one TranslationInfo
     * under "option".
     */
    public static TranslationFragment setData(TranslationFragment fragment, ArrayList<TranslationInfo.KeyVideoInfo> keysInfo, String sentences, String translationInfo) {
        TranslationInfo info = new TranslationInfo(keysInfo, sentences, translationInfo);
        Bundle bundle;
        bundle = new Bundle();
        bundle.putSerializable("option", info);
        fragment.setArguments(bundle);
        return fragment;
    }
}

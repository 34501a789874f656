/*
 * Runs a word-to-sentence page: word tags to match and a sentence display, both filled from a
 * WordToSentencesInfo in the arguments. LoadDate registers for EventBus and posts the adapter
 * setup to a Handler, and destoryDate unbinds the views and unregisters. Each match event from the
 * sentence adapter removes one word. When none remain, a completion event carrying the audio path
 * is posted and the completion images replace the word tags.
 */
package vallatix.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import vallatix.adapter.SentencesTagAdapter;
import vallatix.adapter.WordTagAdapter;
import vallatix.bean.WordToSentencesInfo;
import vallatix.view.FlowTagLayout;

/**
 * 词语扩句
 */

public class WordToSentencesFragment extends BaseFragment {

    @Bind(R.id.flow_tag_layout_word)
    FlowTagLayout flow_tag_layout_word;
    @Bind(R.id.flow_tag_layout_sentences)
    FlowTagLayout flow_tag_layout_sentences;
    @Bind(R.id.sentences_end_success_image)
    ImageView sentences_end_success_image;
    @Bind(R.id.complete_image)
    ImageView mCompleteImage;

    private WordToSentencesInfo allInfo;
    /**
     * Created with the looper of the thread that builds the fragment, so initRunnable runs later
     * on that thread.
     */
    private Handler mHandler = new Handler();
    private WordTagAdapter mTagAdapter_word;
    SentencesTagAdapter mTagAdapter_sentences;
    private String audioPath;

    private List<String> mKeys_word;
    /**
     * Set from the arguments in initRunnable and passed to the sentence adapter as its display
     * text.
     */
    private String mKeys_sentences;

    @Override
    protected void LoadDate() {
        allInfo = (WordToSentencesInfo) getArguments().getSerializable("option");
        EventBus.getDefault().register(this);
        mHandler.post(initRunnable);
    }

    Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            if (allInfo != null) {

                audioPath = allInfo.getAudioPath();

                //初始化词扩
                mTagAdapter_word = new WordTagAdapter(getActivity());
                flow_tag_layout_word.setAdapter(mTagAdapter_word);
                mKeys_word = allInfo.getKeys();
                mTagAdapter_word.clearAndAddAll(mKeys_word);

                //初始化句扩
                mTagAdapter_sentences = new SentencesTagAdapter(getActivity());
                flow_tag_layout_sentences.setAdapter(mTagAdapter_sentences);
                mKeys_sentences = allInfo.getSentences();

                mTagAdapter_sentences.setShowTextStr(mKeys_sentences);

            } else {
                // Re-posts itself while allInfo is null, retrying on each pass of the handler
                // until it is set.
                mHandler.post(initRunnable);
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_word_to_sentences;
    }


    @Override
    protected void destoryDate() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SentencesTagAdapter.MatchedSuccessEvent_WordToSentencesFragment event) {
        // Example: with words [x, y], event x leaves [y] and reloads the tags; event y empties the
        // list and shows the completion. The early return stops later events from posting the
        // completion again.
        if (mKeys_word == null || mKeys_word.isEmpty()) return;
        if (mKeys_word.contains(event.getMsg())) {
            mKeys_word.remove(event.getMsg());
            mTagAdapter_word.clearAndAddAll(mKeys_word);
        }
        if (mKeys_word.isEmpty()) {
            EventBus.getDefault().post(new FirstEvent(true, audioPath));
            flow_tag_layout_word.setVisibility(View.GONE);
            mCompleteImage.setVisibility(View.VISIBLE);
            sentences_end_success_image.setVisibility(View.VISIBLE);
        }
    }


    public class FirstEvent {
        private boolean isSuccess;
        private String audioPath;

        public FirstEvent(boolean isSuccess, String audioPath) {
            this.isSuccess = isSuccess;
            this.audioPath = audioPath;
        }

        /**
         * Leaves audioPath null; the completion handler above uses the two-argument form.
         */
        public FirstEvent(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public boolean getMsg() {
            return isSuccess;
        }

        public String getAudioPath() {
            return audioPath;
        }
    }

}

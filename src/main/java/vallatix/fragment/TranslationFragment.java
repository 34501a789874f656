/*
 * Runs a word-to-sentence matching exercise: key words appear as tags, tapping one plays its
 * audio, and each match reported over EventBus removes that word. LoadDate registers with the bus,
 * reads the TranslationInfo argument and fills both tag layouts; destoryDate unregisters and frees
 * the player, so the two come as a pair. When the last word is matched, the word tags are hidden,
 * the completion images are shown and a FirstEvent(true) is posted.
 */
package vallatix.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import vallatix.adapter.SentencesTagAdapter;
import vallatix.adapter.TagAdapter;
import vallatix.adapter.WordTagAdapter;
import vallatix.bean.TranslationInfo;
import vallatix.utils.MyUtils;
import vallatix.view.FlowTagLayout;

public class TranslationFragment  extends  BaseFragment {

    @Bind(R.id.flow_tag_layout_word)
    FlowTagLayout flow_tag_layout_word;
    @Bind(R.id.flow_tag_layout_sentences)
    FlowTagLayout flow_tag_layout_sentences;
    @Bind(R.id.sentences_end_success_image)
    ImageView sentences_end_success_image;

    SentencesTagAdapter mTagAdapter_sentences;
    private TranslationInfo allInfo;
    /**
     * Key entries from the argument; each holds a word and its audio path, and their order sets
     * the tag order.
     */
    private ArrayList<TranslationInfo.KeyVideoInfo> keyInfo;
    private MediaPlayer mediaPlayer;
    /**
     * Words still to match; matched words are removed and the tag layout is refilled from this
     * list.
     */
    private List<String> mKeys_word;
    private WordTagAdapter mTagAdapter_word;
    @Bind(R.id.translation_text_zh)
    TextView mTranslationTextZh;
    @Bind(R.id.complete_image)
    ImageView mCompleteImage;
    @Override
    protected int getLayout() {
        return R.layout.fragment_translation;
    }

    @Override
    protected void LoadDate() {
        // From here until destoryDate unregisters, onEventMainThread receives matches.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if(bundle !=null){
            allInfo = (TranslationInfo)bundle.getSerializable("option");
            keyInfo = allInfo.getKeys();

        }
        mTranslationTextZh.setText(allInfo.getTranslationInfo());

        mTagAdapter_word = new WordTagAdapter(getActivity());
        flow_tag_layout_word.setAdapter(mTagAdapter_word);

        mTagAdapter_word.setSelectCharacterListener(new TagAdapter.SelectCharacterInterface() {
            @Override
            public void selectCharacter(String character) {
                // Every key equal to the tapped text is played; since each play stops the previous
                // one, with duplicate keys the last match is the one heard.
                for (int i = 0; i < keyInfo.size(); i++) {
                    if (keyInfo.get(i).getKey().equals(character)) {
                        startPlayAudio(keyInfo.get(i).getAudioPath());
                    }
                }
            }
        });

        mKeys_word = new ArrayList<>();
        for (int i = 0; i < keyInfo.size(); i++) {
            mKeys_word.add(keyInfo.get(i).getKey());
        }
        mTagAdapter_word.clearAndAddAll(mKeys_word);
        mTagAdapter_sentences = new SentencesTagAdapter(getActivity());

        flow_tag_layout_sentences.setAdapter(mTagAdapter_sentences);
        mTagAdapter_sentences.setShowTextStr(allInfo.getSentences());


    }

    /**
     * greenrobot EventBus delivers this method's events on the main thread, so the views can be
     * changed directly.
     */
    public void onEventMainThread(SentencesTagAdapter.MatchedSuccessEvent_WordToSentencesFragment matchedSuccessEvent) {

        // Once the list is empty this block is skipped, so FirstEvent is posted at most once per
        // fill; with no keys at all it is never posted.
        if (mKeys_word != null && !mKeys_word.isEmpty()) {
            if (mKeys_word.contains(matchedSuccessEvent.getMsg())) {
                // remove(Object) drops only the first equal word, so a word listed twice needs two
                // matches.
                mKeys_word.remove(matchedSuccessEvent.getMsg());
                mTagAdapter_word.clearAndAddAll(mKeys_word);
            }
            if (mKeys_word.isEmpty()) {
                flow_tag_layout_word.setVisibility(View.GONE);
                mCompleteImage.setVisibility(View.VISIBLE);
                sentences_end_success_image.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new FirstEvent(true));
            }
        }
    }

    @Override
    protected void destoryDate() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    private void startPlayAudio(String path) {

        // Only one player exists at a time: the previous one is stopped and released before a new
        // file is tried, even when that file is missing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (MyUtils.fileExist(path)) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // prepare runs synchronously before start; any failure is printed and playback is
                // skipped.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Event posted with true once every word has been matched.
     */
    public class FirstEvent {
        private boolean msg;

        public FirstEvent(boolean msg) {
            this.msg = msg;
        }

        public boolean isMsg() {
            return msg;
        }
    }
}

/*
 * Shows a list of saved words passed in through the arguments, and opens a detail fragment for the
 * tapped word. onCreateView inflates the layout, binds the views and reads the list stored under
 * "sqlInfo", so the arguments must be set before the fragment is shown. onActivityCreated then
 * attaches a vertical RecyclerView and the inner adapter, which reads the same list field. Each
 * row shows the word and its translations joined by spaces, and a tap swaps the detail fragment
 * into the list container with a back-stack entry.
 */
package vallatix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import java.util.ArrayList;
import java.util.List;

import vallatix.litepal.NewWordsSqlInfo;

public class NewEnglishWordsFragment extends Fragment {

    @Bind(R.id.new_english_words_list)
    RecyclerView mNewEnglishWordsList;
    private NewWordsRecylerListAdapter mRecylerListAdapter;
    /**
     * Starts empty and is replaced by the argument list in onCreateView. The adapter reads this
     * field on every call, so the rows it counts and binds come from the arguments.
     */
    private List<NewWordsSqlInfo> newWordsInfolist = new ArrayList<>();
    @Bind(R.id.layout_new_words_list)
    RelativeLayout layout_new_words_list;
    private FragmentManager manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_english_words, container, false);
        ButterKnife.bind(this, view);
        // Unchecked cast: the caller must store a serializable List of NewWordsSqlInfo under this
        // key, and getArguments() returns null if no arguments were set.
        newWordsInfolist = (List<NewWordsSqlInfo>) getArguments().getSerializable("sqlInfo");
        manager = getFragmentManager();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mNewEnglishWordsList.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip
        // measuring itself again on item updates.
        mNewEnglishWordsList.setHasFixedSize(true);
        mRecylerListAdapter = new NewWordsRecylerListAdapter();
        mNewEnglishWordsList.setAdapter(mRecylerListAdapter);
    }

    /**
     * Puts a space after each translation, e.g. ["a", "b"] gives "a b ". A null or empty list
     * gives the empty string, which onBindViewHolder uses to hide the translation line.
     */
    private String getTranslationStr(List<String> translations) {
        String translationStr = "";
        if (translations != null) {
            for (int i = 0; i < translations.size(); i++) {
                translationStr = translationStr + translations.get(i)+" ";
            }
        }
        return translationStr;
    }

    class NewWordsRecylerListAdapter extends RecyclerView.Adapter<NewWordsRecylerListAdapter.ViewHolder> {
        public NewWordsRecylerListAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_english_words, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.mNewWordsEnTv.setText(newWordsInfolist.get(position).getQuery());
            String text=getTranslationStr(newWordsInfolist.get(position).getTranslations());
            // Rows without translations hide the translation view with GONE so it takes no space.
            // VISIBLE is set again in the other branch because holders are recycled from rows that
            // may have hidden it.
            if (text != null&&text!="") {
                viewHolder.mNewWordsZhTv.setVisibility(View.VISIBLE);
                viewHolder.mNewWordsZhTv.setText(text);
            }else {
                viewHolder.mNewWordsZhTv.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, replacing the one from the row this holder
            // showed before. It uses the position passed to this bind.
            viewHolder.mLayoutItemNewWords.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (newWordsInfolist.get(position)!=null){
                        NewENWordsExplainFragment fragment = new NewENWordsExplainFragment();
                        Bundle bundle = new Bundle();
                        // The entry is passed under "newWordsInfo".
                        bundle.putSerializable("newWordsInfo", newWordsInfolist.get(position));
                        fragment.setArguments(bundle);
                        // Uses the host's fragment manager to replace whatever is in the
                        // layout_new_words_list container with the detail fragment. addToBackStack
                        // lets Back undo the replace and show the list again.
                        manager
                                .beginTransaction()
                                .replace(R.id.layout_new_words_list, fragment)
                                .addToBackStack(null)
                                .commit();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return newWordsInfolist.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.layout_item_new_words)
            RelativeLayout mLayoutItemNewWords;
            @Bind(R.id.new_words_en_tv)
            TextView mNewWordsEnTv;
            @Bind(R.id.new_words_zh_tv)
            TextView mNewWordsZhTv;

            public ViewHolder(View itemView) {
                super(itemView);
                // Binds the row's three views from itemView once per holder, so onBindViewHolder
                // only has to update their contents.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the fragment does not hold the destroyed view hierarchy. The
        // next onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

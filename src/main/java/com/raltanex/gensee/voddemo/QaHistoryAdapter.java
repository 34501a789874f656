/*
 * Uses the platform's two-line list item, with the question in the first line behind "Q: " and the
 * answer in the second behind "A: ". The list is held by reference and replaced whole by setData.
 */
package com.raltanex.gensee.voddemo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gensee.entity.QAMsg;

import java.util.List;

/**
 * The recorded class's question-and-answer history: one row per QAMsg, the question above its
 * answer.
 */
public class QaHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<QAMsg> msgs;

    public QaHistoryAdapter(Context context, List<QAMsg> msgs) {
        this.context = context;
        this.msgs = msgs;
    }

    /**
     * Replaces the list reference and redraws; null shows an empty list.
     */
    public void setData(List<QAMsg> msgs) {
        this.msgs = msgs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks for a row from it.
        return msgs == null ? 0 : msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id does not stay with its message when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so both lines are set every time; otherwise an old row's text would
        // show.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        QAMsg msg = msgs.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("Q: " + msg.getQuestion());
        String answer = msg.getAnswer();
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(answer == null ? "" : "A: " + answer);
        return convertView;
    }
}

/*
 * Feeds an expandable list in which each group is a question and each child is one of that
 * question's answers. setData swaps in the question list and asks the list to redraw. The count
 * and getter methods read that list and treat a null list or a null answer list as empty. Group
 * and child rows share one layout and one ViewHolder type, each filled with a tag ("Q:" or a grey
 * "A:"), the content, "- " plus the owner name, and a bracketed time. Ids are plain positions and
 * rows are not selectable.
 */
package com.raltanex.xinxinapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.tiger.R;

import com.gensee.qa.QaAnswer;
import com.gensee.qa.QaQuestion;
import com.gensee.routine.UserInfo;
import com.gensee.utils.DateUtil;

import java.util.List;

public class QaExpandListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Null until setData is called; while it is null, the group count is zero.
     */
    private List<QaQuestion> msgs;// 问题集合

    private UserInfo info;// 用户信息

    public QaExpandListAdapter(Context context, UserInfo info) {
        this.context = context;
        this.info = info;
    }

    /**
     * The list is held by reference, not copied, so later changes the caller makes to it show up
     * directly in the counts.
     */
    public void setData(List<QaQuestion> msgs) {
        this.msgs = msgs;
        notifyDataSetChanged();
    }

    public void setUserInfo(UserInfo info) {
        this.info = info;
    }

    @Override
    public int getGroupCount() {
        return (msgs == null ? 0 : msgs.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero when there are no questions or when this question's answer list is null; otherwise
        // the size of that answer list.
        return getGroupCount() == 0 ? 0 : msgs.get(groupPosition).getQaAnswerList() == null ? 0: msgs.get(groupPosition)
                .getQaAnswerList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A position at or past the group count returns null instead of throwing.
        return groupPosition < getGroupCount() ? msgs.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Null when the group is out of range or childPosition is not below the answer count; for
        // example, a group with 2 answers asked for childPosition 2 gives null.
        return getGroup(groupPosition) == null ? null : childPosition < getChildrenCount(groupPosition) ? msgs.get(
                groupPosition).getQaAnswerList()
                .get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are only positions, and child ids restart at 0 in every group, so they are reported as
     * unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is passed in; the holder is stored as the tag so a
        // recycled row reuses its bound views.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gs_qa_single_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QaQuestion qaQuestion = msgs.get(groupPosition);
        if (qaQuestion != null) {
            // The tag is set on every call because a recycled row may last have shown an answer's
            // grey "A:".
            holder.mTxtQTag.setText("Q:");
            holder.mTxtQContent.setText(qaQuestion.getStrQuestionContent());
            holder.mTxtQUser.setText("- " + qaQuestion.getStrQuestionOwnerName());
            long qTime = qaQuestion.getDwQuestionTime();
            // A time of zero or less shows an empty string, so no time left over from a recycled
            // row remains visible.
            if (qTime > 0) {
            	String time=DateUtil.getStringDateShort(qTime);
				// Drops the first 11 characters of the formatted date and wraps the rest as "
				// (...)"; a 19-character string leaves its last 8 characters.
				time=" ("+time.substring(11)+")";
                holder.mTxtQTime.setText(time);
            } else {
                holder.mTxtQTime.setText("");
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gs_qa_single_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the question has no answer list, the row's views are not filled here and keep
        // whatever the inflated or recycled row held.
        if (msgs.get(groupPosition). getQaAnswerList() != null) {
            QaAnswer qaAnswer = msgs.get(groupPosition). getQaAnswerList().get(childPosition);
            if (qaAnswer != null) {
                String answerHead = "A:";
                SpannableStringBuilder style = new SpannableStringBuilder(answerHead);
                // Colours only the two characters of "A:" grey; with SPAN_EXCLUSIVE_INCLUSIVE,
                // text inserted right after them would take the colour too.
                style.setSpan(new ForegroundColorSpan(Color.GRAY), 0, answerHead.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.mTxtQTag.setText(style);
                holder.mTxtQContent.setText(qaAnswer.getStrAnswerContent());
                holder.mTxtQUser.setText("- " + qaAnswer.getStrAnswerOwnerName());
                long qTime = qaAnswer.getDwAnswerTime();
                if (qTime > 0) {
                	String time=DateUtil.getStringDateShort(qTime);
					time=" ("+time.substring(11)+")";
                    holder.mTxtQTime.setText(time);
                } else {
                    holder.mTxtQTime.setText("");
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No question or answer row can be selected.
        return false;
    }

    /**
     * Holds the five views of gs_qa_single_item_layout; the constructor fills them through
     * ButterKnife.bind, which uses the matching ViewBinder class.
     */
    static class ViewHolder {

        @Bind(R.id.txtQTag)
        TextView mTxtQTag;
        @Bind(R.id.txtQContent)
        TextView mTxtQContent;
        @Bind(R.id.txtQUser)
        TextView mTxtQUser;
        @Bind(R.id.txtQTime)
        TextView mTxtQTime;
        @Bind(R.id.relQuestion)
        RelativeLayout mRelQuestion;

        ViewHolder(View  view) {
            ButterKnife.bind(this,view);

        }
    }

}

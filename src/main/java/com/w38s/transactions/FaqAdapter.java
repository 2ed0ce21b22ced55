/*
 * Adapts a list of FAQ entries to an ExpandableListView. Each entry becomes one group showing its
 * title, with a single child showing its content. Both rows come from platform one-line layouts
 * through the shared textView helper, which reuses a recycled view when one is offered.
 */
package com.w38s.transactions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.w38s.store.FaqItem;

import java.util.ArrayList;

/**
 * FAQ list: one group per question, titled with it, whose only child is the answer.
 */
public class FaqAdapter extends BaseExpandableListAdapter {

    private final ArrayList<FaqItem> items;

    public FaqAdapter(ArrayList<FaqItem> items) {
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the answer. So childPosition is always 0 whenever a
        // child is asked for.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition).getTitle();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getContent();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. With hasStableIds false, the list does not rely on them to
        // track entries across changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // getGroup returns the title as an Object, so it is cast back to String for the helper.
        return textView(android.R.layout.simple_expandable_list_item_1, (String) getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return textView(android.R.layout.simple_list_item_1, (String) getChild(groupPosition, childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers are not selectable, so tapping an answer row does nothing.
        return false;
    }

    private View textView(int layout, String text, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the layout's root layout parameters are not applied. A
            // recycled convertView skips inflation, and only its text is replaced.
            convertView = View.inflate(parent.getContext(), layout, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }
}

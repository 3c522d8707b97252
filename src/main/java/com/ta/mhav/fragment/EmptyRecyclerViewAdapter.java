/*
 * An adapter with a fixed count of one, whose single row is a TextView built in code and filled
 * with the stored message on each bind.
 */
package com.ta.mhav.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stands in for a list that has no rows: one row showing the message, wrapped and centred.
 */
public class EmptyRecyclerViewAdapter extends RecyclerView.Adapter<EmptyRecyclerViewAdapter.MessageViewHolder> {

    private final String message;

    public EmptyRecyclerViewAdapter(String message) {
        this.message = message;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // This turns 16 dp into pixels: at density 2.0 the result is 32 px, and at 1.5 it is 24
        // px.
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        // The row takes the full width and its height follows the text, so a long message wraps
        // across the list.
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MessageViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        holder.textView.setText(message);
    }

    @Override
    public int getItemCount() {
        // There is always one row, whatever the message holds.
        return 1;
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {

        final TextView textView;

        MessageViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}

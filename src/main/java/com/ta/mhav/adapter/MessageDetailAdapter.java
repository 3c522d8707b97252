/*
 * List adapter for a conversation's entries. It inflates or reuses a row per entry, fills the
 * row's text fields, and rebuilds the row's attachment list each time by borrowing
 * AttachmentAdapter's getView for every attachment. Tapping an attachment row calls
 * MessageDetailsFragment.viewAttachment with that attachment; updateData swaps in a new list and
 * redraws.
 */
package com.ta.mhav.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ta.mhav.R;
import com.ta.mhav.fragment.messages.MessageDetailsFragment;
import com.ta.mhav.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a conversation: sender, date, the (HTML) text and the attachments, each of
 * which opens through the fragment when tapped.
 */
public class MessageDetailAdapter extends BaseAdapter {

    private final Activity activity;
    private final MessageDetailsFragment fragment;
    private List<Conversation.Entry> entries;

    public MessageDetailAdapter(Activity activity, List<Conversation.Entry> entries, MessageDetailsFragment fragment) {
        this.activity = activity;
        this.entries = entries;
        this.fragment = fragment;
    }

    public void updateData(List<Conversation.Entry> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show until updateData supplies entries.
        return entries != null ? entries.size() : 0;
    }

    @Override
    public Conversation.Entry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a missing convertView is inflated; a recycled row still carries the previous
        // entry's text and attachments, which the steps below overwrite.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_message_detail, parent, false);
        }
        Conversation.Entry entry = getItem(position);
        ((TextView) view.findViewById(R.id.itemmessagedetail_by)).setText(entry.getByFormatted());
        ((TextView) view.findViewById(R.id.itemmessagedetail_date)).setText(entry.getDateFormatted());
        // Content is parsed as HTML; a null content shows empty text instead of failing.
        String content = entry.getContent();
        ((TextView) view.findViewById(R.id.itemmessagedetail_content)).setText(content != null ? Html.fromHtml(content) : "");

        LinearLayout attachmentsLayout = view.findViewById(R.id.itemmessagedetail_attachments);
        // Clearing is needed because the row may be recycled; without it, an earlier entry's
        // attachments would stay and the new ones would be appended.
        attachmentsLayout.removeAllViews();
        final List<Conversation.Attachment> attachments = entry.getAttachments() != null
                ? entry.getAttachments() : new ArrayList<Conversation.Attachment>();
        AttachmentAdapter attachmentAdapter = new AttachmentAdapter(activity, R.layout.message_attachments, attachments);
        for (int i = 0; i < attachments.size(); i++) {
            final Conversation.Attachment attachment = attachments.get(i);
            // Passing null as convertView gives each attachment a fresh row; a null row is skipped
            // and gets no listener.
            View row = attachmentAdapter.getView(i, null, attachmentsLayout);
            if (row == null) {
                continue;
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.viewAttachment(attachment);
                }
            });
            attachmentsLayout.addView(row);
        }
        // Example: an entry with two attachments adds two rows and shows the container; an entry
        // with none hides it, so no blank gap remains.
        attachmentsLayout.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }
}

/*
 * Lists a message's attachments by title in an ArrayAdapter-backed list view. Each row is inflated
 * once from message_attachments and reused through a ViewHolder stored in its tag, so later binds
 * only set the title text.
 */
package com.ta.mhav.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ta.mhav.R;
import com.ta.mhav.model.Conversation;

import java.util.List;

public class AttachmentAdapter extends ArrayAdapter<Conversation.Attachment> {

    private Activity activity;
    private List<Conversation.Attachment> attachments;
    /**
     * Static, so it is shared by every instance and replaced by each new adapter's inflater.
     */
    private static LayoutInflater inflater = null;

    public AttachmentAdapter(Activity activity, int textViewResourceId, List<Conversation.Attachment> attachments) {
        super(activity, textViewResourceId, attachments);
        try {
            this.activity = activity;
            this.attachments = attachments;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }
        catch (Exception e) {

        }
    }

    /**
     * Counts the list passed to the constructor, not the ArrayAdapter's internal copy.
     */
    public int getCount() {
        return attachments.size();
    }

    public Conversation.Attachment getItem(Conversation.Attachment attachment) {
        return attachment;
    }

    /**
     * The row id equals the position, so ids shift when items are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {

        public TextView display_name;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            ViewHolder holder;
            // A null convertView means a fresh row: inflate it and keep its holder in the tag.
            // Otherwise, the tag's holder is reused, which avoids a findViewById on each bind.
            if (convertView == null) {

                vi = inflater.inflate(R.layout.message_attachments, null);
                holder = new ViewHolder();

                holder.display_name = (TextView) vi.findViewById(R.id.attachment_name);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            // Positions index the constructor's list directly.
            holder.display_name.setText(attachments.get(position).getTitle());
        } catch (Exception e) {
        }
        return vi;
    }
}

/*
 * Shows a swipeable, searchable list of messages. Rows come from filteredMessages, and search runs
 * over originalMessages. Both lists start as copies of the constructor's list. getFilter's
 * UserFilter matches subject or sender text and writes its matches back into filteredMessages,
 * then refreshes the view. Swiping a row shows a delete button, which asks the messages manager to
 * delete that message by id and sends a local "BROADCAST_NOTIFY_STATUS" broadcast. A tap on a row
 * header goes to the listener registered through SetOnItemClickListener, if one is set.
 */
package com.ta.mhav.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.ta.mhav.R;
import com.ta.mhav.managers.ObjectFactory;
import com.ta.mhav.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class MessageListAdapter extends RecyclerSwipeAdapter<MessageListAdapter.SimpleViewHolder> implements Filterable {

    private Context mContext;
    /**
     * The swipe library's manager keeps track of which rows are open, keyed by position, through
     * bindView in onBindViewHolder.
     */
    protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);
    private OnItemClickListener mItemClickListener;
    /**
     * originalMessages is the source for the next search, and filteredMessages is what is on
     * screen. They are separate lists, so filtering never changes the source.
     */
    private List<Message> originalMessages;
    private List<Message> filteredMessages;


    /**
     * Copying objects into both lists means later changes to the caller's list do not reach the
     * adapter. A null list makes the copy throw.
     */
    public MessageListAdapter(Context context, List<Message> objects) {
        this.mContext = context;
        this.filteredMessages = new ArrayList<>();
        filteredMessages.addAll(objects);
        this.originalMessages = new ArrayList<>(objects);
    }

    /**
     * Only the search source is replaced. The visible rows stay the same until a filter publishes
     * new results into filteredMessages.
     */
    public void updateData(List<Message> messages) {
        this.originalMessages = new ArrayList<>(messages);
        notifyDataSetChanged();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {
        // The delete button carries the message id as its tag. The click handler reads the tag at
        // tap time, so a recycled row deletes the message it currently shows.
        viewHolder.bDelete.setTag(filteredMessages.get(position).getId());
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.trash));
            }
        });
        viewHolder.bDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.swipeLayout.close();
                // The swipe is closed first, then the delete is started through the manager with
                // the id as a string. The broadcast lets other parts of the app that listen for
                // that action refresh their status.
                ObjectFactory.getInstance().getMessagesManager(mContext).initiateDeleteMessage(v.getTag().toString());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("BROADCAST_NOTIFY_STATUS"));
            }
        });
        viewHolder.tvSubject.setText(filteredMessages.get(position).getSubject());
        viewHolder.tvBy.setText(filteredMessages.get(position).getBy());
        viewHolder.tvDate.setText(getFormattedDate(position));
        // Unread messages get a bold subject. Read ones are set back to normal, so a recycled row
        // does not keep bold text.
        if (filteredMessages.get(position).getUnread()) {
            viewHolder.tvSubject.setTypeface(null, Typeface.BOLD);
        } else {
            viewHolder.tvSubject.setTypeface(null, Typeface.NORMAL);
        }

        // Runs after the row is filled so the swipe manager can open or close this row to match
        // the state it stored for the position.
        mItemManger.bindView(viewHolder.itemView, position);
    }

    /**
     * Turns "03/15/2020 02:30 PM" (12-hour clock with the server's English AM/PM, whatever the
     * device language) into "03/15/2020". A null date gives null. Text in any other format makes
     * parse throw IllegalArgumentException.
     */
    private String getFormattedDate(int position) {
        String dateStr = filteredMessages.get(position).getDate();
        DateTime dt = null;
        if (dateStr != null) {
            dt = DateTime.parse(dateStr, DateTimeFormat.forPattern("MM/dd/yyyy hh:mm a").withLocale(Locale.US));
        }
        return dt != null ? dt.toString("MM/dd/yyyy") : null;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter from a copy of originalMessages as it is right now. A
        // filter obtained before updateData keeps searching the old data.
        return new UserFilter(this, originalMessages);
    }

    @Override
    public int getItemCount() {
        return filteredMessages.size();
    }

    /**
     * Returns null when position is past the visible rows, for example position 5 with 3 rows
     * shown.
     */
    public Message getItem(int position) {
        return filteredMessages != null && filteredMessages.size() > position ? filteredMessages.get(position) : null;
    }



    public class SimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvSubject;
        private TextView tvBy;
        private SwipeLayout swipeLayout;
        private Button bDelete;
        private LinearLayout llHeader;
        private TextView tvDate;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.item_message_swipe);
            tvSubject = (TextView) itemView.findViewById(R.id.item_message_subject);
            tvBy = (TextView) itemView.findViewById(R.id.item_message_by);
            bDelete = (Button) itemView.findViewById(R.id.delete);
            llHeader = (LinearLayout) itemView.findViewById(R.id.item_message_item_parent);
            tvDate = (TextView) itemView.findViewById(R.id.item_message_date);
            // Only the header area takes taps, so the swipe surface and the delete button keep
            // their own touch handling.
            llHeader.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored. Passing null to SetOnItemClickListener turns
            // them off again.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition()); // pass the view to listener

            }
        }
    }



    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.item_message_swipe;
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Runs a search against a fixed snapshot of messages. Filter calls performFiltering on a
     * background thread and publishResults on the main thread, which is where the adapter's list
     * is changed.
     */
    private static class UserFilter extends Filter {
        private final MessageListAdapter adapter;
        private final ArrayList<Message> originalList;
        private final ArrayList<Message> filteredList;

        private UserFilter(final MessageListAdapter adapter, final List<Message> originalList) {
            this.adapter = adapter;
            this.originalList = new ArrayList<>(originalList);
            this.filteredList = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {
            // The result list is reused across runs, so it is emptied before each search.
            filteredList.clear();
            final FilterResults results = new FilterResults();

            // An empty query returns every message. The constraint must not be null, because its
            // length is read directly.
            if (constraint.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                // The query and each field are lower-cased and trimmed, and a message matches if
                // either contains the query. For example, " Lab " becomes "lab", which matches the
                // subject "Lab Results" or a sender named "Dr. Slab".
                final String filterPattern = constraint.toString().toLowerCase().trim();

                for (final Message messageListModel : originalList) {
                    if (messageListModel.getSubject().toLowerCase().trim().contains(filterPattern) || messageListModel.getBy().toLowerCase().trim().contains(filterPattern)) {
                        filteredList.add(messageListModel);
                    }
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {
            // The results are copied into the adapter's own list instead of shared, so the next
            // search clearing filteredList does not empty the screen.
            adapter.filteredMessages.clear();
            adapter.filteredMessages.addAll((List<Message>) results.values);
            adapter.notifyDataSetChanged();
        }
    }
}

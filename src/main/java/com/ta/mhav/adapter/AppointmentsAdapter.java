/*
 * Shows appointments in a RecyclerView, one row each with the provider, the formatted date and
 * time, the location with a fixed city suffix, and the garage. The list is held by reference and
 * can be swapped with setAppointments; a null list counts as zero rows. Row taps go to an optional
 * OnItemClickListener along with the holder's position.
 */
package com.ta.mhav.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ta.mhav.R;
import com.ta.mhav.model.Appointment;
import com.ta.mhav.utils.Utils;

import java.util.List;

public class AppointmentsAdapter extends RecyclerView.Adapter<AppointmentsAdapter.ViewHolder> {

    /**
     * Null until SetOnItemClickListener is called; until then, taps are ignored.
     */
    private OnItemClickListener mItemClickListener;

    private List<Appointment> appointments;

    public AppointmentsAdapter(List<Appointment> appointments) {
        this.appointments = appointments;
    }

    /**
     * Takes the list of a new fetch; the caller notifies the change.
     */
    public void setAppointments(List<Appointment> appointments) {
        this.appointments = appointments;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appointmentlist,null);
        ViewHolder viewHolder  = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Appointment appointment = appointments.get(position);

        holder.tvProvider.setText(appointment.getProvider());
        holder.tvDate.setText(formatDate(appointment.getDate(), appointment.getTime()));
        // The location is trimmed and given a fixed city and state suffix, so "  12 Main St "
        // shows as "12 Main St Nashville, TN".
        holder.tvContent.setText(appointment.getLocation().trim() + " Nashville, TN");
        String garage = appointment.getGarage().trim();
        // A garage that is empty after trimming clears tvGarage, which a recycled row may still
        // fill with the garage of the appointment it showed before.
        if(!TextUtils.isEmpty(garage)){
            holder.tvGarage.setText(garage);
        } else {
            holder.tvGarage.setText("");
        }
    }

    /**
     * Joins date and time with one space, so date D and time T become "D T" before
     * Utils.dateFormate formats them. Both parts must be in the form that method expects.
     */
    private String formatDate(String date, String time){
        StringBuilder sb = new StringBuilder();
        sb.append(date).append(" ").append(time);
        return Utils.dateFormate(sb.toString());
    }

    @Override
    public int getItemCount()
    {
        // A null list yields zero rows instead of calling size on null.
        return appointments != null ? appointments.size() : 0;
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener)
    {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * A non-static inner class, so onClick can reach the adapter's mItemClickListener field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tvProvider;
        public TextView tvDate;
        public TextView tvContent;
        public TextView tvGarage;

        public ViewHolder(View v)
        {
            super(v);
            tvProvider = (TextView) v.findViewById(R.id.item_appointment_provider);
            tvDate = (TextView) v.findViewById(R.id.item_appointment_date);
            tvContent = (TextView) v.findViewById(R.id.item_appointment_content);
            tvGarage = (TextView) v.findViewById(R.id.item_appointment_garage);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position passed is the holder's position at tap time, not one captured at bind
            // time.
            if(mItemClickListener != null)mItemClickListener.onItemClick(v, getPosition());
        }
    }

    //Interface to send callbacks...
    public interface OnItemClickListener{
        public void onItemClick(View view , int position);
    }
}

/*
 * Binds locations to rows inflated from item_category, shows only each name, and reports taps. It
 * takes its click listener from the RecyclerView's context on attach and drops it on detach. Only
 * a host implementing OnItemProvinceClickListener hears taps.
 */
package com.torrilin.job.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrilin.job.app.R;
import com.torrilin.job.app.interfaces.OnItemProvinceClickListener;
import com.torrilin.job.app.model.ModelProvince;

import java.util.ArrayList;

/**
 * Location rows showing the name, in the category row layout.
 */
public class AdapterProvince extends RecyclerView.Adapter<AdapterProvince.ViewHolder> {
    private Context context;
    private ArrayList<ModelProvince> list_province;
    /**
     * Stays null while detached, or when the host does not implement the interface.
     */
    private OnItemProvinceClickListener onItemProvinceClickListener;

    public AdapterProvince(Context context, ArrayList<ModelProvince> list_province) {
        this.context = context;
        this.list_province = list_province;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The category row layout is reused, but only its name view is filled, so its other views
        // keep what the layout gives them.
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position is fixed into the click listener at bind time and passed back together with
        // the location.
        holder.binder(list_province.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list_province.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            name = view.findViewById(R.id.name);
        }

        public void binder(final ModelProvince province, final int i) {
            name.setText(province.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps arriving while no listener is set are ignored rather than failing.
                    if (onItemProvinceClickListener != null) {
                        onItemProvinceClickListener.click(province, i);
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The instanceof check means a host without the interface leaves taps inert instead of
        // failing on the cast.
        if (recyclerView.getContext() instanceof OnItemProvinceClickListener) {
            onItemProvinceClickListener = (OnItemProvinceClickListener) recyclerView.getContext();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing on detach stops the adapter from holding the activity or calling it after
        // detach.
        onItemProvinceClickListener = null;
    }
}

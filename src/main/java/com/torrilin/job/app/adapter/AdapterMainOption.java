/*
 * Binds home options to cells showing an icon and a name, and routes taps to the host. The host is
 * found on attach: if the RecyclerView's context implements ActionMainMenu it becomes the
 * listener, and detaching clears it. Each bound cell gets a click listener that picks its action
 * from the position it was bound at.
 */
package com.torrilin.job.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrilin.job.app.R;
import com.torrilin.job.app.interfaces.ActionMainMenu;
import com.torrilin.job.app.model.ModelMainOption;

import java.util.ArrayList;

/**
 * Home option cells showing an icon over a name. The cell's position picks the host's action, in
 * the order MainActivity lists them: Company, Category, Search, Location.
 */
public class AdapterMainOption extends RecyclerView.Adapter<AdapterMainOption.ViewHolder> {
    private Context context;
    private ArrayList<ModelMainOption> list_option;
    /**
     * Null until the adapter is attached to a RecyclerView whose context is an ActionMainMenu;
     * until then taps do nothing.
     */
    private ActionMainMenu actionMainMenu;

    public AdapterMainOption(Context context, ArrayList<ModelMainOption> list_option) {
        this.context = context;
        this.list_option = list_option;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position is captured in the click listener, so the action follows the cell's place
        // in list_option rather than the option's content.
        holder.binder(list_option.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list_option.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
        }

        public void binder(final ModelMainOption option, final int i) {
            // The option's image id is used directly as a drawable resource id.
            icon.setImageResource(option.getImg_id());
            name.setText(option.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionMainMenu == null) {
                        return;
                    }
                    // Positions 0 to 3 map to findCompany, findByCategory, findByJob and
                    // findByLocation. An option at position 4 or later matches no case, so its tap
                    // does nothing.
                    switch (i) {
                        case 0:
                            actionMainMenu.findCompany(option, i);
                            break;
                        case 1:
                            actionMainMenu.findByCategory(option, i);
                            break;
                        case 2:
                            actionMainMenu.findByJob(option, i);
                            break;
                        case 3:
                            actionMainMenu.findByLocation(option, i);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The instanceof check means a host without ActionMainMenu leaves taps inert instead of
        // failing on the cast.
        if (recyclerView.getContext() instanceof ActionMainMenu) {
            actionMainMenu = (ActionMainMenu) recyclerView.getContext();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Dropping the reference on detach stops the adapter from holding the activity or calling
        // it after detach.
        actionMainMenu = null;
    }
}

/*
 * Shows categories as a name plus a job count in parentheses, and passes taps to a category click
 * listener. The listener is taken from the RecyclerView's context when the adapter is attached,
 * and only if that context implements the interface; it is cleared on detach. The list is held by
 * reference, so a list swapped in through setList_category is not redrawn until the adapter is
 * notified.
 */
package com.torrilin.job.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrilin.job.app.R;
import com.torrilin.job.app.interfaces.OnItemCategoryClickListener;
import com.torrilin.job.app.model.ItemCategory;

import java.util.ArrayList;

public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.ViewHolder> {
    private Context context;
    private ArrayList<ItemCategory> list_category;
    private OnItemCategoryClickListener onItemCategoryClickListener;




    public ArrayList<ItemCategory> getList_category() {
        return list_category;
    }

    public void setList_category(ArrayList<ItemCategory> list_category) {
        this.list_category = list_category;
    }

    public AdapterCategory(Context context, ArrayList<ItemCategory> list_category) {
        this.context = context;
        this.list_category = list_category;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Rows map one-to-one onto list indices, so position must stay below getItemCount().
        final ItemCategory currentCategory =getList_category().get(position);
        holder.binder(currentCategory,position);


    }

    @Override
    public int getItemCount() {
        return getList_category().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView name;
        private TextView count;
        private View view;


        public ViewHolder(View view) {
            super(view);
            this.view=view;
            name = view.findViewById(R.id.name);
            count=view.findViewById(R.id.count);

        }
        public void binder(final ItemCategory currentCategory, final int i){
            name.setText(currentCategory.getName());
            // A total of 12 is shown as "(12)".
            count.setText("("+currentCategory.getJob_total()+")");
            // The click listener is reset on every bind, so a recycled row reports its current
            // category and position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before attach, after detach, or when the context is not a listener
                    // are ignored.
                    if(onItemCategoryClickListener != null) {
                        onItemCategoryClickListener.click(currentCategory,i);
                    }
                }
            });
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if(recyclerView.getContext() instanceof OnItemCategoryClickListener) {
            onItemCategoryClickListener = (OnItemCategoryClickListener) recyclerView.getContext();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        onItemCategoryClickListener = null;
    }

}

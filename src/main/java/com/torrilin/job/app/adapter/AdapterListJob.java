/*
 * Fills a job card with the company logo, the title, the company name, the order-package name as a
 * status, and the job's locations joined by commas. Whether the status block is visible, and its
 * text color, depend on the package name and the package color. The click listener can be set
 * through the setter, and it is replaced on attach whenever the RecyclerView's context implements
 * the interface. MainActivity changes the list in place through getList_job() and then notifies
 * the adapter.
 */
package com.torrilin.job.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torrilin.job.api.utils.StringUtils;
import com.torrilin.job.app.R;
import com.torrilin.job.app.interfaces.OnItemJobClickListener;
import com.torrilin.job.app.model.ItemJob;

import java.util.ArrayList;

public class AdapterListJob extends RecyclerView.Adapter<AdapterListJob.ViewHolder> {

    private Context context;
    private ArrayList<ItemJob> list_job;
    private OnItemJobClickListener onItemJobClickListener;


    public OnItemJobClickListener getOnItemJobClickListener() {
        return onItemJobClickListener;
    }

    /**
     * An explicit listener set here is replaced on attach whenever the RecyclerView's context
     * implements the interface, and it is cleared on detach.
     */
    public void setOnItemJobClickListener(OnItemJobClickListener onItemJobClickListener) {
        this.onItemJobClickListener = onItemJobClickListener;
    }

    public ArrayList<ItemJob> getList_job() {
        return list_job;
    }

    public void setList_job(ArrayList<ItemJob> list_job) {
        this.list_job = list_job;
    }

    public AdapterListJob(Context context, ArrayList<ItemJob> list_job) {
        this.context = context;
        this.list_job = list_job;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_job2, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        final ItemJob item=getList_job().get(position);
        holder.binder(item,position);


    }

    @Override
    public int getItemCount() {
        return getList_job().size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView simpleDraweeView;
        private TextView title;
        private TextView company;
        private TextView status;
        private TextView location;


        private View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            this.simpleDraweeView=this.view.findViewById(R.id.image);
            company = view.findViewById(R.id.id_company);
            status=view.findViewById(R.id.id_status);
            title=view.findViewById(R.id.title);
            location=view.findViewById(R.id.id_location);
        }

        public void binder(final ItemJob current, final int i){
            simpleDraweeView.setImageURI(Uri.parse(current.getCompany_logo()));
            title.setText(current.getTitle());
            company.setText(current.getCompany_name());
            status.setText(current.getOrder_package_name());
            StringBuffer location_list = new StringBuffer();
            // ["A", "B", "C"] becomes "A, B, C"; the separator is skipped after the last entry,
            // and an empty list gives empty text.
            for (int j=0;j<current.getLocations().size();j++){
                location_list.append(current.getLocations().get(j));
                if(j<(current.getLocations().size()-1)){
                    location_list.append(", ");
                }
            }
            location.setText(location_list);






            // The status container is looked up on each bind rather than kept in the holder.
            View layout_status= this.view.findViewById(R.id.id_status_layout);

            // A non-empty package name shows the status block, in the package color when
            // Color.parseColor can read it, and in color2 otherwise.
            if(!StringUtils.isEmpty(current.getOrder_package_name())){
                if(isColor(current.getOrder_package_color())) {
                    status.setTextColor(Color.parseColor(current.getOrder_package_color()));

                }else {
                    status.setTextColor(context.getResources().getColorStateList(R.color.color2));
                }
                layout_status.setVisibility(View.VISIBLE);
            }else {
                // Resetting the color on the hidden path stops a recycled holder from keeping the
                // color of an earlier item.
                layout_status.setVisibility(View.GONE);
                status.setTextColor(context.getResources().getColorStateList(R.color.color2));
            }


            // The listener is rebuilt on each bind so that a recycled view reports its current job
            // and position.
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while no listener is set is ignored.
                    if(getOnItemJobClickListener()!= null) {
                        getOnItemJobClickListener().click(current,i);
                    }
                }
            });


        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if(recyclerView.getContext() instanceof OnItemJobClickListener) {
            // The listener is set only when the context implements the interface.
            onItemJobClickListener = (OnItemJobClickListener) recyclerView.getContext();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        onItemJobClickListener = null;
    }

    // Color.parseColor throws on null, on "" and on a string it cannot parse
    private static boolean isColor(String color) {
        // Catching the exception turns a failed parse into false, so the binder can fall back to
        // color2; the string is parsed again at the call site.
        try {
            Color.parseColor(color);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

}

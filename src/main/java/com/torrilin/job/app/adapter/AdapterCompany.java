/*
 * Shows companies grouped under section headers, all taken from one Entity list. getItemViewType
 * maps an entity whose getView() equals 1 to a company row and any other value to a section row.
 * onBindViewHolder instead picks the holder cast by the entity's runtime class, so an entity's
 * getView() value and its class must agree. The company click listener comes from the
 * RecyclerView's context on attach and is cleared on detach.
 */
package com.torrilin.job.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torrilin.job.app.R;
import com.torrilin.job.app.interfaces.OnItemCompanyClickListener;
import com.torrilin.job.app.model.Entity;
import com.torrilin.job.app.model.ItemCompany;
import com.torrilin.job.app.model.ModelSection;

import java.util.ArrayList;

public class AdapterCompany  extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private Context context;
    /**
     * These values are matched against Entity.getView() and are also passed to onCreateViewHolder
     * as the viewType.
     */
    static int VIEW_TYPE_ITEM = 1;
    static int VIEW_TYPE_SECTION = 0;

    private ArrayList<Entity> list_company;
    private OnItemCompanyClickListener onItemCompanyClickListener;




    public ArrayList<Entity> getList_Company() {
        return list_company;
    }

    public void setList_company(ArrayList<Entity> list_company) {
        this.list_company = list_company;
    }

    public AdapterCompany(Context context, ArrayList<Entity> list_company) {
        this.context = context;
        this.list_company = list_company;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any viewType other than VIEW_TYPE_ITEM gets the section layout.
        if(viewType==VIEW_TYPE_ITEM){
            View view = LayoutInflater.from(context).inflate(R.layout.item_company, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.section, parent, false);
            ViewHolderSection viewHolderSection = new ViewHolderSection(view);
            return viewHolderSection;
        }

    }
    @Override
    public int getItemViewType(int position) {
        Entity entity = getList_Company().get(position);
        if (entity.getView()==VIEW_TYPE_ITEM) {
            return VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_SECTION;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        Entity item=getList_Company().get(position);
        // An entity that is neither ItemCompany nor ModelSection is left unbound.
        if(item instanceof ItemCompany){
            final ItemCompany current = (ItemCompany) item;
            ((ViewHolder)holder).binder(current,position);
        }else if(item instanceof ModelSection){
            final ModelSection currentSection = (ModelSection) item;
            ((ViewHolderSection)holder).binder(currentSection,position);

        }

    }

    @Override
    public int getItemCount() {
        return getList_Company().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private  TextView name;
        private TextView id_company;
        private TextView job_total;
        private  SimpleDraweeView logo_url;
        private View view;


        public ViewHolder(View view) {
            super(view);
            this.view=view;
            name = view.findViewById(R.id.name);
            id_company=view.findViewById(R.id.id_company);
            job_total=view.findViewById(R.id.job_total);
            logo_url=view.findViewById(R.id.logo_url);
        }

        public void binder(final ItemCompany itemCompany, final int i){
            name.setText(itemCompany.getName());
            // Both labels are cleared first, so a recycled row shows nothing when the total does
            // not parse.
            id_company.setText("");
            String number="";
            String intWord="";
            try{
                // For "7" the labels become "#of job" and "(7)". A non-numeric value, or null,
                // throws NumberFormatException, which leaves both labels empty.
                Integer number1=Integer.valueOf(itemCompany.getJob_total());
                number="("+number1+")";
                intWord="#of job";
            }catch(NumberFormatException e){
                // a non-numeric job total leaves both labels empty
            }

            id_company.setText(intWord);
            job_total.setText(number);
            // The logo is loaded from the company's logo URL through the drawee view.
            logo_url.setImageURI(Uri.parse(itemCompany.getLogo_url()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemCompanyClickListener.click(itemCompany,i);
                }
            });

        }

    }


    class ViewHolderSection extends RecyclerView.ViewHolder{

        private TextView label_section;
        public ViewHolderSection(View view) {
            super(view);
            label_section = view.findViewById(R.id.label_section);
        }
        public void binder(final Entity entity, final int i) {
            ModelSection modelSection = (ModelSection) entity;
            // Only the first character of the title is shown; for example, "Acme" gives "A".
            String firstCompanyNameLetter= modelSection.getTitle().substring(0,1);
            label_section.setText(firstCompanyNameLetter);
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is set only when the context implements the interface.
        if(recyclerView.getContext() instanceof OnItemCompanyClickListener) {
            onItemCompanyClickListener = (OnItemCompanyClickListener) recyclerView.getContext();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        onItemCompanyClickListener = null;
    }



}

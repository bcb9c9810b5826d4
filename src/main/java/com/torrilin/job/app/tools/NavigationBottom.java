/*
 * Drives a four-slot bottom navigation bar of an Activity. The click handler compares the clicked
 * view's id with each slot container's id. The reset returns all four labels to grey and all four
 * icons to fixed drawables. Both methods cast the Context to Activity, so callers must pass an
 * Activity whose current layout contains these views.
 */
package com.torrilin.job.app.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torrilin.job.app.R;

public class NavigationBottom {

    public static void btnBottomClick(View v, Context context) {
        // Each slot view is looked up on every click; if a slot id is not in the layout, the
        // lookup returns null and getId throws NullPointerException.
        if (v.getId() == ((Activity) context).findViewById(R.id.lay_b_01).getId()) {
        } else if (v.getId() == ((Activity) context).findViewById(R.id.lay_b_02).getId()) {
        } else if (v.getId() == ((Activity) context).findViewById(R.id.lay_b_03).getId()) {
            // The About dialog text is the app_name string followed by " Version Name 1.0"; for an
            // app name X it reads "X Version Name 1.0".
            About.dialog_show(context, context.getResources().getString(R.string.app_name) + " Version Name " + "1.0");
        } else if (v.getId() == ((Activity) context).findViewById(R.id.lay_b_04).getId()) {
        }
    }

    public static void reset(Context context) {
        TextView lbl_itm_01 = ((Activity) context).findViewById(R.id.lbl_itm_01);
        TextView lbl_itm_02 = ((Activity) context).findViewById(R.id.lbl_itm_02);
        TextView lbl_itm_03 = ((Activity) context).findViewById(R.id.lbl_itm_03);
        TextView lbl_itm_04 = ((Activity) context).findViewById(R.id.lbl_itm_04);

        // The icons are cast to SimpleDraweeView and then used as ImageView, so the layout must
        // declare them as SimpleDraweeView or the cast throws.
        ImageView ic_itm_01 = (SimpleDraweeView) ((Activity) context).findViewById(R.id.ic_itm_01);
        ImageView ic_itm_02 = (SimpleDraweeView) ((Activity) context).findViewById(R.id.ic_itm_02);
        ImageView ic_itm_03 = (SimpleDraweeView) ((Activity) context).findViewById(R.id.ic_itm_03);
        ImageView ic_itm_04 = (SimpleDraweeView) ((Activity) context).findViewById(R.id.ic_itm_04);

        // Every label gets the same grey colour state list and no slot stays highlighted, so any
        // highlighting of the active slot must come after this call.
        lbl_itm_01.setTextColor(context.getResources().getColorStateList(R.color.color_grey));
        lbl_itm_02.setTextColor(context.getResources().getColorStateList(R.color.color_grey));
        lbl_itm_03.setTextColor(context.getResources().getColorStateList(R.color.color_grey));
        lbl_itm_04.setTextColor(context.getResources().getColorStateList(R.color.color_grey));

        // Each icon gets its fixed default drawable, in slot order: save job, job alert, about,
        // more.
        ic_itm_01.setImageResource(R.drawable.ic_save_job_24dp);
        ic_itm_02.setImageResource(R.drawable.ic_job_alert_24dp);
        ic_itm_03.setImageResource(R.drawable.ic_about_24dp);
        ic_itm_04.setImageResource(R.drawable.ic_more_24dp);
    }
}

/*
 * Runs the home screen: a four-option menu grid above a paged list of jobs loaded as JSON.
 * onCreate wires the refresh layout, the menu and the job list before it builds the RequestJob,
 * whose callback parses each response into the job adapter's list. The page counter lives in
 * requestJob: refresh() resets it to 1, each non-empty response advances it by one, and loadmore()
 * asks for the current value. Pulling down refreshes and pulling up loads more, each after a 500
 * ms delay and a network check. The activity also serves as the job-click listener and the
 * ActionMainMenu target, opening other screens only when a network is available.
 */
package com.torrilin.job.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrilin.job.api.api.get.RequestJob;
import com.torrilin.job.api.interfaces.Callback;
import com.torrilin.job.app.R;
import com.torrilin.job.app.adapter.AdapterListJob;
import com.torrilin.job.app.adapter.AdapterMainOption;
import com.torrilin.job.app.interfaces.ActionMainMenu;
import com.torrilin.job.app.interfaces.OnItemJobClickListener;
import com.torrilin.job.app.model.ItemJob;
import com.torrilin.job.app.model.ModelMainOption;
import com.torrilin.job.app.swiprefresh.SwipyRefreshLayout;
import com.torrilin.job.app.swiprefresh.SwipyRefreshLayoutDirection;
import com.torrilin.job.app.tools.NavigationBottom;
import com.torrilin.job.app.tools.Tools;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends AppCompatActivity implements OnItemJobClickListener, ActionMainMenu {
    RecyclerView recyclerView_mainmenu;
    RecyclerView recyclerView_listhighligh;
    AdapterMainOption adapterMainOption;
    AdapterListJob adapterListJobHighligh;
    RequestJob requestJob;
    SwipyRefreshLayout mSwipyRefreshLayout;
    AVLoadingIndicatorView avi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        avi = findViewById(R.id.avi);
        getSupportActionBar().hide();
        // The views and adapters must exist before requestJob.submit() runs, because the response
        // callback hides avi, stops mSwipyRefreshLayout and writes into adapterListJobHighligh.
        initmycustomerrefresh();
        init_main_menu();
        init_list_highligh();
        init_data();
        // When offline at start, no request is sent: the spinner is hidden, a toast is shown and
        // the list stays empty.
        if (Tools.isNetworkConnected(this)) {
            requestJob.submit();
        } else {
            avi.hide();
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Resetting to page 1 makes the callback clear the list before adding, so a refresh replaces
     * rows instead of appending them. The URL is rebuilt because it embeds the page number.
     */
    public void refresh() {
        requestJob.setPage(1);
        requestJob.setUrl("http://mobile.jobboard.example/api/v1/job?page=" + requestJob.getPage());
        requestJob.submit();
    }

    /**
     * The page value here was already advanced by the callback past the last page loaded; for
     * example, after pages 1 and 2 have loaded, getPage() is 3.
     */
    public void loadmore() {
        requestJob.setUrl("http://mobile.jobboard.example/api/v1/job?page=" + requestJob.getPage());
        requestJob.submit();

    }

    /**
     * Creates the single RequestJob that refresh() and loadmore() reuse. The first URL uses
     * whatever page RequestJob starts on.
     */
    public void init_data() {
        requestJob = new RequestJob(this);
        requestJob.setUrl("http://mobile.jobboard.example/api/v1/job?page=" + requestJob.getPage());
        requestJob.setCallback(new Callback() {
            @Override
            public void onResponse(String stringResult) {
                // Both indicators stop before parsing, so they stop even when the body is not
                // valid JSON.
                avi.hide();
                mSwipyRefreshLayout.setRefreshing(false);
                Gson parseJson = new Gson();

                try {
                    // The body must be a JSON array of job objects; each element is read back as a
                    // string and mapped by Gson to an ItemJob.
                    JSONArray jsonArray = new JSONArray(stringResult);
                    if (jsonArray.length() > 0) {
                        // This check runs before the increment below, so only the response to a
                        // page-1 request clears the list.
                        if (requestJob.getPage() == 1) {
                            adapterListJobHighligh.getList_job().clear();
                        }
                        // The page moves forward only when the array has elements, so an empty
                        // page is asked for again on the next load-more.
                        requestJob.setPage(requestJob.getPage() + 1);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ItemJob itemJob = parseJson.fromJson(jsonArray.getString(i), ItemJob.class);
                            adapterListJobHighligh.getList_job().add(itemJob);

                        }
                    } else {
                        // An empty array adds nothing and the list stays as it was; page above 1
                        // means a later page came back empty, otherwise there are no jobs at all.
                        avi.hide();
                        if (requestJob.getPage() > 1) {
                            Toast.makeText(MainActivity.this, "Next page not available", Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(MainActivity.this, "Job not available", Toast.LENGTH_LONG).show();
                        }

                    }
                    // Redraws the whole list after any response that parsed, including an empty
                    // one.
                    adapterListJobHighligh.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A body that does not parse as a JSON array is only logged; the list is
                    // neither changed nor redrawn.
                    avi.hide();
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String stringResult) {
                // On error only the indicators stop; the page counter stays the same and no
                // message is shown.
                mSwipyRefreshLayout.setRefreshing(false);
                avi.hide();
            }
        });
    }

    /**
     * Builds the four menu options in a fixed order: Company, Category, Search and Location.
     */
    public void init_main_menu() {
        ArrayList<ModelMainOption> listOption = new ArrayList<ModelMainOption>();
        ModelMainOption modelCompany = new ModelMainOption();
        modelCompany.setName("Company");
        modelCompany.setImg_id(R.drawable.ic_company);
        listOption.add(modelCompany);
        ModelMainOption modelCategory = new ModelMainOption();
        modelCategory.setName("Category");
        modelCategory.setImg_id(R.drawable.ic_category);
        listOption.add(modelCategory);
        ModelMainOption modelJob = new ModelMainOption();
        modelJob.setName("Search");
        modelJob.setImg_id(R.drawable.ic_job);
        listOption.add(modelJob);
        ModelMainOption modelLocation = new ModelMainOption();
        modelLocation.setName("Location");
        modelLocation.setImg_id(R.drawable.ic_location);
        listOption.add(modelLocation);
        recyclerView_mainmenu = findViewById(R.id.list_main_menu);
        adapterMainOption = new AdapterMainOption(this, listOption);
        // A span count of 4 puts all four options on a single row.
        GridLayoutManager lLayout = new GridLayoutManager(MainActivity.this, 4);
        recyclerView_mainmenu.setLayoutManager(lLayout);
        recyclerView_mainmenu.setAdapter(adapterMainOption);
    }

    /**
     * Resolves every activity that can view the given URI and calls startActivity with the same
     * intent once for each entry whose package name contains the vending package id.
     */
    public void check_update(Context context, String uri) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));

        PackageManager packageManager = context.getPackageManager();

        List<ResolveInfo> resolveInfoList = packageManager
                .queryIntentActivities(intent, 0);

        if (!resolveInfoList.isEmpty()) {

            for (ResolveInfo resolveInfo : resolveInfoList) {

                String androidPackage = resolveInfo.activityInfo.packageName;

                Log.i("Package Name", androidPackage);


                if (androidPackage.contains("com.android.vending")) {

                    context.startActivity(intent);


                }

            }


        }


    }

    public void initmycustomerrefresh() {
        mSwipyRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // BOTH turns on pull-down and pull-up, and onRefresh receives the direction that was used.
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // Top means refresh from page 1. The Handler is created on the main thread, so
                    // the delayed runnable runs there too.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Tools.isNetworkConnected(MainActivity.this)) {
                                refresh();
                            } else {
                                // No request is sent, so no callback will stop the spinner; it has
                                // to be stopped here.
                                mSwipyRefreshLayout.setRefreshing(false);
                                Toast.makeText(MainActivity.this, "No internet connection.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, 500);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    // Bottom means load the next page, with the same delay and offline handling as
                    // a pull from the top.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Tools.isNetworkConnected(MainActivity.this)) {
                                loadmore();
                            } else {
                                mSwipyRefreshLayout.setRefreshing(false);
                                Toast.makeText(MainActivity.this, "No internet connection.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    public void init_list_highligh() {
        // The adapter keeps this same list instance; the response callback changes it through
        // getList_job() and then notifies.
        ArrayList<ItemJob> list = new ArrayList<ItemJob>();
        recyclerView_listhighligh = findViewById(R.id.list_job_highligh);
        adapterListJobHighligh = new AdapterListJob(MainActivity.this, list);
        LinearLayoutManager lLayout = new LinearLayoutManager(MainActivity.this);
        recyclerView_listhighligh.setLayoutManager(lLayout);
        recyclerView_listhighligh.setAdapter(adapterListJobHighligh);

    }

    /**
     * It has the public void (View) signature that an android:onClick attribute in a layout
     * requires.
     */
    public void btnBottomClick(View view) {
        NavigationBottom.btnBottomClick(view, MainActivity.this);
    }

    @Override
    public void click(ItemJob itemJob, int i) {
        if (Tools.isNetworkConnected(MainActivity.this)) {
            Intent detail = new Intent(MainActivity.this, ActivityDetail.class);
            detail.putExtra("id", itemJob.getId_jobs());
            startActivity(detail);
        } else {
            Toast.makeText(MainActivity.this, "No internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void findByJob(ModelMainOption modelOption, int i) {
        if (Tools.isNetworkConnected(MainActivity.this)) {
            Intent intent = new Intent(MainActivity.this, Activity_Search.class);
            startActivity(intent);
        } else {
            Toast.makeText(MainActivity.this, "No internet connection.", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void findCompany(ModelMainOption modelOption, int i) {
        if (Tools.isNetworkConnected(MainActivity.this)) {
            Intent intent = new Intent(MainActivity.this, ActivityCompany.class);
            startActivity(intent);
        } else {
            Toast.makeText(MainActivity.this, "No internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void findByCategory(ModelMainOption modelOption, int i) {
        if (Tools.isNetworkConnected(MainActivity.this)) {
            Intent intent = new Intent(MainActivity.this, Activity_Category.class);
            startActivity(intent);
        } else {
            Toast.makeText(MainActivity.this, "No internet connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void findByLocation(ModelMainOption modelOption, int i) {
        if (Tools.isNetworkConnected(MainActivity.this)) {
            Intent intent = new Intent(MainActivity.this, Activity_Location.class);
            startActivity(intent);
        } else {
            Toast.makeText(MainActivity.this, "No internet connection.", Toast.LENGTH_LONG).show();
        }
    }
}

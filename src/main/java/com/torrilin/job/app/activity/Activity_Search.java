/*
 * Shows a searchable, paged list of jobs, optionally narrowed by a category, province or company
 * that arrives as a Serializable "MODEL" extra. Every request goes through one shared RequestJob:
 * getParam() builds the URL from the current page, the search text and the entity type, and
 * submit() sends it. The callback installed last handles each response, which is init_data's until
 * load_more_job replaces it. That callback clears the list when the page is 1, appends parsed
 * jobs, advances the page only when results came back, and switches between the list and the empty
 * image.
 */
package com.torrilin.job.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrilin.job.api.api.get.RequestJob;
import com.torrilin.job.api.utils.StringUtils;
import com.torrilin.job.app.R;
import com.torrilin.job.app.adapter.AdapterListJob;
import com.torrilin.job.app.interfaces.OnItemJobClickListener;
import com.torrilin.job.app.model.Entity;
import com.torrilin.job.app.model.ItemCategory;
import com.torrilin.job.app.model.ItemCompany;
import com.torrilin.job.app.model.ItemJob;
import com.torrilin.job.app.model.ItemJobByCom;
import com.torrilin.job.app.model.ModelProvince;
import com.torrilin.job.app.swiprefresh.SwipyRefreshLayout;
import com.torrilin.job.app.swiprefresh.SwipyRefreshLayoutDirection;
import com.torrilin.job.app.tools.Tools;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared across the listeners and callbacks; url is rebuilt from getParam() before
 * every submit, and entity stays null when no "MODEL" extra was passed.
 */
public class Activity_Search extends AppCompatActivity {

    RecyclerView recyclerView;
    AdapterListJob adapterListJob;
    RequestJob requestJob;
    SwipyRefreshLayout mSwipyRefreshLayout;
    View empty;
    AVLoadingIndicatorView avi;
    Entity entity;
    EditText edit_search;
    String text_search = "";
    String url = "";

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_job);
        getSupportActionBar().hide();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The request object must exist before any search can run, because performSearch, the
        // refresh handlers and getParam all read its page.
        requestJob = new RequestJob(this);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSearch();
            }
        });

        empty = findViewById(R.id.img_empty);
        avi = findViewById(R.id.avi);
        edit_search = findViewById(R.id.edit_search);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query; returning true consumes it,
                // and other actions fall through to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        recyclerView = findViewById(R.id.recyclerview);

        adapterListJob = new AdapterListJob(this, new ArrayList<ItemJob>());
        adapterListJob.setOnItemJobClickListener(new OnItemJobClickListener() {
            @Override
            public void click(ItemJob itemJob, int pos) {
                // The job's id_jobs value travels to the detail screen under the "id" extra, and
                // the screen opens only when a network is available.
                if (Tools.isNetworkConnected(Activity_Search.this)) {
                    Intent intent = new Intent(Activity_Search.this, ActivityDetail.class);
                    intent.putExtra("id", itemJob.getId_jobs());
                    startActivity(intent);
                } else {
                    Toast.makeText(Activity_Search.this, "No internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapterListJob);
        // This must run before the MODEL handling below, because the company branch disables
        // mSwipyRefreshLayout, which stays null until this call assigns it.
        initmycustomerrefresh();

        // The entity type picks the title text and later the URL shape in getParam; for a company,
        // search and refresh are hidden or disabled because its URL ignores page and search text.
        if (getIntent() != null && getIntent().getSerializableExtra("MODEL") != null) {
            entity = (Entity) getIntent().getSerializableExtra("MODEL");
            if (entity instanceof ItemCategory) {
                ItemCategory model = (ItemCategory) entity;
                ((TextView) findViewById(R.id.title_job)).setText("Jobs: " + model.getName());
            } else if (entity instanceof ItemCompany) {
                ItemCompany model = (ItemCompany) entity;
                ((TextView) findViewById(R.id.title_job)).setText("Jobs: " + model.getName());
                mSwipyRefreshLayout.setEnabled(false);
                findViewById(R.id.layout_search).setVisibility(View.GONE);
            } else if (entity instanceof ModelProvince) {
                ModelProvince model = (ModelProvince) entity;
                ((TextView) findViewById(R.id.title_job)).setText("Jobs : " + model.getName());
            }
        }

        // A "title" extra pre-fills the search box before init_data, so the first request already
        // carries that text as the title parameter.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("title") != null) {
                text_search = getIntent().getExtras().getString("title");
                edit_search.setText(text_search);
            }
        }
        // Installs the response callback and sends the first page; performSearch and the top
        // refresh rely on a callback already being set.
        init_data();
    }

    /**
     * Hides the soft keyboard, then restarts from page 1 so the active callback clears the old
     * results before adding the new ones.
     */
    public void performSearch() {
        if (edit_search != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
        }
        if (Tools.isNetworkConnected(Activity_Search.this)) {
            avi.show();
            requestJob.setPage(1);
            url = getParam();
            requestJob.setUrl(url);
            requestJob.submit();
        } else {
            Toast.makeText(Activity_Search.this, "No internet connection", Toast.LENGTH_LONG).show();
        }

    }

    public void show_layout_list() {
        recyclerView.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
    }

    public void hide_layout_list() {
        recyclerView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }

    /**
     * Pulling down from the top reloads page 1 after 500 ms, and pulling up from the bottom loads
     * the next page after 3000 ms; offline, the spinner is stopped here because no response will
     * arrive to stop it.
     */
    public void initmycustomerrefresh() {
        mSwipyRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Tools.isNetworkConnected(Activity_Search.this)) {
                                avi.show();
                                // Resetting to page 1 makes the callback clear the list, so a
                                // refresh replaces the results rather than appending duplicates.
                                requestJob.setPage(1);
                                url = getParam();
                                requestJob.setUrl(url);
                                requestJob.submit();
                            } else {
                                mSwipyRefreshLayout.setRefreshing(false);
                                Toast.makeText(Activity_Search.this, "No internet connection.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, 500);

                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Tools.isNetworkConnected(Activity_Search.this)) {
                                // load_more_job keeps the current page, which the previous
                                // successful response has already advanced to the next unread
                                // page.
                                load_more_job();
                            } else {
                                mSwipyRefreshLayout.setRefreshing(false);
                                Toast.makeText(Activity_Search.this, "No internet connection.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, 3000);
                }
            }
        });

    }

    /**
     * Builds the request URL from the current page, the search text and the entity. Example: page
     * 1, text "java dev" and a category with id 7 give "...job/?category=7&page=1&title=java+dev".
     * The same text with a province whose location id is 3 gives
     * "...job/?page=1&title=java+dev&location=3". A company returns its own URL and drops page and
     * text.
     */
    public String getParam() {
        // The title parameter is added only when the box is non-empty; with no text the query is
        // just "page=N".
        String param = !StringUtils.isEmpty(edit_search.getText().toString()) ? "page=" + requestJob.getPage() + "&title=" + encodeQuery(edit_search.getText().toString()) : "page=" + requestJob.getPage();

        if (entity instanceof ItemCategory) {
            // The category case replaces the earlier string and always includes title, even as an
            // empty "title=".
            param = "category=" + ((ItemCategory) entity).getId_category() + "&page=" + requestJob.getPage() + "&title=" + encodeQuery(edit_search.getText().toString());
        }

        if (entity instanceof ItemCompany) {
            // Returns at once, so the province step below never applies to a company.
            return "http://api.jobboard.example/api/v1/company/" + ((ItemCompany) entity).getId_company();
        }

        if (entity instanceof ModelProvince) {
            param = param + "&location=" + ((ModelProvince) entity).getId_location();
        }
        return "http://api.jobboard.example/api/v1/job/?" + param;
    }

    // Escapes user text so it stays a single query parameter value
    private static String encodeQuery(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The callback set here stays installed for later performSearch and top-refresh requests until
     * load_more_job installs its own.
     */
    public void init_data() {
        avi.show();
        requestJob.setPage(1);
        url = getParam();
        requestJob.setUrl(url);
        requestJob.setCallback(new com.torrilin.job.api.interfaces.Callback() {
            @Override
            public void onResponse(String s) {
                avi.hide();
                mSwipyRefreshLayout.setRefreshing(false);

                // Page 1 means a fresh query, so old rows are removed before the new ones are
                // added.
                if (requestJob.getPage() == 1) adapterListJob.getList_job().clear();

                // A company response is one object holding the company's name, logo and a "jobs"
                // array, not a bare array like the other responses.
                if (entity instanceof ItemCompany) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String name = jsonObject.getString("name");
                        String logo_url = jsonObject.getString("logo_url");
                        JSONArray jsonArray_jobs = jsonObject.getJSONArray("jobs");
                        if (jsonArray_jobs.length() > 0) {
                            // The page advances only when jobs came back, so an empty result
                            // leaves it unchanged and a later load retries the same page.
                            requestJob.setPage(requestJob.getPage() + 1);
                            for (int i = 0; i < jsonArray_jobs.length(); i++) {
                                ItemJobByCom itemJobByCom = new Gson().fromJson(jsonArray_jobs.getString(i), ItemJobByCom.class);
                                itemJobByCom.setCompany_name(name);
                                itemJobByCom.setCompany_logo(logo_url);
                                // Titles are numbered only when there are several jobs; for
                                // example, three jobs become "1 - A", "2 - B", "3 - C", while a
                                // single job keeps its plain title.
                                if (jsonArray_jobs.length() > 1) {
                                    itemJobByCom.setTitle((i + 1) + " - " + itemJobByCom.getTitle());
                                }
                                adapterListJob.getList_job().add(itemJobByCom.convertItemJob());
                            }
                        } else {
                            // An empty array past page 1 means the earlier pages are exhausted. On
                            // page 1 it means the query matched nothing, and the cleared list then
                            // shows the empty image.
                            if(requestJob.getPage() > 1) {
                                Toast.makeText(Activity_Search.this, "Next page not available", Toast.LENGTH_LONG).show();
                            }else {
                                Toast.makeText(Activity_Search.this, "Job not available", Toast.LENGTH_LONG).show();
                            }
                        }
                        adapterListJob.notifyDataSetChanged();
                        if (adapterListJob.getList_job().size() > 0) {
                            show_layout_list();
                        } else {
                            hide_layout_list();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Pull-to-refresh stays disabled for a company after each response, because
                    // getParam's company URL ignores paging.
                    mSwipyRefreshLayout.setEnabled(false);
                } else {
                    try {
                        // Every other response is a bare JSON array, and each element is mapped
                        // directly onto ItemJob.
                        JSONArray jsonArray = new JSONArray(s);
                        if (jsonArray.length() > 0) {
                            requestJob.setPage(requestJob.getPage() + 1);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ItemJob itemJob = new Gson().fromJson(jsonArray.getString(i), ItemJob.class);
                                adapterListJob.getList_job().add(itemJob);
                            }
                        } else {
                            if(requestJob.getPage() > 1) {
                                Toast.makeText(Activity_Search.this, "Next page not available", Toast.LENGTH_LONG).show();
                            }else {
                                Toast.makeText(Activity_Search.this, "Job not available", Toast.LENGTH_LONG).show();
                            }
                        }
                        adapterListJob.notifyDataSetChanged();
                        if (adapterListJob.getList_job().size() > 0) {
                            show_layout_list();
                        } else {
                            hide_layout_list();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String e) {
                avi.hide();
                mSwipyRefreshLayout.setRefreshing(false);
            }
        });
        requestJob.submit();
    }

    /**
     * Requests the page the last successful response advanced to, and replaces the shared callback
     * with one that mostly appends to the list.
     */
    public void load_more_job() {
        avi.show();
        url = getParam();
        requestJob.setUrl(url);
        requestJob.setCallback(new com.torrilin.job.api.interfaces.Callback() {
            @Override
            public void onResponse(String s) {
                avi.hide();
                mSwipyRefreshLayout.setRefreshing(false);
                // The list is cleared here only if no page has loaded yet, for example when the
                // first request returned nothing and the page stayed at 1.
                if (requestJob != null && requestJob.getPage() == 1)
                    adapterListJob.getList_job().clear();

                // Unlike init_data, this company branch neither copies the name and logo onto each
                // job nor numbers the titles.
                if (entity instanceof ItemCompany) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArray_jobs = jsonObject.getJSONArray("jobs");
                        if (jsonArray_jobs.length() > 0) {
                            requestJob.setPage(requestJob.getPage() + 1);
                            for (int i = 0; i < jsonArray_jobs.length(); i++) {
                                ItemJobByCom itemJobByCom = new Gson().fromJson(jsonArray_jobs.getString(i), ItemJobByCom.class);
                                adapterListJob.getList_job().add(itemJobByCom.convertItemJob());
                            }
                        } else {
                            if(requestJob.getPage() > 1) {
                                Toast.makeText(Activity_Search.this, "Next page not available", Toast.LENGTH_LONG).show();
                            }else {
                                Toast.makeText(Activity_Search.this, "Job not available", Toast.LENGTH_LONG).show();
                            }
                        }

                        adapterListJob.notifyDataSetChanged();

                        if (adapterListJob.getList_job().size() > 0) {
                            show_layout_list();
                        } else {
                            hide_layout_list();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        if (jsonArray.length() > 0) {
                            // The list is cleared again inside the non-empty branch when still on
                            // page 1, so first-page results are never appended after stale rows.
                            if (requestJob.getPage() == 1) {
                                adapterListJob.getList_job().clear();
                            }
                            requestJob.setPage(requestJob.getPage() + 1);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ItemJob itemJob = new Gson().fromJson(jsonArray.getString(i), ItemJob.class);
                                adapterListJob.getList_job().add(itemJob);
                            }
                        } else {
                            if(requestJob.getPage() > 1) {
                                Toast.makeText(Activity_Search.this, "Next page not available", Toast.LENGTH_LONG).show();
                            }else {
                                Toast.makeText(Activity_Search.this, "Job not available", Toast.LENGTH_LONG).show();
                            }
                        }
                        adapterListJob.notifyDataSetChanged();
                        if (adapterListJob.getList_job().size() > 0) {
                            show_layout_list();
                        } else {
                            hide_layout_list();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String e) {
                // As in init_data, an error leaves the page unchanged, so the next bottom pull
                // asks for the same page again.
                avi.hide();
                mSwipyRefreshLayout.setRefreshing(false);
            }
        });
        requestJob.submit();
    }
}

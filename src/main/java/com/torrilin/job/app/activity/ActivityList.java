/*
 * Base of the list screens: each subclass passes an API path segment and a model class, and
 * supplies the adapter. onCreate sets up the layout and then submits one RequestJob. Its callback
 * runs on the main thread: it hides the loading indicator, parses the reply as a JSON array of
 * that class and installs the subclass's adapter. Taps reach search, which opens the search screen
 * only when a network is connected.
 */
package com.torrilin.job.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrilin.job.api.api.get.RequestJob;
import com.torrilin.job.api.interfaces.Callback;
import com.torrilin.job.app.R;
import com.torrilin.job.app.model.Entity;
import com.torrilin.job.app.tools.Tools;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A screen that lists the entries of http://api.jobboard.example/api/v1/[path] under the title
 * that the manifest gives it. A tapped entry opens Activity_Search filtered by it.
 */
public abstract class ActivityList<T extends Entity> extends AppCompatActivity {
    private final String path;
    private final Class<T> type;
    RecyclerView recyclerView;
    AVLoadingIndicatorView avi;

    ActivityList(String path, Class<T> type) {
        this.path = path;
        this.type = type;
    }

    /**
     * The adapter that shows the loaded entries.
     */
    abstract RecyclerView.Adapter getAdapter(ArrayList<T> list);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);
        getSupportActionBar().hide();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_list)).setText(getTitle());
        avi = findViewById(R.id.avi);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        RequestJob requestJob = new RequestJob(this);
        // The subclass's path becomes the last URL segment, for example "category" or "location".
        requestJob.setUrl("http://api.jobboard.example/api/v1/" + path);
        requestJob.setCallback(new Callback() {
            @Override
            public void onResponse(String result) {
                avi.hide();
                try {
                    // A reply that is not a JSON array throws JSONException here; it is only
                    // printed, and the list is left without an adapter.
                    JSONArray jsonArray = new JSONArray(result);
                    ArrayList<T> list = new ArrayList<T>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getString gives each element's JSON text, which Gson maps onto the
                        // model's fields by name; a new Gson is built for every element.
                        list.add(new Gson().fromJson(jsonArray.getString(i), type));
                    }
                    recyclerView.setAdapter(getAdapter(list));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // An error only stops the indicator; no message is shown and the list stays empty.
                avi.hide();
            }
        });
        requestJob.submit();
    }

    /**
     * Opens the search screen with the entity as its "MODEL" filter.
     */
    void search(Entity entity) {
        // Connectivity is checked at tap time, so the search screen is not opened while offline;
        // the entity travels in the intent under "MODEL".
        if (Tools.isNetworkConnected(this)) {
            Intent intent = new Intent(this, Activity_Search.class);
            intent.putExtra("MODEL", entity);
            startActivity(intent);
        } else {
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();
        }
    }
}

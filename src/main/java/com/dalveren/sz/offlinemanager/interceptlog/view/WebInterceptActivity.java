/*
 * Shows the intercept log of the one module named in the moduleName extra. Success entries come
 * first and missing-resource entries second, and each group is preceded by a header row. A button
 * deletes the module's log rows and empties the list.
 */
package com.dalveren.sz.offlinemanager.interceptlog.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.offlinemanager.R;
import com.dalveren.sz.offlinemanager.interceptlog.adapter.InterceptLogAdapter;
import com.dalveren.sz.offlinemanager.interceptlog.db.SSZWebInterceptModel;
import com.dalveren.sz.offlinemanager.interceptlog.db.WebInterceptRepository;

import java.util.ArrayList;
import java.util.List;

public class WebInterceptActivity extends AppCompatActivity {

    private List<SSZWebInterceptModel> interceptModels = new ArrayList<>();

    private RecyclerView recyclerView;
    private InterceptLogAdapter adapter;

    private Button clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sz_web_offline_activity_web_intercept);

        // Without an intent or a module name there is nothing to query, so the screen closes at
        // once. The return stops the view setup from running on a finishing activity.
        if (getIntent() == null) {
            finish();
            return;
        }

        String moduleName = getIntent().getStringExtra("moduleName");
        if (TextUtils.isEmpty(moduleName)) {
            finish();
            return;
        }

        // Header rows reuse the model, with the group's type and a label in place of the url, so
        // the adapter can render them like log rows. The order of the adds fixes the display:
        // success header, success rows, missing header, missing rows.
        interceptModels.add(new SSZWebInterceptModel(SSZWebInterceptModel.TYPE_INTERCEPT_SUCCESS,
                "拦截的URL并成功替换成本地资源"));
        interceptModels.addAll(WebInterceptRepository.getInstance().queryByModule(moduleName, SSZWebInterceptModel.TYPE_INTERCEPT_SUCCESS));

        interceptModels.add(new SSZWebInterceptModel(SSZWebInterceptModel.TYPE_WITHOUT_RESOURCE,
                "没有找到对应的资源"));
        interceptModels.addAll(WebInterceptRepository.getInstance().queryByModule(moduleName, SSZWebInterceptModel.TYPE_WITHOUT_RESOURCE));


        recyclerView = findViewById(R.id.rlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new InterceptLogAdapter(this);
        adapter.setModels(interceptModels);

        recyclerView.setAdapter(adapter);

        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the module's rows from storage and then empties the adapter, so the
                // screen shows no entries at all; the header rows go too.
                WebInterceptRepository.getInstance().deleteByModule(moduleName);
                adapter.clearModels();
            }
        });

    }


}

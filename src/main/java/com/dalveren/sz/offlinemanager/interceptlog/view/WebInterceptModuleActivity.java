/*
 * Lists each module name that has intercept log entries and shows beside it whether a local
 * offline package exists, with its version if so. Tapping a row opens WebInterceptActivity for
 * that module. Names are loaded once in onCreate from WebInterceptRepository. The clear button
 * wipes the list and all log rows, but only when OfflineConfigManager allows it.
 */
package com.dalveren.sz.offlinemanager.interceptlog.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.offlinepackage.OfflinePackageStorage;
import com.dalveren.offlinepackage.bean.OfflinePackageInfo;
import com.dalveren.offlinepackage.core.PackageInfoManager;
import com.dalveren.sz.offlinemanager.OfflineConfigManager;
import com.dalveren.sz.offlinemanager.R;
import com.dalveren.sz.offlinemanager.interceptlog.db.WebInterceptRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebInterceptModuleActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ModuleAdapter adapter;
    private Button clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sz_web_offline_activity_web_module);

        clearButton = findViewById(R.id.btn_clear);

        recyclerView = findViewById(R.id.rlv);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ModuleAdapter(this);
        // Names are added before setAdapter, so the first layout already sees them and no change
        // notification is needed here.
        adapter.addModules(WebInterceptRepository.getInstance().getModuleNames());

        recyclerView.setAdapter(adapter);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When clearing is not allowed the tap does nothing. Otherwise the visible rows
                // are dropped along with every stored log row.
                if (OfflineConfigManager.getInstance().canClearInterceptLog()) {
                    adapter.clearModules();
                    WebInterceptRepository.getInstance().clearAll();
                }
            }
        });
    }

    /**
     * Holds the name and version text views of one module row.
     */
    static class ModuleViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView versionView;

        public ModuleViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            versionView = itemView.findViewById(R.id.tv_module_version);
        }
    }

    /**
     * Backs the list with module name strings, one row per name, in the order the repository
     * returned them.
     */
    static class ModuleAdapter extends RecyclerView.Adapter<ModuleViewHolder> {

        private List<String> moduleNames = new ArrayList<>();
        private Context context;

        public ModuleAdapter(Context context) {
            this.context = context;
        }

        /**
         * Appends without notifying, so a caller that runs after the adapter is attached must
         * refresh the view itself.
         */
        public void addModules(List<String> modules) {
            moduleNames.addAll(modules);
        }

        /**
         * Clears the names and calls notifyDataSetChanged so the RecyclerView drops all rows at
         * once.
         */
        public void clearModules() {
            moduleNames.clear();
            notifyDataSetChanged();
        }

        @Override
        public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sz_web_offline_item_module, null);
            return new ModuleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ModuleViewHolder holder, int position) {
            String moduleName = moduleNames.get(position);
            holder.nameView.setText(moduleName);

            // A version is shown only when the package info is known and the file at the module's
            // local path exists. For example, info that is present while the file is deleted
            // yields the no-local-resource text.
            OfflinePackageInfo offlinePackageInfo = PackageInfoManager.getInstance().getPackageInfo(moduleName);
            String localFilePath = OfflinePackageStorage.getInstance().getLocalPath(holder.nameView.getContext(), moduleName);
            File file = new File(localFilePath);
            if (file.exists() && offlinePackageInfo != null) {
                holder.versionView.setText("本地版本为 " + offlinePackageInfo.getVersion());
            } else {
                holder.versionView.setText("没有本地资源");
            }

            // The tap passes the module name as the moduleName extra, which WebInterceptActivity
            // requires or else it closes.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), WebInterceptActivity.class);
                    intent.putExtra("moduleName", moduleNames.get(position));
                    v.getContext().startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return moduleNames.size();
        }
    }
}

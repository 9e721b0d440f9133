/*
 * Builds the mock screen's binding by inflating a layout resource and then looking up twenty-one
 * required child views by id, one after another. Each id is passed with the root to
 * androidx.viewbinding.b.a, and the result is cast to its widget type and null-checked. An
 * ActivityMockLayoutBinding is created from the root and all the children only when every check
 * passes. Before each lookup the id is stored in missingId, so a failed check drops out of the
 * nesting still holding that id. The id is then turned into a resource name and thrown, so callers
 * get either a complete binding or an exception.
 */
package com.dalveren.sra.mock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalveren.sra.fbz.databinding.ActivityMockLayoutBinding;
import com.dalveren.tw.R;

import kotlin.jvm.functions.Function0;

/**
 * 加载 Mock 页面布局并绑定其中必需的子 View，任一缺失时抛出异常。
 */
public final class SraFbzMockLayoutBinder implements Function0 {
    /**
     * The activity whose LayoutInflater builds the view tree; it is read on every invoke call.
     */
    public final SraFbzMockActivity activity;

    /**
     * Only stores the activity; nothing is inflated until invoke runs.
     */
    public SraFbzMockLayoutBinder(SraFbzMockActivity activity) {
        this.activity = activity;
    }

    /**
     * As a Function0 the binding is returned as Object, so the caller has to cast it to
     * ActivityMockLayoutBinding. Each call inflates a new view tree, so two calls give two
     * independent bindings that share no views.
     */
    @Override
    public final Object invoke() {
        // Inflated with a null parent and attachToRoot false, so the root is not added to any view
        // and the caller must attach it. The root is later cast to ConstraintLayout, so the
        // layout's top element must be one or the cast fails.
        View root = activity.getLayoutInflater().inflate(R.layout.sra_fbz_activity_mock, null, false);
        // missingId starts at the first id looked up and is overwritten just before each later
        // lookup, so at the throw it names the lookup that failed.
        int missingId = R.id.sra_dre_fz_action_row;
        // The cast runs before the null check, so a view of the wrong type under this id fails
        // with ClassCastException rather than the missing-view message; the same holds for every
        // cast below.
        LinearLayout sraFzActionRow = (LinearLayout) androidx.viewbinding.b.a(R.id.sra_dre_fz_action_row, root);
        // A null here skips every later lookup, so only the first missing id in this order is ever
        // reported, even when several views are absent.
        if (sraFzActionRow != null) {
            missingId = R.id.sra_dre_fz_add_btn;
            AppCompatButton sraFzAddBtn = (AppCompatButton) androidx.viewbinding.b.a(R.id.sra_dre_fz_add_btn, root);
            if (sraFzAddBtn != null) {
                missingId = R.id.sra_dre_fz_api_container;
                // Containers are checked ahead of their inner inputs, so a layout that keeps an
                // input but drops its container fails at the container id.
                LinearLayout sraFzApiContainer = (LinearLayout) androidx.viewbinding.b.a(R.id.sra_dre_fz_api_container, root);
                if (sraFzApiContainer != null) {
                    missingId = R.id.sra_dre_fz_api_input;
                    TextInputEditText sraFzApiInput = (TextInputEditText) androidx.viewbinding.b.a(R.id.sra_dre_fz_api_input, root);
                    if (sraFzApiInput != null) {
                        missingId = R.id.sra_dre_fz_api_input_layout;
                        // The layout wrapping the API input is bound separately from the input
                        // itself, and both must exist.
                        TextInputLayout sraFzApiInputLayout = (TextInputLayout) androidx.viewbinding.b.a(R.id.sra_dre_fz_api_input_layout, root);
                        if (sraFzApiInputLayout != null) {
                            missingId = R.id.sra_dre_fz_api_label;
                            TextView sraFzApiLabel = (TextView) androidx.viewbinding.b.a(R.id.sra_dre_fz_api_label, root);
                            if (sraFzApiLabel != null) {
                                missingId = R.id.sra_dre_fz_camera_btn;
                                // Unlike the two text buttons, this one is cast to
                                // AppCompatImageButton, so the layout must use that type for this
                                // id.
                                AppCompatImageButton sraFzCameraBtn = (AppCompatImageButton) androidx.viewbinding.b.a(R.id.sra_dre_fz_camera_btn, root);
                                if (sraFzCameraBtn != null) {
                                    missingId = R.id.sra_dre_fz_mock_checkbox_row;
                                    LinearLayout sraFzMockCheckboxRow = (LinearLayout) androidx.viewbinding.b.a(R.id.sra_dre_fz_mock_checkbox_row, root);
                                    if (sraFzMockCheckboxRow != null) {
                                        missingId = R.id.sra_dre_fz_mock_data_id_container;
                                        // The mock data id group follows the same pattern as the
                                        // API group: container, then input, input layout and
                                        // label.
                                        LinearLayout sraFzMockDataIdContainer = (LinearLayout) androidx.viewbinding.b.a(R.id.sra_dre_fz_mock_data_id_container, root);
                                        if (sraFzMockDataIdContainer != null) {
                                            missingId = R.id.sra_dre_fz_mock_data_id_input;
                                            TextInputEditText sraFzMockDataIdInput = (TextInputEditText) androidx.viewbinding.b.a(R.id.sra_dre_fz_mock_data_id_input, root);
                                            if (sraFzMockDataIdInput != null) {
                                                missingId = R.id.sra_dre_fz_mock_data_id_input_layout;
                                                TextInputLayout sraFzMockDataIdInputLayout = (TextInputLayout) androidx.viewbinding.b.a(R.id.sra_dre_fz_mock_data_id_input_layout, root);
                                                if (sraFzMockDataIdInputLayout != null) {
                                                    missingId = R.id.sra_dre_fz_mock_data_id_label;
                                                    TextView sraFzMockDataIdLabel = (TextView) androidx.viewbinding.b.a(R.id.sra_dre_fz_mock_data_id_label, root);
                                                    if (sraFzMockDataIdLabel != null) {
                                                        missingId = R.id.sra_dre_fz_open_mock_data;
                                                        // Bound as AppCompatCheckBox, which is a
                                                        // CompoundButton, so an OnCheckedChangeListener can
                                                        // be attached to it.
                                                        AppCompatCheckBox sraFzOpenMockData = (AppCompatCheckBox) androidx.viewbinding.b.a(R.id.sra_dre_fz_open_mock_data, root);
                                                        if (sraFzOpenMockData != null) {
                                                            missingId = R.id.sra_dre_fz_open_mock_data_label;
                                                            TextView sraFzOpenMockDataLabel = (TextView) androidx.viewbinding.b.a(R.id.sra_dre_fz_open_mock_data_label, root);
                                                            if (sraFzOpenMockDataLabel != null) {
                                                                missingId = R.id.sra_dre_fz_proxy_divider;
                                                                // The divider is kept as a plain View with no cast,
                                                                // so any view type with this id passes as long as it
                                                                // is present.
                                                                View sraFzProxyDivider = androidx.viewbinding.b.a(R.id.sra_dre_fz_proxy_divider, root);
                                                                if (sraFzProxyDivider != null) {
                                                                    missingId = R.id.sra_dre_fz_proxy_switch_btn;
                                                                    AppCompatButton sraFzProxySwitchBtn = (AppCompatButton) androidx.viewbinding.b.a(R.id.sra_dre_fz_proxy_switch_btn, root);
                                                                    if (sraFzProxySwitchBtn != null) {
                                                                        missingId = R.id.sra_dre_fz_proxy_url_input;
                                                                        // The third of the three TextInputEditText fields,
                                                                        // next to the API input and the mock data id input.
                                                                        TextInputEditText sraFzProxyUrlInput = (TextInputEditText) androidx.viewbinding.b.a(R.id.sra_dre_fz_proxy_url_input, root);
                                                                        if (sraFzProxyUrlInput != null) {
                                                                            missingId = R.id.sra_dre_fz_proxy_url_input_layout;
                                                                            TextInputLayout sraFzProxyUrlInputLayout = (TextInputLayout) androidx.viewbinding.b.a(R.id.sra_dre_fz_proxy_url_input_layout, root);
                                                                            if (sraFzProxyUrlInputLayout != null) {
                                                                                missingId = R.id.sra_dre_fz_proxy_url_row;
                                                                                LinearLayout sraFzProxyUrlRow = (LinearLayout) androidx.viewbinding.b.a(R.id.sra_dre_fz_proxy_url_row, root);
                                                                                if (sraFzProxyUrlRow != null) {
                                                                                    missingId = R.id.sra_dre_fz_recycler_view;
                                                                                    // The list view is checked near the end, so a
                                                                                    // missing list is reported only if every earlier
                                                                                    // view is present.
                                                                                    RecyclerView sraFzRecyclerView = (RecyclerView) androidx.viewbinding.b.a(R.id.sra_dre_fz_recycler_view, root);
                                                                                    if (sraFzRecyclerView != null) {
                                                                                        missingId = R.id.sra_dre_fz_tv_mock_data;
                                                                                        // The final lookup; if it succeeds, every required
                                                                                        // view has been found.
                                                                                        TextView sraFzTvMockData = (TextView) androidx.viewbinding.b.a(R.id.sra_dre_fz_tv_mock_data, root);
                                                                                        if (sraFzTvMockData != null) {
                                                                                            // Arguments follow the constructor's positional
                                                                                            // order: the root first, then the children in lookup
                                                                                            // order. Swapping two of the same type, such as two
                                                                                            // of the TextInputEditText fields, would still
                                                                                            // compile but bind the wrong views.
                                                                                            return new ActivityMockLayoutBinding(
                                                                                                (ConstraintLayout) root,
                                                                                                sraFzActionRow,
                                                                                                sraFzAddBtn,
                                                                                                sraFzApiContainer,
                                                                                                sraFzApiInput,
                                                                                                sraFzApiInputLayout,
                                                                                                sraFzApiLabel,
                                                                                                sraFzCameraBtn,
                                                                                                sraFzMockCheckboxRow,
                                                                                                sraFzMockDataIdContainer,
                                                                                                sraFzMockDataIdInput,
                                                                                                sraFzMockDataIdInputLayout,
                                                                                                sraFzMockDataIdLabel,
                                                                                                sraFzOpenMockData,
                                                                                                sraFzOpenMockDataLabel,
                                                                                                sraFzProxyDivider,
                                                                                                sraFzProxySwitchBtn,
                                                                                                sraFzProxyUrlInput,
                                                                                                sraFzProxyUrlInputLayout,
                                                                                                sraFzProxyUrlRow,
                                                                                                sraFzRecyclerView,
                                                                                                sraFzTvMockData
                                                                                            );
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the stored id into a
        // package:type/entry name, and it throws Resources.NotFoundException if the id is unknown.
        final String missingName = root.getResources().getResourceName(missingId);
        // The message carries the resource name of the first missing view, so callers that catch
        // only other exception types will not intercept it.
        throw new NullPointerException(("Missing required view with ID: ").concat(missingName));
    }
}

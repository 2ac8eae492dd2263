/*
 * Shows one inventory folder tile on the dashboard, with the folder's name and an image. findViews
 * caches the two views, and bindViewHolder then fills them from the wrapped folder layout. Tapping
 * the image opens the folder list screen for that folder. Folders without a layout id get a
 * bundled image, and the others get remote art through Glide.
 */
package com.cytevo.manager.ui.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.manager.R;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.viewholder.generated.DashboardInventoryViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.DashboardInventoryWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class DashboardInventoryViewHolder extends DashboardInventoryViewHolderGenerated {

    private static final String TAG = DashboardInventoryViewHolder.class.getSimpleName();

    private ImageView ivDashboardItem;
    private TextView tvName;

    public DashboardInventoryViewHolder(ViewGroup viewGroup) {
        super(viewGroup);

        // The click handler casts this context to AppCompatActivity, so the parent must be hosted
        // in one.
        context = viewGroup.getContext();

    }

    @Override
    public void findViews() {
        ivDashboardItem = itemView.findViewById(R.id.iv_dashboard_item);
        tvName = itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void bindViewHolder(Object object) {
        final DashboardInventoryWrapper dashboardInventoryWrapper = (DashboardInventoryWrapper) object;
        tvName.setText(dashboardInventoryWrapper.obj.getFolderLayout().getName());
        // Each bind sets this listener again, so a recycled tile navigates to the folder it
        // currently shows.
        ivDashboardItem.setOnClickListener(view -> {
            NavigationHelper.getInstance().navigateToFolderListFragment((AppCompatActivity) context,
                    dashboardInventoryWrapper.obj.getFolderLayout());
        });
        // Without this check, a null id would be joined into the URL as the text "null.jpg". Such
        // folders show the fixed newinventory drawable instead.
        if (dashboardInventoryWrapper.obj.getFolderLayout().getLayoutId() == null) {
            ivDashboardItem.setImageResource(R.drawable.newinventory);
        } else {
            // The URL is built the same way as for deck tiles: the remote config
            // "blob_url_artcrop" prefix, then the layout id, then ".jpg". A failed load falls back
            // to the error drawable.
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.drawable.ic_launcher_background);
            Glide.with(context)
                    .load(FirebaseRemoteConfig.getInstance().getString("blob_url_artcrop") + dashboardInventoryWrapper.obj.getFolderLayout().getLayoutId() + ".jpg")
                    .apply(requestOptions)
                    .into(ivDashboardItem);
        }
    }
}

/*
 * Shows one deck tile on the dashboard, with the deck's name and its art crop. findViews caches
 * the image and name views, and bindViewHolder writes into them, so findViews must have run before
 * any bind. Tapping the image opens the deck holder screen for the bound deck layout.
 */
package com.cytevo.manager.ui.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.manager.R;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.viewholder.generated.DashboardDeckViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.DashboardDeckWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class DashboardDeckViewHolder extends DashboardDeckViewHolderGenerated {

    private static final String TAG = DashboardDeckViewHolder.class.getSimpleName();

    private ImageView ivDashboardItem;
    private TextView tvName;

    public DashboardDeckViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
        // The click handler casts this context to AppCompatActivity, so the parent must live in
        // one or the tap throws a ClassCastException.
        context = viewGroup.getContext();
    }

    @Override
    public void findViews() {
        ivDashboardItem = itemView.findViewById(R.id.iv_dashboard_item);
        tvName = itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void bindViewHolder(Object object) {
        final DashboardDeckWrapper dashboardDeckWrapper = (DashboardDeckWrapper) object;
        tvName.setText(dashboardDeckWrapper.obj.getDeckLayout().getName());
        // Each bind replaces the previous listener, so a recycled tile always opens the deck it
        // was last bound to.
        ivDashboardItem.setOnClickListener(view -> {
            NavigationHelper.getInstance().navigateToDeckHolderFragment((AppCompatActivity) context,
                    dashboardDeckWrapper.obj.getDeckLayout());
        });
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.ic_launcher_background);
        // The URL is the remote config value "blob_url_artcrop" followed by the layout id and
        // ".jpg". For layout id 42 it ends in "42.jpg". If the load fails, the error drawable is
        // shown instead.
        Glide.with(context)
                .load(FirebaseRemoteConfig.getInstance().getString("blob_url_artcrop") + dashboardDeckWrapper.obj.getDeckLayout().getLayoutId() + ".jpg")
                .apply(requestOptions)
                .into(ivDashboardItem);
    }
}

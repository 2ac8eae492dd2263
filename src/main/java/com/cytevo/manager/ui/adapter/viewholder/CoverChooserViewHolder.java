/*
 * Shows one candidate cover art crop. When tapped, it saves the wrapped layout id as the new
 * folder cover and pops back to the screen matching the wrapper's folder type. The art URL joins
 * the Remote Config "blob_url_artcrop" base, the id and ".jpg". A progress bar is shown on each
 * bind and hidden once Glide delivers the image.
 */
package com.cytevo.manager.ui.adapter.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.ui.adapter.viewholder.generated.CoverChooserViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.CoverChooserWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class CoverChooserViewHolder extends CoverChooserViewHolderGenerated {

    private static final String TAG = CoverChooserViewHolder.class.getSimpleName();

    private ImageView ivCoverItem;
    private ProgressBar progress;

    public CoverChooserViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void findViews() {
        ivCoverItem = itemView.findViewById(R.id.iv_cover_item);
        progress = itemView.findViewById(R.id.progress);
    }

    @Override
    public void bindViewHolder(Object object) {
        // Shown at the start of every bind so that a recycled cell displays progress again until
        // its new image arrives.
        progress.setVisibility(View.VISIBLE);
        CoverChooserWrapper coverChooserWrapper = (CoverChooserWrapper) object;

        // Every branch stores the same preference key and value; only the back-stack entry that is
        // popped differs.
        ivCoverItem.setOnClickListener(view -> {
            // The inventory case compares against a string resource, while the others compare
            // against fixed literals. Any type that matches none of them returns to the deck list.
            if (coverChooserWrapper.getFolderType().equals(context.getText(R.string.inventory))){
                // The id is stored as a long under newFolderLayoutId. popBackStack with flags 0
                // pops back to the named entry but keeps it, so that screen shows again.
                PreferencesHelper.setPreferences(context, "newFolderLayoutId", coverChooserWrapper.obj.longValue());
                ((AppCompatActivity)context).getFragmentManager().popBackStack("InventoryFragment", 0);
            } else if (coverChooserWrapper.getFolderType().equals("EditFolder")){
                PreferencesHelper.setPreferences(context, "newFolderLayoutId", coverChooserWrapper.obj.longValue());
                ((AppCompatActivity)context).getFragmentManager().popBackStack("EditFolderFragment", 0);
            } else if (coverChooserWrapper.getFolderType().equals("EditDeck")){
                PreferencesHelper.setPreferences(context, "newFolderLayoutId", coverChooserWrapper.obj.longValue());
                ((AppCompatActivity)context).getFragmentManager().popBackStack("EditDeckFragment", 0);
            } else {
                PreferencesHelper.setPreferences(context, "newFolderLayoutId", coverChooserWrapper.obj.longValue());
                ((AppCompatActivity)context).getFragmentManager().popBackStack("DeckListFragment", 0);
            }
        });

        // Both callbacks return false, so Glide still puts the image or error result on the view
        // itself, and the listener's only extra work is hiding the progress bar on success.
        Glide.with(context)
                .load(FirebaseRemoteConfig.getInstance().getString("blob_url_artcrop") + String.valueOf(coverChooserWrapper.obj) + ".jpg")
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(ivCoverItem);
    }
}

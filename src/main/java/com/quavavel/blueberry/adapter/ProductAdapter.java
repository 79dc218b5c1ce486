/*
 * Binds one row per NewsInfo in the caller's list, which is held by reference, so its current size
 * is the row count. Each bind copies the article's fields into views found once when the holder
 * was made. It loads the cover through Fresco's SimpleDraweeView from the article's cover string
 * and sets a tap handler that passes the whole NewsInfo to the listener.
 */
package com.quavavel.blueberry.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.bean.NewsInfo;

import java.util.List;

/**
 * Article rows: cover, title, subtitle, tags, time and likes; a tap reports the article.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    private Context context;
    private List<NewsInfo> newsInfos;
    private OnItemClickListener onItemClickListener;

    public ProductAdapter(Context context, List<NewsInfo> newsInfos) {
        this.context = context;
        this.newsInfos = newsInfos;
    }

    /**
     * Gets the tapped article itself, not its position, so the handler needs no access to the
     * list.
     */
    public interface OnItemClickListener {
        void onItemClick(NewsInfo info);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewsInfo info = newsInfos.get(position);
        // The drawee view loads the image from this URI string on its own, so binding does not
        // wait for the download.
        holder.img_cover.setImageURI(info.getCoverImg());
        holder.tv_title.setText(info.getTitle());
        holder.tv_subtitle.setText(info.getSubtitle());
        holder.tv_tags.setText(info.getTags());
        holder.tv_time.setText(info.getPubTime());
        // Like count followed by a fixed suffix.
        holder.tv_like.setText(info.getUpCount() + "赞");
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, so setting the listener after rows are shown still takes effect.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img_cover;
        TextView tv_title, tv_subtitle, tv_tags, tv_time, tv_like;

        ViewHolder(View itemView) {
            super(itemView);
            img_cover = itemView.findViewById(R.id.img_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            tv_tags = itemView.findViewById(R.id.tv_tags);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_like = itemView.findViewById(R.id.tv_like);
        }
    }
}

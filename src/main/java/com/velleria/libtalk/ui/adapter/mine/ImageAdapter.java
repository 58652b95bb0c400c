/*
 * Shows a list of image paths as thumbnails in an AdapterView, each with a close icon. The caller
 * supplies the paths and a click listener. getView loads each path through GlideLoader and reports
 * a close tap back by position. Removing the path and refreshing the list are left to the
 * listener.
 */
package com.velleria.libtalk.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.mingyang.common.listener.OnItemClickListener;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

    Context context;
    OnItemClickListener listener;
    List<String> paths;
    int maxCount;
    int mode;


    public ImageAdapter(Context context){
        this.context=context;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setPaths is called.
        return paths==null?0:paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ImageViewHolder viewHolder;
        // Views are inflated and looked up once, then cached in the tag so recycled rows skip
        // findViewById.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_pic,null);
            viewHolder=new ImageViewHolder();
            viewHolder.picIv=convertView.findViewById(R.id.m_pic_iv);
            viewHolder.closeIv=convertView.findViewById(R.id.m_close_iv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ImageViewHolder) convertView.getTag();
        }

        viewHolder.closeIv.setVisibility(View.VISIBLE);

        // The context is cast to Activity here, so the adapter must be built with an Activity
        // rather than an application context.
        GlideLoader.init((Activity) context)
                .applyDefault()
                .load(paths.get(position))
                .into(viewHolder.picIv);


        // A new listener is bound on every call so the captured position matches the row now
        // shown; setListener must have been called before any close icon is tapped.
        viewHolder.closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemsClick(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            }
        });

        return convertView;
    }

    public void setMode(int mode) {
        this.mode=mode;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener=listener;
    }


    static class ImageViewHolder{
        ImageView picIv;
        ImageView closeIv;
    }
}

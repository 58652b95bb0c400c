/*
 * Renders titled rows that can expand into a detail panel drawn from a parallel list of
 * PersonalInfo entries. Titles set the row count, infos supply the detail text and the target of
 * the view link, and the expanded map records which positions are open. Tapping a row's header
 * updates that map and calls notifyDataSetChanged, so getView redraws every row from the map
 * rather than toggling views directly. In display mode 1 the details stay hidden and no header
 * click is bound.
 */
package com.velleria.libtalk.ui.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.PersonalInfo;
import com.velleria.libtalk.ui.activity.MainActivity;
import com.velleria.libtalk.ui.activity.mine.BillsActivity;
import com.velleria.libtalk.ui.activity.mine.UserInfoActivity;
import com.velleria.libtalk.ui.activity.personal.HistoryActivity;

import java.util.HashMap;
import java.util.List;

public class PersonalInfoAdapter extends BaseAdapter {

    Context context;
    String[] titles;
    List<PersonalInfo> infos;
    int mode;

    /**
     * Keyed by row position; a missing entry or false means collapsed, so every row starts closed.
     */
    HashMap<Integer,Boolean> expanded=new HashMap<>();

    public PersonalInfoAdapter(Context context){
        this.context=context;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count depends only on titles; infos is read only for expanded rows, so it must be
        // set and cover any position that can be expanded.
        return titles==null?0:titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PersonalViewHolder viewHolder;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_personal,null);
            viewHolder=new PersonalViewHolder();
            viewHolder.nameTv=convertView.findViewById(R.id.m_name_tv);
            viewHolder.objectiveTv=convertView.findViewById(R.id.m_objective_tv);
            viewHolder.sceneTv=convertView.findViewById(R.id.m_scene_tv);
            viewHolder.collectNumTv=convertView.findViewById(R.id.m_collect_num_tv);
            viewHolder.lookTv=convertView.findViewById(R.id.m_look_tv);
            viewHolder.contentTv=convertView.findViewById(R.id.look);
            viewHolder.arrowIv=convertView.findViewById(R.id.m_arrow_iv);
            viewHolder.infoLayout=convertView.findViewById(R.id.m_info_ll);
            viewHolder.detailLayout=convertView.findViewById(R.id.layout);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (PersonalViewHolder) convertView.getTag();
        }

        viewHolder.nameTv.setText(titles[position]);

        // Mode 1 shows titles only: the detail panel is forced hidden and the header gets no new
        // click listener.
        if (mode==1){
            viewHolder.detailLayout.setVisibility(View.GONE);
        }

        else {
            // only one item is expanded at a time
            if (expanded.get(position)!=null&&expanded.get(position)){
                viewHolder.detailLayout.setVisibility(View.VISIBLE);
                viewHolder.arrowIv.setImageResource(R.mipmap.icon_arrow_down_gray);
                viewHolder.objectiveTv.setText(infos.get(position).objective);
                viewHolder.sceneTv.setText(infos.get(position).scene);
                // Entries whose look is peiyin or consume hide the collect count, and all others
                // show it; look must be non-null because equals is called on it.
                if (infos.get(position).look.equals("peiyin")||infos.get(position).look.equals("consume")){
                    viewHolder.collectNumTv.setVisibility(View.GONE);
                }
                else {
                    viewHolder.collectNumTv.setVisibility(View.VISIBLE);
                    viewHolder.collectNumTv.setText(infos.get(position).collectNum);
                }

                viewHolder.contentTv.setText(context.getString(R.string.信息内容));
                viewHolder.lookTv.setText(context.getString(R.string.点击查看));

                // The link routes by look: userinfo_phone and userinfo_third open
                // UserInfoActivity, peiyin opens MainActivity with index 0, consume opens
                // BillsActivity, and history opens HistoryActivity carrying the entry's key. Any
                // other value starts nothing but still records the click.
                viewHolder.lookTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent=new Intent();

                        if (infos.get(position).look.equals("userinfo_phone")||infos.get(position).look.equals("userinfo_third")){
                            intent.setClass(context,UserInfoActivity.class);
                            context.startActivity(intent);
                        }

                        else if (infos.get(position).look.equals("peiyin")){
                            intent.setClass(context, MainActivity.class);
                            intent.putExtra("index",0);
                            context.startActivity(intent);
                        }

                        else if (infos.get(position).look.equals("consume")){
                            intent.setClass(context, BillsActivity.class);
                            context.startActivity(intent);
                        }

                        else if (infos.get(position).look.equals("history")){
                            intent.setClass(context, HistoryActivity.class);
                            intent.putExtra("key",infos.get(position).key);
                            context.startActivity(intent);
                        }

                        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    }
                });

            }else {
                // Collapsed rows reset both the panel and the arrow because a recycled view may
                // come from an expanded row.
                viewHolder.detailLayout.setVisibility(View.GONE);
                viewHolder.arrowIv.setImageResource(R.mipmap.icon_arrow_right_gray);
            }

            viewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With row 0 open the map is {0:true}; tapping row 2 clears it to {2:true},
                    // and tapping row 2 again stores {2:false}, closing it.
                    if (expanded.get(position)!=null&&expanded.get(position)){
                        expanded.put(position,false);
                    }
                    else {
                        expanded.clear();
                        expanded.put(position,true);
                    }
                    // Refreshes the whole list so the previously open row is also redrawn as
                    // collapsed.
                    notifyDataSetChanged();
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                }
            });
        }




        return convertView;
    }


    /**
     * The new mode applies the next time the list redraws its rows.
     */
    public void setDisplayMode(int mode) {
        this.mode=mode;
    }

    public void setInfos(List<PersonalInfo> infos) {
        this.infos = infos;
    }


    static class PersonalViewHolder{
        TextView nameTv;
        TextView objectiveTv;
        TextView sceneTv;
        TextView collectNumTv;
        TextView contentTv;
        TextView lookTv;
        ImageView arrowIv;
        LinearLayout infoLayout;
        LinearLayout detailLayout;
    }
}

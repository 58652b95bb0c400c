/*
 * Lists permissions with one explanation line each, pairing two parallel lists by position. The
 * row count comes from the tips list, and each row formats the permission name into a string
 * resource and shows the matching tip.
 */
package com.velleria.libtalk.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velleria.libtalk.R;

import java.util.List;

public class PermissionAdapter extends BaseAdapter {

    Context context;
    List<String> permissions;
    List<String> tips;


    public PermissionAdapter(Context context){
        this.context =context;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public int getCount() {
        // Rows follow tips, not permissions, so the permissions list must hold at least as many
        // entries as tips or getView will go out of bounds.
        return tips==null?0:tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PermissionViewHolder viewHolder;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_permission,null);
            viewHolder=new PermissionViewHolder();
            viewHolder.permissionTv=convertView.findViewById(R.id.m_permission_tv);
            viewHolder.tipTv =convertView.findViewById(R.id.m_tip_tv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (PermissionViewHolder) convertView.getTag();
        }

        // The permission name fills the format argument of the string resource, so position 1
        // inserts permissions.get(1) beside tips.get(1).
        viewHolder.permissionTv.setText(String.format(context.getString(R.string.权限使用说明),permissions.get(position)));
        viewHolder.tipTv.setText(tips.get(position));

        return convertView;
    }


    public void setTips(List<String> tips) {
        this.tips = tips;
    }


    static class PermissionViewHolder{
        TextView permissionTv;
        TextView tipTv;
    }
}

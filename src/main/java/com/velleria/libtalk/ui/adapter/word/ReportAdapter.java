/*
 * Fills a ListView with practice report rows built from a list of SceneInfo records. Each row
 * shows the chat name, start time, score and a short status phrase chosen from score bands. Call
 * setReports before the list is shown. The adapter does not notify the list when the data changes.
 */
package com.velleria.libtalk.ui.adapter.word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.SceneInfo;
import com.mingyang.common.util.StringUtils;

import java.util.List;

public class ReportAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater when a new row view has to be created.
     */
    Context context;
    List<SceneInfo> reports;

    public ReportAdapter(Context context) {
        this.context = context;
    }

    public void setReports(List<SceneInfo> reports) {
        this.reports = reports;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be attached before setReports is called.
        return reports == null ? 0 : reports.size();
    }

    @Override
    public Object getItem(int i) {
        return reports.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are stable only as long as the list order stays
        // the same.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReportViewHolder viewHolder;
        // A null view means the list has no recycled row to reuse. The layout is inflated and its
        // views are looked up once, then cached on the row through setTag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_report, null);
            viewHolder = new ReportViewHolder();
            viewHolder.nameText = (TextView) view.findViewById(R.id.m_name_tv);
            viewHolder.timeText = (TextView) view.findViewById(R.id.m_time_tv);
            viewHolder.statusText = (TextView) view.findViewById(R.id.m_status_tv);
            viewHolder.totalScoreText = (TextView) view.findViewById(R.id.m_total_score_tv);
            viewHolder.scoreText = (TextView) view.findViewById(R.id.m_score_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ReportViewHolder) view.getTag();
        }
        // These fields are set on every call because a recycled row still shows the previous
        // record's values.
        viewHolder.nameText.setText(reports.get(i).chatName);
        viewHolder.timeText.setText(reports.get(i).startTime);
        // The score string goes through StringUtils.toNumberString before parsing and is sorted
        // into three bands. For example, a value of 85 passes the first test (>79) and gets the
        // top phrase. A value of 75 fails that test but passes >59 and gets the middle phrase. A
        // value of 59 or below gets the last phrase.
        if (Integer.parseInt(StringUtils.toNumberString(reports.get(i).sumScore)) > 79) {
            viewHolder.statusText.setText("你太棒了");
        } else {
            if (Integer.parseInt(StringUtils.toNumberString(reports.get(i).sumScore)) > 59) {
                viewHolder.statusText.setText("渐入佳境");
            } else {
                viewHolder.statusText.setText("需要改进");
            }
        }
        viewHolder.scoreText.setText(StringUtils.toNumberString(reports.get(i).sumScore));
        return view;
    }

    /**
     * Holds the row's text views so that findViewById runs only when a row is first inflated.
     */
    private static class ReportViewHolder {
        TextView nameText;
        TextView statusText;
        TextView timeText;
        TextView totalScoreText;
        TextView scoreText;
    }
}

/*
 * Flattens a list of units into one RecyclerView list in which each non-null unit contributes a
 * header row followed by one row per lesson. getItemCount, getItemViewType and onBindViewHolder
 * each walk the units in the same order with a running position counter, so they agree on which
 * flat position is a header and which is a lesson; a change to this layout has to be made in all
 * three. onCreateViewHolder picks the holder from the view type, and each holder's bind fills its
 * views and routes clicks to the matching listener and the tracking helper.
 */
package com.velleria.libtalk.ui.adapter.harvard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.network.bean.harvard.HarvardLessonBean;
import com.velleria.libtalk.network.bean.harvard.HarvardUnitDetailBean;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.mingyang.common.util.StringUtils;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class UnitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and read by onCreateViewHolder; any value other than
     * TYPE_HEADER gets a lesson row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Starts as an empty list so the counting loops can run before setUnits is called.
     */
    private List<HarvardUnitDetailBean> units = new ArrayList<>();
    private LessonClickListener lessonListener;
    private UnitHeaderListener headerListener;

    public UnitListAdapter() {
    }

    public void setUnits(List<HarvardUnitDetailBean> unitGroups) {
        // Null becomes an empty list so the loops iterate without a check, and the full refresh
        // rebinds every row because all positions may shift.
        this.units = unitGroups == null ? new ArrayList<>() : unitGroups;
        notifyDataSetChanged();
    }

    // Each non-null unit takes one header row followed by one row per lesson.
    @Override
    public int getItemCount() {
        int count = 0;
        for (HarvardUnitDetailBean unitGroup : units) {
            if (unitGroup == null) {
                continue;
            }
            count++;
            List<HarvardLessonBean> lessons = unitGroup.getLessonList();
            // A unit whose lesson list is null still counts its header; for unit A with 2 lessons,
            // a null unit, and unit B with 1 lesson, the total is 1 + 2 + 1 + 1 = 5.
            if (lessons != null) {
                count += lessons.size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With no units there are no headers, so every position falls back to the lesson row type.
        if (units == null || units.isEmpty()) {
            return TYPE_ITEM;
        }
        int currentPosition = 0;
        for (HarvardUnitDetailBean unitGroup : units) {
            if (unitGroup == null) {
                continue;
            }
            // In the example above, position 0 is A's header, 1 and 2 are A's lessons, 3 is B's
            // header and 4 is B's lesson; the null unit takes no position.
            if (currentPosition == position) {
                return TYPE_HEADER;
            }
            currentPosition++;
            List<HarvardLessonBean> lessons = unitGroup.getLessonList();
            if (lessons != null) {
                for (int i = 0; i < lessons.size(); i++) {
                    if (currentPosition == position) {
                        return TYPE_ITEM;
                    }
                    currentPosition++;
                }
            }
        }
        // A position past the end of the flattened list also maps to a lesson row.
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int currentPosition = 0;
        // unitIndex counts only non-null units, because the continue skips the increment at the
        // bottom of the loop; in the example B is passed index 1, not 2.
        int unitIndex = 0;
        for (HarvardUnitDetailBean unitGroup : units) {
            if (unitGroup == null) {
                continue;
            }
            if (currentPosition == position) {
                // The instanceof check skips binding when the holder does not match the row's
                // kind, and the return ends the walk either way.
                if (holder instanceof UnitHeaderHolder) {
                    ((UnitHeaderHolder) holder).bind(unitGroup, unitIndex, headerListener);
                }
                return;
            }
            currentPosition++;
            List<HarvardLessonBean> lessons = unitGroup.getLessonList();
            if (lessons != null) {
                for (int lessonIndex = 0; lessonIndex < lessons.size(); lessonIndex++) {
                    if (currentPosition == position) {
                        if (holder instanceof UnitLessonHolder) {
                            HarvardLessonBean lesson = lessons.get(lessonIndex);
                            ((UnitLessonHolder) holder).bind(unitGroup, lesson, unitIndex, lessonIndex, lessonListener);
                        }
                        return;
                    }
                    currentPosition++;
                }
            }
            // Reached only after a whole unit, header and lessons, was passed without finding the
            // position.
            unitIndex++;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_header, parent, false);
            return new UnitHeaderHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_item, parent, false);
        return new UnitLessonHolder(view);
    }

    public void setLessonListener(LessonClickListener lessonListener) {
        this.lessonListener = lessonListener;
    }

    public void setHeaderListener(UnitHeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    /**
     * The list is stored as given: unlike setUnits, null is not replaced and no refresh is
     * triggered.
     */
    public UnitListAdapter(List<HarvardUnitDetailBean> units) {
        this.units = units;
    }

    static class UnitHeaderHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public UnitHeaderHolder(@NonNull View view) {
            super(view);
            titleText = view.findViewById(R.id.group_header_title);
        }

        /**
         * position is the unit's index among non-null units, passed unchanged to onHeaderClick.
         */
        public void bind(HarvardUnitDetailBean unit,
                         final int position, final UnitHeaderListener listener) {
            // A null title or subtitle becomes an empty string so "null" never shows; the two are
            // joined with no separator, so "A" and "B" give "AB".
            String title = unit.getTitle() == null ? "" : unit.getTitle();
            String subTitle = unit.getSubtitle() == null ? "" : unit.getSubtitle();
            titleText.setText(title + subTitle);
            // The listener is replaced on every bind, so a recycled header reports the unit it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onHeaderClick(unit, position);
                    }
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                }
            });
        }
    }

    static class UnitLessonHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        ImageView statusIcon;
        TextView titleText;
        TextView subtitleText;
        TextView status1Text;
        TextView status2Text;
        TextView unitText;
        TextView timeText;

        TextView freeBadge;

        public UnitLessonHolder(@NonNull View view) {
            super(view);
            coverImage = view.findViewById(R.id.m_scene_iv);
            statusIcon = view.findViewById(R.id.m_status_iv);
            titleText = view.findViewById(R.id.m_scene_name_tv);
            subtitleText = view.findViewById(R.id.m_target_tv);
            status1Text = view.findViewById(R.id.m_status_tv1);
            status2Text = view.findViewById(R.id.m_status_tv2);
            unitText = view.findViewById(R.id.m_unit_tv);
            timeText = view.findViewById(R.id.m_time_tv);
            freeBadge = view.findViewById(R.id.m_free_tv);
        }

        public void bind(HarvardUnitDetailBean unit, HarvardLessonBean lesson, final int unitPosition,
                         final int position, final LessonClickListener listener) {
            // The cover is loaded from the URL with Glide's default options; with no lesson or no
            // URL, a fixed mipmap is shown instead.
            if (lesson != null && lesson.getCoverUrl() != null) {
                GlideLoader.init(BaseApplication.getInstance()).applyDefault().load(lesson.getCoverUrl()).into(coverImage);
            } else {
                coverImage.setImageResource(R.mipmap.icon_custom_scene);
            }
            String title = lesson != null && lesson.getTitle() != null ? lesson.getTitle() : "";
            titleText.setText(title);
            String subTitle = lesson != null && lesson.getSubtitle() != null ? lesson.getSubtitle() : "";
            subtitleText.setText(subTitle);

            // Status 1 shows only status1Text with a fixed label, while status 2 shows status2Text
            // with the score plus the unit and time views. Any other status, and a null lesson,
            // take the else branch with its own icon, label and colour.
            if (lesson != null && (lesson.getStatus()==1 || lesson.getStatus()==2)) {
                statusIcon.setImageResource(R.mipmap.icon_study_01);
                status1Text.setVisibility(lesson.getStatus()==1? View.VISIBLE : View.GONE);
                status2Text.setVisibility(lesson.getStatus()==2? View.VISIBLE : View.GONE);
                unitText.setVisibility(lesson.getStatus()==2? View.VISIBLE: View.GONE);
                timeText.setVisibility(lesson.getStatus()==2? View.VISIBLE : View.GONE);
                status1Text.setText("学习中");
                status2Text.setText(lesson.getScore());
                status1Text.setTextColor(ContextUtil.getContext().getResources().getColor(R.color.c_FF520F));
                String time  = lesson.getTime();
                // Only the text before the first space is kept, so "x y" becomes "x"; a time that
                // StringUtils.isEmpty reports empty clears the view.
                if (!StringUtils.isEmpty(time)){
                    if (time.contains(" ")){
                        timeText.setText(time.substring(0,time.indexOf(" ")));
                    }else {
                        timeText.setText(time);
                    }
                }else {
                    timeText.setText("");
                }
            }else {
                // Every visibility is set here so that a recycled row drops the status-2 views
                // left from its previous lesson.
                statusIcon.setImageResource(R.mipmap.icon_study_02);
                timeText.setVisibility(View.GONE);
                unitText.setVisibility(View.GONE);
                status2Text.setVisibility(View.GONE);
                status1Text.setVisibility(View.VISIBLE);
                status1Text.setText("未学习");
                status1Text.setTextColor(ContextUtil.getContext().getResources().getColor(R.color.c_FFA887));
            }

            // The badge shows only on the first lesson of the first non-null unit, since
            // unitPosition is the non-null index counted in onBindViewHolder.
            if (unitPosition==0 && position==0){
                freeBadge.setVisibility(View.VISIBLE);
            }else {
                freeBadge.setVisibility(View.GONE);
            }

            // A click reports the unit, the lesson and both indices to the listener if one is set,
            // and is tracked either way.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onLessonClick(unit, lesson, unitPosition, position);
                    }
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                }
            });
        }
    }

    /**
     * Receives the unit, the lesson (null if the list held null), the unit's index among non-null
     * units and the lesson's index within that unit.
     */
    public interface LessonClickListener {
        void onLessonClick(HarvardUnitDetailBean unit, HarvardLessonBean harvardLessonBean, final int unitPosition, final int position);
    }

    /**
     * position is the unit's index among non-null units, as counted in onBindViewHolder.
     */
    public interface UnitHeaderListener {
        void onHeaderClick(HarvardUnitDetailBean unit, final int position);
    }

}

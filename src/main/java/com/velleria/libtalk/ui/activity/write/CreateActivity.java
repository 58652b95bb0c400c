/*
 * Builds a form at run time from the field descriptors passed in the intent, one row per
 * descriptor, and hands the collected values to CreateResultActivity. initData calls initCreaters
 * to build the rows and then wires the title-bar history button and the create button. Each row
 * writes its value into the shared params list at index order - 1. That list is filled with one
 * null slot per descriptor after all rows are added. Submitting checks login and membership, then
 * checks every slot, and only then starts the result screen with the prompt number and the
 * parameter list.
 */
package com.velleria.libtalk.ui.activity.write;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.CreateActivityBinding;
import com.velleria.libtalk.callback.MessageHelper;
import com.velleria.libtalk.callback.MessageListener;
import com.velleria.libtalk.ui.table.dialog.TableDialog;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.word.WordDataManager;
import com.velleria.libtalk.network.bean.CreaterInfo;
import com.velleria.libtalk.network.bean.word.GetDictListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.dialog.word.WordLevelDialog;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.PhoneUtils;
import com.mingyang.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CreateActivity extends BaseVBActivity<CreateActivityBinding> {
    private String promptId;
    private String title;
    private List<CreaterInfo> creaters;
    /**
     * One slot per descriptor, indexed by its order field minus one. A slot stays null until its
     * row reports a value.
     */
    List<String> params = new ArrayList<>();
    /**
     * Level options filled asynchronously by loadLevelOptions and read by the dialog of each level
     * row when it opens.
     */
    List<GetDictListBean> dictList = new ArrayList<>();

    /**
     * Row of type "4". A tap opens a TableDialog titled with boxname that offers the descriptor's
     * content as its choices.
     */
    private void addTableItem(CreaterInfo info) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_table, null);
        LinearLayout root_ll = v.findViewById(R.id.m_root_ll);
        TextView name_tv = v.findViewById(R.id.m_name_tv);
        TextView table_tv = v.findViewById(R.id.m_table_tv);
        name_tv.setText(info.boxname);

        root_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TableDialog dialog = new TableDialog(CreateActivity.this);
                dialog.setDialogTitle(info.boxname);
                dialog.setTableNames(info.content);
                dialog.setListener(new MessageListener() {
                    @Override
                    public void onMessageError(String message) {
                        table_tv.setText(message);
                        params.set(Integer.parseInt(info.order) - 1, message);
                    }

                    @Override
                    public void onReceive(String tag, String message) {
                        // The remaining callbacks pass their arguments to MessageHelper with this
                        // listener as the source.
                        MessageHelper.sendMessage(this, tag, message);
                    }

                    @Override
                    public void onList(String tag, List list) {
                        MessageHelper.sendList(this, tag, list);
                    }

                    @Override
                    public void onResult(String tag, String message, String error, String tableCRC) {
                        MessageHelper.sendResult(this, tag, message, error, tableCRC);
                    }
                });
                dialog.show();
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            }
        });

        getViewBinding().mainLayout.addView(v);
    }

    /**
     * Row of type "1": a text box whose hint comes from the content field.
     */
    private void addInputItem(CreaterInfo info) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_input, null);
        EditText input_et = v.findViewById(R.id.m_input_et);
        TextView size_tv = v.findViewById(R.id.m_size_tv);
        TextView clear_tv = v.findViewById(R.id.m_clear_tv);
        input_et.setHint(info.content);
        // With numLimit set, the counter starts at "0/limit" and a positive limit caps the text
        // length. The remove and limitDisplay flags can still hide the clear button and the
        // counter separately.
        if (!StringUtils.isEmpty(info.numLimit)) {
            size_tv.setVisibility(View.VISIBLE);
            size_tv.setText("0/" + info.numLimit);
            if (Integer.parseInt(info.numLimit) > 0)
                input_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(info.numLimit))});
        } else size_tv.setVisibility(View.GONE);

        if (!info.remove) clear_tv.setVisibility(View.GONE);
        if (!info.limitDisplay) size_tv.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(info.height))
            input_et.setMinHeight(Utils.dip2px(this, Float.parseFloat(info.height)));

        input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so params always holds this row's current text. An emptied
                // box stores "" rather than null.
                if (!StringUtils.isEmpty(info.numLimit))
                    size_tv.setText(input_et.getText().toString().length() + "/" + info.numLimit);
                params.set(Integer.parseInt(info.order) - 1, input_et.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        input_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The box claims the touch only while it can still scroll vertically, and releases
                // it on ACTION_UP. Returning false lets the EditText handle the event as usual.
                if (Utils.canVerticalScroll(input_et)) {
                    //禁止父类布局截取事件,由输入框自身滚动
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //允许父类布局截取事件
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        clear_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the TextWatcher, which resets the counter and the
                // stored value.
                input_et.setText("");
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            }
        });

        v.setTag("" + info.order);
        getViewBinding().mainLayout.addView(v);
    }

    private void onHistoryClick(View v) {
        startActivity(new Intent(this, CreateHistoryActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Row of type "3". Each level row starts its own options request, and every response replaces
     * dictList.
     */
    private void addLevelItem(CreaterInfo info) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_level, null);
        LinearLayout root_ll = v.findViewById(R.id.m_root_ll);
        TextView level_tv = v.findViewById(R.id.m_level_tv);

        loadLevelOptions();

        root_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.closeSoftKeyBoard(CreateActivity.this, getViewBinding().mainLayout);
                WordLevelDialog dialog = new WordLevelDialog(CreateActivity.this);
                dialog.setLevels(dictList);
                // No item starts selected. The picked dictValue is both shown in the row and
                // stored in params.
                dialog.setSelectedIndex(-1);
                dialog.setOnItemsClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        level_tv.setText(dictList.get(position).getDictValue());
                        params.set(Integer.parseInt(info.order) - 1, dictList.get(position).getDictValue());
                    }
                });
                dialog.show();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        getViewBinding().mainLayout.addView(v);
    }

    private void onSubmitClick(View v) {
        submit();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The guards run in order. A tap within 500 ms of the previous one is ignored. A guest-login
     * attempt or a missing login ends the submit. A disabled charge state sends the user to the
     * purchase screen.
     */
    private void submit() {
        if (Utils.isFastDoubleClick(500)) {
            return;
        }
        if (UserLoginManager.getInstance().tryGuestLogin(this)) {
            return;
        }
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            return;
        }
        // 检查会员状态
        if (!ChargeManager.getInstance().isChargeEnabled()) {
            Utils.goChargeNoVip(this);
            return;
        }
        // Every slot must be non-empty and pass PhoneUtils.isValidPhone. The first slot that fails
        // shows the message and stops the submit.
        for (int i = 0; i < params.size(); i++) {
            if (StringUtils.isEmpty(params.get(i)) || !PhoneUtils.isValidPhone(params.get(i))) {
                showInfoMessage("存在输入项为空!");
                return;
            }
        }

        // promptId must parse as an integer here. The map holding promptNo and the params list
        // travels to the result screen as a serializable extra.
        HashMap<String, Object> map = new HashMap<>();
        map.put("promptNo", Integer.parseInt(promptId));
        map.put("parameters", params);

        Intent intent = new Intent(this, CreateResultActivity.class);
        intent.putExtra("promptId", promptId);
        intent.putExtra("model", title);
        intent.putExtra("params", map);
        startActivity(intent);
    }

    /**
     * Row of type "2": a titled single box. When height is given, it sets the row height in dp
     * with margins of 20, 15 and 20 dp.
     */
    private void addSingleInputItem(CreaterInfo info) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_input_single, null);
        EditText input_et = v.findViewById(R.id.m_input_et);
        LinearLayout root_ll = v.findViewById(R.id.m_root_ll);
        TextView title_tv = v.findViewById(R.id.m_title_tv);
        title_tv.setText(info.boxname);
        input_et.setHint(info.content);

        if (!StringUtils.isEmpty(info.height)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Utils.dip2px(this, Float.parseFloat(info.height)));
            params.setMargins(Utils.dip2px(this, 20), Utils.dip2px(this, 15),
                    Utils.dip2px(this, 20), 0);
            root_ll.setLayoutParams(params);
        }

        if (!StringUtils.isEmpty(info.numLimit) && Integer.parseInt(info.numLimit) > 0)
            input_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(info.numLimit.length())});
        input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                params.set(Integer.parseInt(info.order) - 1, input_et.getText().toString());
                if (!StringUtils.isEmpty(info.numLimit) && Integer.parseInt(info.numLimit) > 0) {
                    try {
                        // A number above the limit is replaced by the limit: with limit 10, typing
                        // 15 becomes "10". The setText call runs onTextChanged again, which stores
                        // "10". Text that is not a number throws, is caught, and stays as typed.
                        if (Integer.parseInt(s.toString()) > Integer.parseInt(info.numLimit)) {
                            int number = Integer.parseInt(info.numLimit);
                            input_et.setText(number + "");
                            input_et.setSelection(input_et.getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        v.setTag("" + info.order);
        getViewBinding().mainLayout.addView(v);
    }

    /**
     * Reads title, promptId and the descriptor list from the intent and adds rows in list order.
     * Descriptors with types other than "1" to "4" get no row.
     */
    protected void initCreaters() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            promptId = getIntent().getStringExtra("promptId");
            creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
            if (title != null)
                updateTitle(title);
        }

        getViewBinding().titleBar.historyButton.setText("历史记录");

        for (int i = 0; i < creaters.size(); i++) {
            if (creaters.get(i).type.equals("1")) {
                addInputItem(creaters.get(i));
            } else if (creaters.get(i).type.equals("2")) {
                addSingleInputItem(creaters.get(i));
            } else if (creaters.get(i).type.equals("3")) {
                addLevelItem(creaters.get(i));
            } else if (creaters.get(i).type.equals("4")) {
                addTableItem(creaters.get(i));
            }
        }

        // One null slot per descriptor, skipped types included, so order values from 1 to the list
        // size map to valid indices. Row listeners only write after the user acts, which comes
        // after this sizing.
        params.addAll(Arrays.asList(new String[creaters.size()]));

    }

    public void bindListeners() {
        getViewBinding().titleBar.historyButton.setOnClickListener(this::onHistoryClick);
        getViewBinding().createButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks for the level_code options. A result that arrives after the activity is finishing or
     * destroyed is dropped, and a failure leaves dictList unchanged.
     */
    private void loadLevelOptions() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("query", "level_code");
        WordDataManager.getInstance().getLevelList(parameters, new WordDataManager.DictListCallback() {
            @Override
            public void onSuccess(List<GetDictListBean> dictListBeans) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                dictList.clear();
                dictList.addAll(dictListBeans);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    protected void initData() {
        applyImmersionBar(getViewBinding().titleBar.statusBar, true, true);
        initCreaters();
        bindListeners();
    }

}

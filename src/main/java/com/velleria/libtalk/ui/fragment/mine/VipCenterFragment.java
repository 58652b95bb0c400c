/*
 * Shows the VIP product price list, works out the amount to pay for the chosen product and starts
 * an Alipay or WeChat payment. loadLazyData sends two requests. GetBills decides whether week
 * products use their first-time promotion price. GetProductInfo reorders the product list and
 * posts message 1000 to the handler, which loads any cached coupon and then builds the list and
 * selects item 0. selectChargeItem copies the chosen product into the selected* fields and
 * payAmount, which every pay path reads. Coupon state lives in the coupon field and the
 * "vip_coupon" entry in SPUtils, and several methods read or clear both.
 */
package com.velleria.libtalk.ui.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.binding.FragmentVipCenterBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.GrayControlManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.VipManager;
import com.velleria.libtalk.manager.pay.AliPayManager;
import com.velleria.libtalk.manager.pay.WxPayManager;
import com.velleria.libtalk.network.bean.Bills;
import com.velleria.libtalk.network.bean.ChargeInfo;
import com.velleria.libtalk.network.bean.CouponInfos;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.ui.activity.mine.WeChatServiceActivity;
import com.velleria.libtalk.ui.adapter.mine.VipChargeAdapter;
import com.velleria.libtalk.ui.dialog.mine.CouponDialog;
import com.velleria.libtalk.ui.dialog.mine.EquityDialog;
import com.velleria.libtalk.ui.dialog.mine.PayDialog;
import com.velleria.libtalk.ui.dialog.mine.ConfirmDialog;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 描述:会员中心
 */

public class VipCenterFragment extends BaseLazyFragment<FragmentVipCenterBinding> {

    /**
     * Product id of the last product whose name contains ".life", set in fetchProducts;
     * isCouponProductSelected falls back to it when the coupon names no product.
     */
    private String lifeProductId;
    /**
     * When true, products whose name contains "week" are priced at firstpromoteprice; it starts
     * true and is set from the bill history in loadBills.
     */
    private boolean firstWeek = true;
    /**
     * True once a live coupon has been shown; while it is true, requestCouponIfNeeded does not
     * fetch another coupon.
     */
    private boolean hasCoupon = false;

    /**
     * Host callback for the pay button text, subscribe state and pay requests; selectChargeItem
     * skips those updates while it is null.
     */
    private PayListener payListener;
    /**
     * Amount handed to the pay managers, which parse it with Double.parseDouble, so it must hold a
     * numeric string.
     */
    private String payAmount;
    private String productName;
    /**
     * EquityDialog built on first use by showVipDialog and then reused.
     */
    private EquityDialog loadingDialog3;
    private int currentPage;

    /**
     * The fields below hold the product chosen by the last selectChargeItem call, and the pay
     * paths read them.
     */
    private String selectedProductId;
    private CouponInfos coupon;
    private String selectedRealPrice;
    private String subscribeState;
    private String firstPromotePrice;
    private String realPrice;
    private String duration;
    private String orderAmount;
    /**
     * Replaced as a whole by fetchProducts; adapter positions index into this list.
     */
    private List<ChargeInfo> chargeInfos = new ArrayList<>();
    private VipChargeAdapter chargeAdapter;
    /**
     * Set in selectChargeItem to whether a "vip_coupon" entry is cached; a discount is applied
     * only while it is true.
     */
    private boolean couponApplicable = false;

    private boolean hasCouponInfo() {
        return coupon != null;
    }

    /**
     * Coupon id sent with a payment. It is "0" unless charging is disabled, the coupon is usable
     * and the selected product is the one the coupon applies to. For example, with coupon
     * productid "p2" and product "p3" selected, the result is "0".
     */
    private String getCouponId() {
        if (ChargeManager.getInstance().isChargeEnabled()) return "0";
        if (!isCouponUsable()) return "0";
        return isCouponProductSelected() ? String.valueOf(coupon.coupoid) : "0";
    }

    /**
     * A coupon with a productid matches only that product; a coupon without one matches
     * lifeProductId. With no coupon or no selection the result is false.
     */
    private boolean isCouponProductSelected() {
        if (!hasCouponInfo() || StringUtils.isEmpty(selectedProductId)) return false;
        return !StringUtils.isEmpty(coupon.productid)
                ? coupon.productid.equals(selectedProductId)
                : selectedProductId.equals(lifeProductId);
    }

    /**
     * Runs the list setup on the handler's looper after fetchProducts posts message 1000; the
     * guard drops the message if the fragment is detached or its activity is finishing.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded() || getActivity() == null || getActivity().isFinishing()) return;

            // loadCoupon must run first so that the coupon field is set before setupChargeList
            // calls selectChargeItem(0) to compute the discounted payAmount.
            if (msg.what == 1000) {
                loadCoupon();
                setupChargeList();
            }
        }
    };

    /**
     * Span click that opens the equity dialog and reports the click to the auto-track helper.
     */
    private final ClickableSpan vipDialogSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            showVipDialog();
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }
    };

    /**
     * Span click that opens the WeChat service screen for logged-in users and the login flow for
     * everyone else.
     */
    private final ClickableSpan serviceSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            if (UserInfoStore.getInstance().isLoggedIn()) {
                startActivity(new Intent(requireActivity(), WeChatServiceActivity.class));
            } else {
                Utils.goLogin(requireActivity());
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }
    };

    /**
     * Span click that shows a one-button ConfirmDialog with the consumer-rights text; the button
     * is given no click listener.
     */
    private final ClickableSpan consumerRightsSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            ConfirmDialog dialog = new ConfirmDialog(requireContext());
            dialog.setTitleText(getString(R.string.消费者权益保护法));
            dialog.setMessage(getString(R.string.保护法内容));
            dialog.setPositiveButton(getString(R.string.知道了), R.drawable.bg_tip,
                    R.color.white, null);
            dialog.show();
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }
    };

    /**
     * Creates the EquityDialog once, so later clicks show the same instance.
     */
    private void showVipDialog() {
        if (loadingDialog3 == null) {
            loadingDialog3 = new EquityDialog(requireContext());
            loadingDialog3.setCanceledOnTouchOutside(true);
        }
        loadingDialog3.show();
    }

    /**
     * Recomputes the price state for one list position and pushes it to the host and the list. It
     * returns silently when the fragment is detached, the list is empty or the position is past
     * the end.
     */
    private void selectChargeItem(int position) {
        if (!isAdded() || getContext() == null) {
            return;
        }

        if (chargeInfos == null || chargeInfos.isEmpty() || position >= chargeInfos.size()) {
            return;
        }

        // payAmount starts at realprice and the week and coupon rules below may then replace it.
        selectedRealPrice = payAmount = chargeInfos.get(position).realprice;
        firstPromotePrice = chargeInfos.get(position).firstpromoteprice;
        productName = chargeInfos.get(position).productname;
        selectedProductId = chargeInfos.get(position).productid;
        subscribeState = chargeInfos.get(position).issubscribe;
        realPrice = chargeInfos.get(position).realprice;
        duration = chargeInfos.get(position).duration;

        // An empty issubscribe becomes "0", so later checks against "1" treat the product as a
        // non-subscription.
        if (StringUtils.isEmpty(chargeInfos.get(position).issubscribe)) {
            subscribeState = "0";
        } else {
            subscribeState = chargeInfos.get(position).issubscribe;
        }
        // Week products charge firstpromoteprice on the first week and realprice afterwards; the
        // second check restores realprice when firstWeek has turned false.
        if (firstWeek && chargeInfos.get(position).productname.contains("week")) {
            payAmount = chargeInfos.get(position).firstpromoteprice;
        }

        if (!firstWeek && chargeInfos.get(position).productname.contains("week")) {
            payAmount = chargeInfos.get(position).realprice;
        }

        // Applies the discount only when charging is disabled and the coupon JSON is still cached.
        // A coupon without productid discounts products whose name contains "life"; otherwise it
        // discounts the product with its id. For example, realprice "68" and coupon price "20"
        // give payAmount "48.0", because Float's toString keeps the decimal.
        if (coupon != null && !ChargeManager.getInstance().isChargeEnabled()) {
            couponApplicable = !StringUtils.isEmpty((String) SPUtils.get("vip_coupon", ""));
            if (StringUtils.isEmpty(coupon.productid)) {
                if (productName.contains("life") && couponApplicable) {
                    payAmount = String.valueOf(Float.parseFloat(chargeInfos.get(position).realprice) - Float.parseFloat(coupon.price));
                }
            } else {
                if (selectedProductId.equals(coupon.productid) && couponApplicable) {
                    payAmount = String.valueOf(Float.parseFloat(chargeInfos.get(position).realprice) - Float.parseFloat(coupon.price));
                }
            }
        }

        // Refreshes the renewal tip from the subscribeState, realPrice and duration just set.
        updatePayTip();

        // The adapter highlight is updated only inside this branch, so it is skipped when no
        // listener is set.
        if (payListener != null) {
            payListener.setPayButtonText(String.format(getString(R.string.确认支付), payAmount), false);
            chargeAdapter.setSelectedPosition(position);
            chargeAdapter.notifyDataSetChanged();
            payListener.setSubscribeInfo(subscribeState, false);
        }

        // Scrolls so the selected row is visible, using the adapter's own selectedPosition.
        if (chargeAdapter != null && getBinding() != null) {
            getBinding().priceList.scrollToPosition(chargeAdapter.selectedPosition);
        }
    }

    /**
     * Posts GetBills with the visitor parameters and no other fields. The bill history sets
     * firstWeek and the "firstweek" preference.
     */
    private void loadBills() {
        HashMap<String, Object> params = new HashMap<>();

        String json = RequestParams.toJsonWithVisitorParams("GetBills", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.requestDataWithMsg(
                PowerApiClient.getService().getBills(ApiConfig.getTimestamp(), requestBody),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ResponseBean body) {
                        if (!isAdded() || getContext() == null || isRemoving()) {
                            return;
                        }

                        List<Bills> billList = ((Data) body.data).bill;
                        // An account with no bills counts as a first-week buyer.
                        if (billList.isEmpty()) {
                            SPUtils.put("firstweek", true);
                            firstWeek = true;
                            return;
                        }

                        // Any bill whose billtype is "12", "13" or "14" marks the user as having
                        // bought before, so firstWeek becomes false. Entries that are null or have
                        // a null type are skipped.
                        boolean hasTrialBill = false;
                        for (Bills bills : billList) {
                            if (bills == null || bills.type == null) continue;

                            String type = bills.billtype;
                            if (type.equals("12") || type.equals("13") || type.equals("14")) {
                                hasTrialBill = true;
                                break;
                            }
                        }
                        if (hasTrialBill) {
                            SPUtils.put("firstweek", false);
                            firstWeek = false;
                        } else {
                            SPUtils.put("firstweek", true);
                            firstWeek = true;
                        }

                        // The adapter may already be built if GetProducts answered first, so it is
                        // refreshed here to show the right week prices.
                        if (chargeAdapter != null) {
                            chargeAdapter.refreshFirstWeek();
                            chargeAdapter.notifyDataSetChanged();
                        }
                    }

                    // On errors firstWeek keeps its previous value.
                    @Override
                    public void onDefeat(String code, String msg) {
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                }
        );
    }

    /**
     * Starts an Alipay payment directly, without a pay-mode dialog, using the current payAmount,
     * product and coupon id.
     */
    private void startPaymentWithCoupon() {
        AliPayManager.getInstance(requireContext())
                .payProduct(0, Double.parseDouble(payAmount), productName, getCouponId(), selectedProductId, requireContext());
    }

    /**
     * For subscribeState "1" it builds a renewal sentence from realPrice and duration; in both
     * branches the tip view is set to GONE.
     */
    @SuppressLint("SetTextI18n")
    private void updatePayTip() {
        if ("1".equals(subscribeState)) {
            getBinding().subscribeTip.setVisibility(View.GONE);
            getBinding().subscribeTip.setText("到期后以" + realPrice + "元续费，会员延长" + duration + "天");
        } else {
            getBinding().subscribeTip.setVisibility(View.GONE);
        }
    }

    /**
     * A coupon counts as usable only when it has a coupon id and its JSON is still cached under
     * "vip_coupon".
     */
    private boolean isCouponUsable() {
        return coupon != null && !StringUtils.isEmpty(coupon.coupoid)
                && !StringUtils.isEmpty((String) SPUtils.get("vip_coupon", ""));
    }

    /**
     * Restores the coupon from the cached JSON, drops it when missing or expired, and otherwise
     * shows the coupon amount and a countdown. It does nothing while charging is enabled.
     */
    private void loadCoupon() {
        if (ChargeManager.getInstance().isChargeEnabled()) {
            return;
        }

        String cachedCoupon = (String) SPUtils.get("vip_coupon", "");
        if (StringUtils.isEmpty(cachedCoupon)) {
            hasCoupon = false;
            return;
        }

        coupon = new Gson().fromJson(cachedCoupon, CouponInfos.class);
        if (coupon == null) {
            hasCoupon = false;
            SPUtils.remove("vip_coupon");
            return;
        }

        // An empty end_time becomes "0", which the expiry check below treats as already past, so
        // the cache entry is removed.
        if (StringUtils.isEmpty(coupon.end_time)) {
            coupon.end_time = "0";
        }


        // end_time is compared with System.currentTimeMillis, so it is an epoch time in
        // milliseconds. For example, an end 90000 ms ahead passes the check and starts a 1 min 30
        // s countdown.
        if (Long.parseLong(coupon.end_time) - System.currentTimeMillis() < 0) {
            hasCoupon = false;
            SPUtils.remove("vip_coupon");
            return;
        }

        hasCoupon = true;
        getBinding().showCouponLayout.setVisibility(View.VISIBLE);
        getBinding().couponText.setText(Utils.setFormat("#.#", coupon.price));

        // The countdown shows hours down to milliseconds and hides days.
        DynamicConfig.Builder builder = new DynamicConfig.Builder();
        builder.setShowDay(false)
                .setShowHour(true)
                .setShowMinute(true)
                .setShowSecond(true)
                .setShowMillisecond(true);
        DynamicConfig config = builder.build();
        getBinding().couponTime.dynamicShow(config);

        long remainingTime = Long.parseLong(coupon.end_time) - System.currentTimeMillis();
        getBinding().couponTime.start(remainingTime);

        // When the countdown ends the coupon is hidden and its cache removed, and the current item
        // is reselected. Since selectChargeItem reads an empty cache, payAmount falls back to the
        // price without the discount.
        getBinding().couponTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                getBinding().showCouponLayout.setVisibility(View.GONE);
                SPUtils.remove("vip_coupon");
                selectChargeItem(chargeAdapter.selectedPosition);
            }
        });
    }

    /**
     * Builds a new adapter over chargeInfos, wires clicks and selects item 0. It does nothing for
     * an empty list, so chargeAdapter stays null and triggerPay and showPayDialog return early.
     */
    @SuppressLint("SetTextI18n")
    private void setupChargeList() {
        if (chargeInfos == null || chargeInfos.isEmpty()) return;

        chargeAdapter = new VipChargeAdapter(requireContext());
        chargeAdapter.setChargeList(chargeInfos);
        chargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemsClick(int position) {
                // Clicking the row that is already selected does nothing, which avoids repeated
                // price recalculation.
                if (chargeAdapter.selectedPosition != position) {
                    chargeAdapter.selectedPosition = position;
                    chargeAdapter.notifyDataSetChanged();
                    selectChargeItem(position);
                }
            }
        });
        getBinding().priceList.setAdapter(chargeAdapter);
        getBinding().priceList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));

        final int count = chargeInfos.size();
        // Sets a right offset of 0 dp on every row but the last; count is taken once, so rows
        // added later are not counted.
        getBinding().priceList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos != count - 1) {
                    outRect.set(0, 0, Utils.dip2px(requireContext(), 0f), 0);
                }
            }
        });

        // Item 0 is the product that fetchProducts may have moved to the front, so it is selected
        // by default.
        selectChargeItem(0);
        updatePayTip();
    }

    /**
     * Requests a coupon for scene "default" with a timestamp in seconds. It takes the first
     * coupon, selects the product it applies to and shows a CouponDialog. When no coupon comes
     * back, or the request fails, the host activity is finished.
     */
    private void fetchCouponInfo() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("scene", "default");
        String json = RequestParams.toJsonWithVisitorParams("GetCouponInfo", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.requestDataWithMsg(PowerApiClient.getService().getCouponInfo(System.currentTimeMillis() / 1000 + "", requestBody),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ResponseBean body) {
                        if (isAdded() && getContext() != null && !isRemoving()) {
                            Data data = ((Data) body.data);
                            List<CouponInfos> couponInfosList = data.coupo;
                            if (couponInfosList != null && couponInfosList.size() > 0) {
                                // With no products loaded there is no row to select, so the
                                // response is ignored; otherwise setupChargeList has already built
                                // chargeAdapter.
                                if (chargeInfos == null || chargeInfos.isEmpty())
                                    return;
                                coupon = couponInfosList.get(0);
                                int position = 0;
                                // Finds the first product named "life" for a coupon without
                                // productid, or else the product with the coupon's id; position
                                // stays 0 when nothing matches.
                                if (StringUtils.isEmpty(coupon.productid)) {
                                    for (int i = 0; i < chargeInfos.size(); i++) {
                                        if (chargeInfos.get(i).productname.contains("life")) {
                                            position = i;
                                            break;
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < chargeInfos.size(); i++) {
                                        if (chargeInfos.get(i).productid.equals(coupon.productid)) {
                                            position = i;
                                            break;
                                        }
                                    }
                                }
                                chargeAdapter.setSelectedPosition(position);
                                chargeAdapter.notifyDataSetChanged();
                                selectChargeItem(position);

                                CouponDialog couponDialog = new CouponDialog(requireContext());
                                couponDialog.setCouponInfo(coupon);
                                couponDialog.setChargeInfo(chargeInfos.get(position));
                                int finalPosition = position;
                                // Any dialog choice marks the coupon as active, reselects the
                                // coupon's product and reloads the coupon from the cache; choice 1
                                // also asks the host to pay.
                                couponDialog.setCallback(new OnItemClickListener() {
                                    @Override
                                    public void onItemsClick(int position) {
                                        hasCoupon = true;
                                        selectChargeItem(finalPosition);
                                        loadCoupon();
                                        if (position == 1) {
                                            triggerPay();
                                        }
                                    }
                                });
                                couponDialog.show();
                            } else {
                                // An empty coupon list closes the whole screen instead of showing
                                // the price list.
                                getActivity().finish();
                            }
                        }
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        getActivity().finish();
                    }
                });
    }

    /**
     * Requests product type "101" with apiversion "0", records lifeProductId, moves one product to
     * the front according to the gray-control flags, and then posts message 1000 to build the
     * list.
     */
    private void fetchProducts() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("apiversion", "0");
        params.put("producttype", "101");
        String json = RequestParams.toJsonWithVisitorParams("GetProductInfo", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.getChargeInfos(PowerApiClient.getService().getProductInfo(System.currentTimeMillis() / 1000 + "", requestBody),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ResponseBean body) {
                        if (isAdded() && getContext() != null && !isRemoving()) {
                            chargeInfos = (List<ChargeInfo>) body.data;
                            for (int i = 0; i < chargeInfos.size(); i++) {
                                if (chargeInfos.get(i).productname != null && chargeInfos.get(i).productname.contains(".life")) {
                                    lifeProductId = chargeInfos.get(i).productid;
                                }
                            }
                            // Items are checked in order against both rules: with the strict flag
                            // a name containing "life" matches; with either week flag a name
                            // containing "week" matches. The first match moves to index 0. For
                            // example, [month, week, life] with only a week flag on becomes [week,
                            // month, life].
                            ChargeInfo weekVip = null;
                            Iterator<ChargeInfo> iterator = chargeInfos.iterator();
                            while (iterator.hasNext()) {
                                ChargeInfo chargeInfo = iterator.next();
                                if (GrayControlManager.getInstance().isShowWeekVipStrict()
                                        && chargeInfo.productname.contains("life")) {
                                    iterator.remove();
                                    weekVip = chargeInfo;
                                    break;
                                } else if ((GrayControlManager.getInstance().isShowWeekVipDf() || GrayControlManager.getInstance().isShowWeekVip())
                                        && chargeInfo.productname.contains("week")) {
                                    iterator.remove();
                                    weekVip = chargeInfo;
                                    break;
                                }
                            }
                            if (weekVip != null) {
                                chargeInfos.add(0, weekVip);
                            }
                            // The setup work runs through the handler, where it is dropped if the
                            // fragment has been detached by then.
                            handler.sendEmptyMessage(1000);
                        }
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }

    /**
     * Turns a response list into Bills objects. Bills items are kept as they are, Map items go
     * through a Gson round trip, and items that fail to parse or have another type are skipped.
     * Input that is not a List gives an empty list.
     */
    private List<Bills> toBillList(Object data) {
        List<Bills> result = new ArrayList<>();
        if (data instanceof List) {
            for (Object item : (List<?>) data) {
                if (item instanceof com.velleria.libtalk.network.bean.Bills) {
                    result.add((Bills) item);
                } else if (item instanceof Map) {
                    String json = new Gson().toJson(item);
                    try {
                        Bills bill = new Gson().fromJson(json, Bills.class);
                        if (bill != null) {
                            result.add(bill);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return result;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Both requests run at the same time in either completion order; loadBills refreshes the
     * adapter only if fetchProducts has already built it.
     */
    @Override
    protected void loadLazyData() {
        loadBills();
        fetchProducts();
    }

    /**
     * Returns true only when it has started a coupon request. It returns false when a coupon is
     * already active or charging is enabled, so the caller knows whether a coupon dialog may
     * follow.
     */
    public boolean requestCouponIfNeeded() {
        if (hasCoupon) return false;
        if (!ChargeManager.getInstance().isChargeEnabled()) {
            fetchCouponInfo();
            return true;
        }
        return false;
    }

    /**
     * Implemented by the host screen, which owns the pay button and decides when to call
     * showPayDialog.
     */
    public interface PayListener {
        void setSubscribeInfo(String subscribeState, boolean free);

        void setPayButtonText(String payAmount, boolean visible);

        void onPayRequested();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending message 1000 so that list setup cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 刷新购买界面
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState msg) {
        // After a VIP payment succeeds, the week promotion and the coupon are cleared, user rights
        // are requested again and the login flow is opened.
        if (msg.name.equals("pay_vip_success")) {
            SPUtils.put("firstweek", false);
            if (chargeAdapter != null) {
                chargeAdapter.setFirstWeek(false);
                chargeAdapter.notifyDataSetChanged();
            }
            SPUtils.remove("vip_coupon");
            hasCoupon = false;
            getBinding().showCouponLayout.setVisibility(View.GONE);
            VipManager.getInstance(requireActivity()).requestUserRight("", null);
            Utils.goLoginNoReturn(requireActivity());
        } else if (msg.name.equals("coupon_cancle")) {
            selectChargeItem(0);
        }
    }

    @Override
    protected void initContent() {
        initView();
    }

    /**
     * Does nothing until the list is built; the host's onPayRequested handles the rest.
     */
    public void triggerPay() {
        if (chargeAdapter == null) return;
        if (payListener != null) {
            payListener.onPayRequested();
        }
    }

    /**
     * Checks that a valid row is selected. Subscription products ("1") go straight to Alipay.
     * Other products open a PayDialog for the pay mode, then a pay tip, where choice 1 confirms:
     * mode 1 pays with WeChat and any other mode with Alipay.
     */
    public void showPayDialog() {
        if (chargeAdapter == null) return;
        if (chargeInfos == null || chargeInfos.isEmpty()) return;
        if (chargeAdapter.selectedPosition < 0 || chargeAdapter.selectedPosition >= chargeInfos.size()) {
            return;
        }
        // String.valueOf turns a null subscribeState into "null", so it takes the dialog branch.
        if (TextUtils.equals("1", String.valueOf(subscribeState))) {
            startPaymentWithCoupon();
        } else {
            com.velleria.libtalk.ui.dialog.mine.PayDialog dialog = new PayDialog(requireContext(), chargeInfos.get(chargeAdapter.selectedPosition).issubscribe);
            dialog.setCallback(new OnItemClickListener() {
                @Override
                public void onItemsClick(int mode) {
                    Utils.showPayTip(requireActivity(), mode, new OnItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                if (mode == 1) {
                                    WxPayManager.getInstance(requireActivity())
                                            .payProduct(0, productName, Double.parseDouble(payAmount), getCouponId(), selectedProductId, requireActivity());
                                } else {
                                    AliPayManager.getInstance(requireActivity()).payProduct(0, Double.parseDouble(payAmount),
                                            productName, getCouponId(), selectedProductId, requireActivity());
                                }
                            }
                        }
                    });
                }
            });
            dialog.show();
        }
    }

    private void initView() {
    }


}

/*
 * Shows a horizontal list of purchasable packages fetched from the server, keeps the chosen
 * package's price, name and subscription state, and pays for it through WeChat or Alipay. On lazy
 * load, initData builds the agreement text with a tappable phrase, sends the product request and
 * sets up the list. When the response arrives, the list is filled and the first package is
 * selected. selectPackage stores the fields that showPayDialog later reads, so a package must be
 * selected before paying. Each selection is also pushed to the host's PayViewCallback, which
 * updates the pay button and subscription info.
 */
package com.velleria.libtalk.ui.fragment.mine;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.binding.FragmentPointPackageBinding;
import com.velleria.libtalk.manager.pay.AliPayManager;
import com.velleria.libtalk.manager.pay.WxPayManager;
import com.velleria.libtalk.network.bean.ChargeInfo;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.ui.adapter.mine.FuelPackageRVAdapter;
import com.velleria.libtalk.ui.dialog.mine.PayDialog;
import com.velleria.libtalk.ui.dialog.mine.ConfirmDialog;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.adapter.AdapterExtras;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * <Pre>
 *     desc   :充值套餐
 * </Pre>
 */
public class PointPackageFragment extends BaseLazyFragment<FragmentPointPackageBinding> implements AdapterExtras {
    /**
     * Created in setupRecyclerView; selectPackage marks the highlighted item on it and
     * showPayDialog reads the selected product id back from it.
     */
    private FuelPackageRVAdapter adapter;
    /**
     * Replaced by the server list in loadProducts; selectPackage checks every index against its
     * size.
     */
    private List<ChargeInfo> packageList = new ArrayList<>();
    /**
     * Supplied by the host through setCallback and may be null, in which case a selection only
     * updates the fields and the adapter.
     */
    private PayViewCallback payListener;
    /**
     * True only while the first package (index 0) is the selection.
     */
    private boolean isDefaultSelected = false;
    // 存储用户当前选中的套餐信息
    private String currentPrice;
    /**
     * Parsed with Double.parseDouble at payment time, so the server's realprice must be a numeric
     * string or the parse throws.
     */
    private String realPrice;
    private String productName;
    /**
     * Passed both to the PayDialog constructor and to the host callback.
     */
    private String subscribeState;
    private String reservedText;
    private int selectedIndex = 0;

    private static final String color = "#2870FF";
    /**
     * Attached to the consumer-rights phrase by setupAgreementText; a tap opens a ConfirmDialog
     * whose title, body and single button all come from resources, with a null button listener.
     */
    private final ClickableSpan consumerRightsSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            //通用dialog
            ConfirmDialog confirmDialog = new ConfirmDialog(requireContext());
            confirmDialog.setTitleText(getString(R.string.消费者权益保护法));
            confirmDialog.setMessage(getString(R.string.保护法内容));
            confirmDialog.setPositiveButton(getString(R.string.知道了), R.drawable.bg_tip, R.color.white, null);
            confirmDialog.show();
        }
    };

    /**
     * 选择套餐
     *
     * @param index 下标
     */
    private void selectPackage(int index) {
        // Response callbacks can arrive after the fragment has detached, and getString would then
        // throw IllegalStateException, so detached calls are dropped.
        if (!isAdded() || getContext() == null) {
            return;
        }
        if (packageList == null || packageList.isEmpty()) {
            return;
        }
        // An out-of-range index is ignored and the previous selection stays in place.
        if (index < 0 || index >= packageList.size()) {
            return;
        }

        selectedIndex = index;

        // The chained assignment gives currentPrice and realPrice the same value, for example a
        // realprice of "30" sets both to "30".
        currentPrice = realPrice = packageList.get(index).realprice;
        productName = packageList.get(index).productname;
        subscribeState = packageList.get(index).issubscribe;
        // Index 0 is treated as the default package; any other index clears the flag.
        if (index == 0) {
            currentPrice = packageList.get(index).realprice;
            realPrice = packageList.get(index).realprice;
            isDefaultSelected = true;
        } else {
            isDefaultSelected = false;
        }

        // 更新适配器选中项
        adapter.setSelectedPosition(index);
        if (payListener != null) {
            // The confirm-pay format string receives realPrice, so picking a "30" package puts 30
            // into the button text, and the button is enabled.
            payListener.setPayButtonText(String.format(getString(R.string.确认支付), realPrice), true);
            payListener.setSubscribeInfo(subscribeState, true);
        }
    }


    /**
     * 设置充值套餐列表
     */
    private void setupRecyclerView() {
        adapter = new FuelPackageRVAdapter();
        // A tap on any card routes through selectPackage, so tapping and the automatic first
        // selection follow the same path.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectPackage(position);
            }
        });
        getBinding().fuelPackageRv.setAdapter(adapter);
        // Horizontal and not reversed, so the cards scroll left to right.
        getBinding().fuelPackageRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // 添加间距装饰器
        getBinding().fuelPackageRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // With three cards, positions 0 and 1 get a 10dp right gap and the last gets none,
                // so no trailing space follows the list.
                int position = parent.getChildAdapterPosition(view);
                // 不为最后一个设置间距
                if (position != state.getItemCount() - 1) {
                    outRect.set(0, 0, Utils.dip2px(requireContext(), 10), 0);
                }
            }
        });
    }

    /**
     * 增值套餐列表获取
     */
    private void loadProducts() {
        // The fixed apiversion and producttype values are wrapped with the visitor parameters
        // under the action name GetProductInfo.
        HashMap<String, Object> params = new HashMap<>();
        params.put("apiversion", "0");
        params.put("producttype", "103");
        String json = RequestParams.toJsonWithVisitorParams("GetProductInfo", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // The first argument is the current Unix time in seconds, sent as a string.
        HttpRequestUtil.getChargeInfos(PowerApiClient.getService().getProductInfo(System.currentTimeMillis() / 1000 + "", body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (!isAdded() || getContext() == null || isRemoving()) {
                    return;
                }
                // Unchecked cast of the response data; a null or empty list returns early, leaving
                // the adapter empty and nothing selected.
                packageList = (List<ChargeInfo>) response.data;
                if (packageList == null || packageList.isEmpty()) {
                    return;
                }
                adapter.setNewInstance(packageList);
                // Selecting index 0 here is what first fills the price fields and the host's pay
                // button.
                selectPackage(0);
            }

            // Errors are not reported: the list stays empty, and the pay button is never updated.
            @Override
            public void onDefeat(String code, String message) {
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * 设置协议文案
     */
    private void setupAgreementText() {
        String agreementText = getString(R.string.point_center_1) +
                getString(R.string.point_center_2) +
                getString(R.string.point_center_3) +
                getString(R.string.point_center_4) +
                getString(R.string.point_center_5);
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(agreementText);
        String consumerRights = "消费者权益保护法";
        // The phrase is located in the joined resource text, and the same range then gets three
        // spans: bold, clickable and coloured.
        int startIndex = agreementText.indexOf(consumerRights);
        spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + consumerRights.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(consumerRightsSpan, startIndex, startIndex + consumerRights.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, startIndex + consumerRights.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        getBinding().tipTv.setMovementMethod(LinkMovementMethod.getInstance());
        getBinding().tipTv.setText(spannableBuilder);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        setupAgreementText();
        loadProducts();
        setupRecyclerView();
    }

    @Override
    protected void loadLazyData() {
        initData();
    }

    /**
     * 设置支付视图回调
     *
     * @param listener 监听
     */
    public void setCallback(PayViewCallback listener) {
        // The callback only receives selections made after it is set, because earlier ones are not
        // replayed.
        this.payListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initContent() {
        resetState();
    }

    /**
     * 显示支付弹窗
     */
    public void showPayDialog() {
        // Relies on selectPackage having run, since subscribeState, productName and realPrice are
        // only set there.
        PayDialog payDialog = new PayDialog(requireContext(), subscribeState);
        payDialog.setCallback(new OnItemClickListener() {
            @Override
            public void onItemsClick(int payType) {
                Utils.showPayTip(requireActivity(), payType, new OnItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // The tip's second option (position 1) proceeds to payment; any other
                        // choice does nothing.
                        if (position == 1) {
                            int selectedPosition = adapter.getSelectedPosition();
                            // The product id comes from the adapter's selected item, while the
                            // name and price come from fields; the same selectPackage call sets
                            // both, so they describe one package.
                            String productId = adapter.getItem(selectedPosition).productid;
                            // A payType of 1 goes to WxPayManager; any other value goes to
                            // AliPayManager. Both receive 1 as their first argument.
                            if (payType == 1) {
                                WxPayManager.getInstance(requireContext()).payProduct(1, productName
                                        , Double.parseDouble(realPrice), "", productId, requireActivity());
                            } else {
                                //支付宝支付
                                AliPayManager.getInstance(requireContext()).payProduct(1, Double.parseDouble(realPrice), productName, "", productId, requireActivity());
                            }
                        }
                    }
                });
            }
        });
        payDialog.show();
    }

    private void resetState() {

    }

    /**
     * Implemented by the host to mirror the current selection in its own pay button and
     * subscription view.
     */
    public interface PayViewCallback {
        void setPayButtonText(String text, boolean enabled);

        void setSubscribeInfo(String subscribeState, boolean enabled);
    }
}

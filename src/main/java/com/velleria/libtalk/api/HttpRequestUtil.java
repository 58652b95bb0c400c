/*
 * Wraps Retrofit calls that return a ResponseBean so that each result reaches the caller through
 * one of three channels: onSuccess, onDefeat (the server answered with a business error) or
 * onFailure (offline, transport error, HTTP or parse error). Every method first checks
 * connectivity with Utils.isHasNet on BaseApplication.appContext, and only then enqueues the call.
 * Retrofit runs an enqueued call asynchronously and invokes the anonymous Callback once the call
 * ends. The methods differ in which ResponseBean fields they read: code or status for the result,
 * and message, msg or descinfo for the error text. Only getData, requestResponse, getStudyPlan and
 * getDataWithParse check response.isSuccessful and report HTTP and empty-body errors. The request,
 * execute and executeRequest entry points delegate to getDataWithParse or requestResponse.
 */
package com.velleria.libtalk.api;

import android.util.Log;

import androidx.annotation.NonNull;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.callback.HttpCallback;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.network.bean.ChargeInfo;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.Datas;
import com.velleria.libtalk.network.bean.PointsInfo;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.SortInfo;
import com.velleria.libtalk.network.bean.TranslateInfo;
import com.velleria.libtalk.network.bean.word.GetStudyPlanBean;
import com.velleria.libtalk.utils.Utils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no fields and only static methods, so the one shared input is the application context read
 * for the network check. A Retrofit Call can be enqueued only once, so callers must pass a fresh
 * or cloned Call each time.
 */
public class HttpRequestUtil {

    /**
     * Success is code "0". The error passed to onDefeat uses the same code plus message.
     */
    public static void getSortList(Call<ResponseBean<List<SortInfo>>> call, ResponseCallback homeSortCallback) {
        // When offline, the caller hears "nonet" synchronously, before this method returns, and
        // the Call is never enqueued.
        if (Utils.isHasNet(BaseApplication.appContext))
            call.enqueue(new Callback<ResponseBean<List<SortInfo>>>() {
                @Override
                public void onFailure(Call<ResponseBean<List<SortInfo>>> call, Throwable t) {
                    // Transport and conversion exceptions arrive here, and they produce the same
                    // "nonet" as being offline, so callers cannot tell the two apart.
                    homeSortCallback.onFailure("nonet");
                }

                @Override
                public void onResponse(Call<ResponseBean<List<SortInfo>>> call, Response<ResponseBean<List<SortInfo>>> response) {
                    // Retrofit leaves body() null for non-2xx responses, because the payload then
                    // sits in errorBody. This branch does not check for that, so such responses
                    // invoke no callback method.
                    if (response.body() != null) {
                        // The comparison is on the code field, for example "0" leads to onSuccess
                        // and "1" leads to onDefeat("1", message).
                        if (response.body().code.equals("0")) {
                            homeSortCallback.onSuccess(response.body());
                        } else {
                            homeSortCallback.onDefeat(response.body().code, response.body().message);
                        }
                    }
                }
            });
        else homeSortCallback.onFailure("nonet");
    }

    /**
     * Judges the result by status and descinfo rather than code and message, and logs transport
     * failures.
     */
    public static void getData(Call<ResponseBean<Data>> call, ResponseCallback callback) {
        if (Utils.isHasNet(BaseApplication.appContext))
            call.enqueue(new Callback<ResponseBean<Data>>() {
                @Override
                public void onFailure(Call<ResponseBean<Data>> call, Throwable t) {
                    // Only this method logs the Throwable. The other methods discard it.
                    Log.e("HttpRequestUtil", "httpRequest onFailure: ", t);
                    callback.onFailure("network_error");
                }

                @Override
                public void onResponse(Call<ResponseBean<Data>> call, Response<ResponseBean<Data>> response) {
                    // Non-2xx responses are reported before the body is read, as "http_error_"
                    // plus the result of response.code().
                    if (response.isSuccessful()) {
                        ResponseBean<Data> body = response.body();
                        if (body != null) {
                            // A status of "0" counts as success. Any other value goes to onDefeat
                            // with descinfo as the text.
                            if (body.status.equals("0")) {
                                callback.onSuccess(body);
                            } else {
                                callback.onDefeat(body.status, body.descinfo);
                            }
                        } else {
                            // Reached on a 2xx response whose body is null, for example an empty
                            // 204 reply.
                            callback.onFailure("response_body_parse_error");
                        }
                    } else {
                        callback.onFailure("http_error_" + response.code());
                    }
                }
            });
        else callback.onFailure("nonet");
    }

    /**
     * Typed variant: the callback is parameterised with T, so onSuccess gets a ResponseBean<T>
     * without casting.
     */
    public static <T> void requestResponse(Call<ResponseBean<T>> call, GenericResponseCallback<T> callback) {
        if (!Utils.isHasNet(BaseApplication.appContext)) {
            // Offline is reported with this prompt text instead of "nonet". The early return keeps
            // the Call from being enqueued.
            callback.onFailure("请先检查网络");
            return;
        }
        call.enqueue(new Callback<ResponseBean<T>>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBean<T>> call, @NonNull Throwable t) {
                // All transport failures collapse to "network_error". The Throwable is not passed
                // on.
                callback.onFailure("network_error");
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBean<T>> call, @NonNull Response<ResponseBean<T>> response) {
                // 接口响应成功体现在response.isSuccessful
                if (response.isSuccessful() && response.body() != null) {
                    //返回数据成功体现在ResponseBean中的code的值为0
                    ResponseBean<T> body = response.body();
                    // Putting the constant first makes a null code fall to onDefeat instead of
                    // throwing.
                    if ("0".equals(body.code)) {
                        callback.onSuccess(body);
                    } else {
                        // The message falls back to msg when message is null, for example code
                        // "5", message null, msg "expired" gives onDefeat("5", "expired").
                        callback.onDefeat(body.code, body.message == null ? body.msg : body.message);
                    }
                } else {
                    // Covers both non-2xx responses and 2xx responses without a body, for example
                    // 500 gives "http_error_500" and an empty 204 gives "http_error_204".
                    callback.onFailure("http_error_" + response.code());
                }
            }
        });
    }

    /**
     * 判断返回结果数据，权限不足时返回提示信息
     */
    public static void requestStringWithPermissionHint(Call<ResponseBean<String>> call, ResponseCallback callback) {
        // Judged by the status field. One specific status has its server text replaced by a fixed
        // hint, as the Javadoc describes.
        if (Utils.isHasNet(BaseApplication.appContext))
            call.enqueue(new Callback<ResponseBean<String>>() {
                @Override
                public void onFailure(Call<ResponseBean<String>> call, Throwable t) {
                    callback.onFailure("nonet");
                }

                @Override
                public void onResponse(Call<ResponseBean<String>> call, Response<ResponseBean<String>> response) {
                    if (response.body() != null) {
                        if (response.body().status.equals("0")) {
                            callback.onSuccess(response.body());
                        } else if (response.body().status.equals("100027")) {
                            //权限不够
                            callback.onDefeat(response.body().status, "请检查权限或升级版本");
                        } else {
                            // Every status other than "0" and the permission code passes descinfo
                            // through unchanged.
                            callback.onDefeat(response.body().status, response.body().descinfo);
                        }
                    }
                }
            });
        else callback.onFailure("nonet");
    }

    /**
     * Success is judged by code, but onDefeat receives the status and msg fields, so the code that
     * failed is not what the caller sees.
     */
    public static void requestDataWithMsg(Call<ResponseBean<Data>> call, ResponseCallback callback) {
        if (Utils.isHasNet(BaseApplication.appContext))
            call.enqueue(new Callback<ResponseBean<Data>>() {
                @Override
                public void onFailure(Call<ResponseBean<Data>> call, Throwable t) {
                    callback.onFailure("nonet");
                }

                @Override
                public void onResponse(Call<ResponseBean<Data>> call, Response<ResponseBean<Data>> response) {
                    if (response.body() != null) {
                        if (response.body().code.equals("0")) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onDefeat(response.body().status, response.body().msg);
                        }
                    }
                }
            });
        else callback.onFailure("nonet");
    }

    /**
     * Same flow as getSortList, for a String payload: code "0" succeeds, otherwise onDefeat gets
     * code and message.
     */
    public static void requestStringResult(Call<ResponseBean<String>> call, ResponseCallback callback) {
        if (Utils.isHasNet(BaseApplication.appContext))
            call.enqueue(new Callback<ResponseBean<String>>() {
                @Override
                public void onFailure(Call<ResponseBean<String>> call, Throwable t) {
                    callback.onFailure("nonet");
                }

                @Override
                public void onResponse(Call<ResponseBean<String>> call, Response<ResponseBean<String>> response) {
                    if (response.body() != null) {
                        if (response.body().code.equals("0")) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onDefeat(response.body().code, response.body().message);
                        }
                    }
                }
            });
        else callback.onFailure("nonet");
    }

    /**
     * Reports through HttpCallback, which receives the data map itself rather than the whole
     * ResponseBean. Errors go to onFailure as text only.
     */
    public static void getHashMap(Call<ResponseBean<HashMap<String, String>>> call, HttpCallback callback) {
        if (Utils.isHasNet(BaseApplication.appContext))
            call.enqueue(new Callback<ResponseBean<HashMap<String, String>>>() {
                @Override
                public void onFailure(Call<ResponseBean<HashMap<String, String>>> call, Throwable t) {
                    // Transport failures give this fixed text, while being offline still gives
                    // "nonet".
                    callback.onFailure("访问异常!");
                }

                @Override
                public void onResponse(Call<ResponseBean<HashMap<String, String>>> call, Response<ResponseBean<HashMap<String, String>>> response) {
                    if (response.body() != null) {
                        if (response.body().code.equals("0")) {
                            // The unchecked cast relies on the converter having built data as a
                            // HashMap, so a different runtime type would throw ClassCastException
                            // here.
                            callback.onResponse((HashMap<String, String>) response.body().data);
                        } else {
                            // A non-"0" code is reported through onFailure with msg, because
                            // HttpCallback has no separate channel for business errors.
                            callback.onFailure(response.body().msg);
                        }
                    }
                }
            });
        else callback.onFailure("nonet");
    }

    /**
     * Same handling as getDataWithParse: non-2xx becomes "http_error_<code>", an empty body
     * becomes "response_parse_error", and code "0" succeeds.
     */
    public static void getStudyPlan(Call<ResponseBean<GetStudyPlanBean>> call, ResponseCallback callback) {
        if (Utils.isHasNet(BaseApplication.appContext))
            call.enqueue(new Callback<ResponseBean<GetStudyPlanBean>>() {
                @Override
                public void onFailure(Call<ResponseBean<GetStudyPlanBean>> call, Throwable t) {
                    callback.onFailure("nonet");
                }

                @Override
                public void onResponse(Call<ResponseBean<GetStudyPlanBean>> call, Response<ResponseBean<GetStudyPlanBean>> response) {
                    if (response.isSuccessful()) {
                        // Declared with the raw type, so the code and message reads below do not
                        // depend on the GetStudyPlanBean parameter.
                        ResponseBean body = response.body();
                        if (body != null) {
                            if (body.code.equals("0")) {
                                callback.onSuccess(response.body());
                            } else {
                                callback.onDefeat(response.body().code, response.body().message);
                            }
                        } else {
                            callback.onFailure("response_parse_error");
                        }
                    } else {
                        callback.onFailure("http_error_" + response.code());
                    }
                }
            });
        else callback.onFailure("nonet");
    }

    /**
     * Success is judged by code, while onDefeat reports status and descinfo.
     */
    public static void getChargeInfos(Call<ResponseBean<List<ChargeInfo>>> call, ResponseCallback callback) {
        if (Utils.isHasNet(BaseApplication.appContext))
            call.enqueue(new Callback<ResponseBean<List<ChargeInfo>>>() {
                @Override
                public void onFailure(Call<ResponseBean<List<ChargeInfo>>> call, Throwable t) {
                    callback.onFailure("nonet");
                }

                @Override
                public void onResponse(Call<ResponseBean<List<ChargeInfo>>> call, Response<ResponseBean<List<ChargeInfo>>> response) {
                    if (response.body() != null) {
                        if (response.body().code.equals("0")) {
                            callback.onSuccess(response.body());
                        } else {
                            // If the server fills only code and message, both arguments here may
                            // be null.
                            callback.onDefeat(response.body().status, response.body().descinfo);
                        }
                    }
                }
            });
        else callback.onFailure("nonet");
    }

    /**
     * Same code-then-status/descinfo pattern as getChargeInfos, for a list of Data.
     */
    public static void getDataList(Call<ResponseBean<List<Data>>> call, ResponseCallback callback) {
        if (Utils.isHasNet(BaseApplication.appContext)) {
            call.enqueue(new Callback<ResponseBean<List<Data>>>() {
                @Override
                public void onFailure(Call<ResponseBean<List<Data>>> call, Throwable t) {
                    callback.onFailure("nonet");
                }

                @Override
                public void onResponse(Call<ResponseBean<List<Data>>> call, Response<ResponseBean<List<Data>>> response) {
                    if (response.body() != null) {
                        if (response.body().code.equals("0")) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onDefeat(response.body().status, response.body().descinfo);
                        }
                    }
                }
            });
        } else {
            callback.onFailure("nonet");
        }
    }

    /**
     * Same pattern as getChargeInfos, for a single PointsInfo payload.
     */
    public static void getPointsInfo(Call<ResponseBean<PointsInfo>> call, ResponseCallback callback) {
        if (Utils.isHasNet(BaseApplication.appContext))
            call.enqueue(new Callback<ResponseBean<PointsInfo>>() {
                @Override
                public void onFailure(Call<ResponseBean<PointsInfo>> call, Throwable t) {
                    callback.onFailure("nonet");
                }

                @Override
                public void onResponse(Call<ResponseBean<PointsInfo>> call, Response<ResponseBean<PointsInfo>> response) {
                    if (response.body() != null) {
                        if (response.body().code.equals("0")) {
                            callback.onSuccess(response.body());
                        } else {
                            // The status and descinfo fields are passed through unchanged.
                            callback.onDefeat(response.body().status, response.body().descinfo);
                        }
                    }
                }
            });
        else callback.onFailure("nonet");
    }

    /**
     * Reads code and message for both the success test and the error, like getSortList.
     */
    public static void getTranslateInfo(Call<ResponseBean<TranslateInfo>> call, ResponseCallback callback) {
        if (Utils.isHasNet(BaseApplication.appContext))
            call.enqueue(new Callback<ResponseBean<TranslateInfo>>() {
                @Override
                public void onFailure(Call<ResponseBean<TranslateInfo>> call, Throwable t) {
                    callback.onFailure("nonet");
                }

                @Override
                public void onResponse(Call<ResponseBean<TranslateInfo>> call, Response<ResponseBean<TranslateInfo>> response) {
                    if (response.body() != null) {
                        if (response.body().code.equals("0")) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onDefeat(response.body().code, response.body().message);
                        }
                    }
                }
            });
        else callback.onFailure("nonet");
    }

    /**
     * Same code/message handling as getTranslateInfo, for a list of Datas.
     */
    public static void getDatasList(Call<ResponseBean<List<Datas>>> call, ResponseCallback callback) {
        if (Utils.isHasNet(BaseApplication.appContext))
            call.enqueue(new Callback<ResponseBean<List<Datas>>>() {
                @Override
                public void onFailure(Call<ResponseBean<List<Datas>>> call, Throwable t) {
                    callback.onFailure("nonet");
                }

                @Override
                public void onResponse(Call<ResponseBean<List<Datas>>> call, Response<ResponseBean<List<Datas>>> response) {
                    if (response.body() != null) {
                        if (response.body().code.equals("0")) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onDefeat(response.body().code, response.body().message);
                        }
                    }
                }
            });
        else callback.onFailure("nonet");
    }

    /**
     * Applies no result-code check at all. Any non-null body is handed to onSuccess, and the
     * caller must inspect code or status itself.
     */
    public static void getDataSimple(Call<ResponseBean<Data>> call, ResponseCallback callback) {
        if (Utils.isHasNet(BaseApplication.appContext))
            call.enqueue(new Callback<ResponseBean<Data>>() {
                @Override
                public void onFailure(Call<ResponseBean<Data>> call, Throwable t) {
                    callback.onFailure("nonet");
                }

                @Override
                public void onResponse(Call<ResponseBean<Data>> call, Response<ResponseBean<Data>> response) {
                    if (response.body() != null) {
                        // This path also covers bodies whose code marks a server-side error.
                        callback.onSuccess(response.body());
                    }
                }
            });
        else callback.onFailure("nonet");
    }

    /**
     * The Data-typed form of the isSuccessful-checking flow. The request, execute and
     * executeRequest methods all route here.
     */
    public static void getDataWithParse(Call<ResponseBean<Data>> call, ResponseCallback callback) {
        if (Utils.isHasNet(BaseApplication.appContext))
            call.enqueue(new Callback<ResponseBean<Data>>() {
                @Override
                public void onFailure(Call<ResponseBean<Data>> call, Throwable t) {
                    callback.onFailure("nonet");
                }

                @Override
                public void onResponse(Call<ResponseBean<Data>> call, Response<ResponseBean<Data>> response) {
                    if (response.isSuccessful()) {
                        // The raw ResponseBean lets the field reads ignore the Data type argument.
                        ResponseBean body = response.body();
                        if (body != null) {
                            if (body.code.equals("0")) {
                                callback.onSuccess(response.body());
                            } else {
                                callback.onDefeat(response.body().code, response.body().message);
                            }
                        } else {
                            // A 2xx response with a null body ends here, for example 204.
                            callback.onFailure("response_parse_error");
                        }
                    } else {
                        // For example, a 404 gives "http_error_404". Any error body is not read.
                        callback.onFailure("http_error_" + response.code());
                    }
                }
            });
        else callback.onFailure("nonet");
    }

    /**
     * request/execute/executeRequest are the names callers use for the two wrappers above.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void request(Call<ResponseBean<T>> call, ResponseCallback callback) {
        // The raw cast lets a Call of any ResponseBean<T> reuse the Data-typed handler. That is
        // sound because the handler only reads code and message, and it passes the body on
        // untyped.
        getDataWithParse((Call) call, callback);
    }

    /**
     * Java picks this overload when the callback is a GenericResponseCallback<T>, which sends the
     * call to requestResponse and its null-safe code check and msg fallback.
     */
    public static <T> void request(Call<ResponseBean<T>> call, GenericResponseCallback<T> callback) {
        requestResponse(call, callback);
    }

    /**
     * Identical to executeRequest. Both simply forward to getDataWithParse.
     */
    public static void execute(Call<ResponseBean<Data>> call, ResponseCallback callback) {
        getDataWithParse(call, callback);
    }

    /**
     * Kept alongside execute so that either name gives the same getDataWithParse behaviour.
     */
    public static void executeRequest(Call<ResponseBean<Data>> call, ResponseCallback callback) {
        getDataWithParse(call, callback);
    }
}

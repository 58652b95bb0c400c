package cn.belnoro.android.deviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import cn.belnoro.android.deviceid.impl.OaidSupplier;
import cn.belnoro.android.utils.GELog;
import cn.belnoro.android.utils.SdkSwitch;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Collection of device identifier lookups (Android ID, OAID, etc.).
 *
 */
public final class DeviceIds {

    /**
     * Returns an empty string, never null, when context is null, either switch is off, the setting
     * is absent, or reading it throws.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        if (!SdkSwitch.isDeviceIdEnabled()) {
            GELog.i("[GravityEngine]", "GE getAndroidID disabled");
            return "";
        }
        boolean allowAndroidId = SdkSwitch.isAndroidIdEnabled();
        if (!allowAndroidId) {
            GELog.i("[GravityEngine]", "GE getAndroidID disabled");
            return "";
        }
        String androidId = "";
        try {
            String value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (value != null) {
                androidId = value;
            }
        } catch (Throwable ignored) {
        }
        return androidId;
    }

    /**
     * Synchronously fetch the OAID (Open Advertising Identifier).
     *
     * <p>Behaviour:
     * <ul>
     * <li>Blocks up to 5 seconds.</li>
     * <li>Retries are not attempted here – the caller is expected to handle timeout gracefully.</li>
     * </ul>
     *
     * @param context application context
     * @return OAID string, never {@code null}
     * @throws Exception if timeout, supplier error or a null result occurs
     */
    public static String getOaid(Context context) {
        try {
            // One-element arrays let the anonymous callback write its outcome back to this
            // method's locals.
            final String[] result = new String[1];
            final Exception[] error = new Exception[1];
            // With a count of 1, whichever of onSuccess or onError arrives first releases the
            // wait.
            final CountDownLatch latch = new CountDownLatch(1);
            IdSupplier idSupplier = OaidSupplier.getSupplier(context);
            DeviceIdLog.log("OAID implements class: " + idSupplier.getClass().getName());
            idSupplier.request(new IdCallback() {
                @Override
                public void onSuccess(String id) {
                    result[0] = id;
                    latch.countDown();
                }

                @Override
                public void onError(Exception errorParam) {
                    error[0] = errorParam;
                    latch.countDown();
                }
            });
            // Wait for up to 5 seconds for the supplier to return.
            boolean completed = latch.await(5, TimeUnit.SECONDS);
            // After a timeout a late callback still writes to the arrays, but nothing reads them
            // any more.
            if (!completed) {
                throw new Exception("OAID retrieval timed out after 5 seconds");
            }
            // A reported error is rethrown as is, ahead of any result.
            if (error[0] != null) {
                throw error[0];
            }
            if (result[0] == null) {
                throw new Exception("Failed to retrieve OAID: result is null");
            }
            return result[0];
        } catch (Throwable throwable) {
            // Rethrown unchanged, so callers see the supplier's own exception type, or
            // InterruptedException from the wait, although none is declared.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the caught throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

/*
 * Reads an advertising id by binding to a service in the Google Play services package. isSupported
 * only checks that the package is installed. request checks that again, binds, makes one raw
 * binder call once connected, hands the string or the error to the callback, and then unbinds. The
 * result arrives later, on the main thread where Android delivers connection callbacks, not inside
 * request.
 */
package cn.belnoro.android.deviceid.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;

import cn.belnoro.android.deviceid.IdCallback;
import cn.belnoro.android.deviceid.IdSupplier;

/**
 * GAID 提供者：绑定 Google Play 服务的广告标识服务并读出广告 ID。
 */
public class DebugLog implements IdSupplier {
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_INTERFACE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /**
     * Holding the application context keeps the binding from depending on the caller's activity.
     */
    private final Context context;

    public DebugLog(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isSupported() {
        try {
            // Throws NameNotFoundException when the package is absent; flag 0 asks for no extra
            // package details.
            context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void request(final IdCallback callback) {
        // Without the package, the error is reported at once and no binding is tried.
        if (!isSupported()) {
            callback.onError(new Exception("Google Play Service not found"));
            return;
        }
        // The explicit package makes the service intent explicit; Android 5.0 and later reject
        // bindService with an implicit service intent.
        Intent intent = new Intent(SERVICE_ACTION).setPackage(GMS_PACKAGE);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The remote binder checks this token first, and the call carries no other
                    // argument.
                    data.writeInterfaceToken(SERVICE_INTERFACE);
                    // A synchronous call with transaction code 1 and flags 0, which fills reply
                    // before it returns.
                    service.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote, so the catch reports it
                    // instead of reading a string that is not there.
                    reply.readException();
                    // The string is passed on as read, so it may be null.
                    callback.onSuccess(reply.readString());
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    data.recycle();
                    reply.recycle();
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // false means the system found no matching service, so no connection callback will follow
        // and the error is reported here instead.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            callback.onError(new Exception("Advertising id service unavailable"));
        }
    }
}

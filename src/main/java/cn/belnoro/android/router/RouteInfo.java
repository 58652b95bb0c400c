/*
 * create is a static factory that passes the type, path, target and Kotlin flag on to the
 * constructor.
 */
package cn.belnoro.android.router;

public class RouteInfo{
    public static RouteInfo create(RouteType type, String path, String target, boolean isKotlin){
        return new RouteInfo(type, path, target, isKotlin);
    }

    public RouteInfo(RouteType type, String path, String target, boolean isKotlin){

    }
}

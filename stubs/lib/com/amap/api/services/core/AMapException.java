/* Stand-in for the AMap search SDK (com.amap.api.services): answers are computed from what is asked, with no place data behind them. */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
